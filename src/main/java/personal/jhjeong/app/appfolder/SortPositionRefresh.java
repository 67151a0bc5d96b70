package personal.jhjeong.app.appfolder;

/**
 * Dismisses the icon dialog when the delayed post from SortPositionItemClickListener runs.
 */
final class SortPositionRefresh implements Runnable
{
    final SortPositionItemClickListener parent;
    private final QuickDialog refresher;

    SortPositionRefresh(SortPositionItemClickListener parent, QuickDialog refresher) {
        this.parent = parent;
        this.refresher = refresher;
    }

    @Override
    public final void run()
    {
        refresher.dismiss();
    }
}
