package personal.jhjeong.app.appfolder;

/**
 * Dismisses the icon dialog when the delayed post from SortMode999ClickListener runs.
 */
final class SortMode999Refresh implements Runnable
{
    final SortMode999ClickListener parent;
    private final QuickDialog refresher;

    SortMode999Refresh(SortMode999ClickListener parent, QuickDialog refresher) {
        this.parent = parent;
        this.refresher = refresher;
    }

    @Override
    public final void run()
    {
        refresher.dismiss();
    }
}
