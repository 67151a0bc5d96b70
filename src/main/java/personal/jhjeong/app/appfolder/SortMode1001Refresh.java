package personal.jhjeong.app.appfolder;

/**
 * Dismisses the icon dialog when the delayed post from SortMode1001ClickListener runs.
 */
final class SortMode1001Refresh implements Runnable
{
    final SortMode1001ClickListener parent;
    private final QuickDialog refresher;

    SortMode1001Refresh(SortMode1001ClickListener parent, QuickDialog refresher) {
        this.parent = parent;
        this.refresher = refresher;
    }

    @Override
    public final void run()
    {
        refresher.dismiss();
    }
}
