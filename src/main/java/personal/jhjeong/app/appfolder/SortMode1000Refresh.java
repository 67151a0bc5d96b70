package personal.jhjeong.app.appfolder;

/**
 * Dismisses the icon dialog when the delayed post from SortMode1000ClickListener runs.
 */
final class SortMode1000Refresh implements Runnable
{
    final SortMode1000ClickListener parent;
    private final QuickDialog refresher;

    SortMode1000Refresh(SortMode1000ClickListener parent, QuickDialog refresher) {
        this.parent = parent;
        this.refresher = refresher;
    }

    @Override
    public final void run()
    {
        refresher.dismiss();
    }
}
