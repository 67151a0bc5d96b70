package personal.jhjeong.app.appfolder;

/**
 * Posted to show the given dialog below its anchor.
 */
final class FolderRefreshRunnable implements Runnable
{
    final ApplicationFolderManager manager;
    private final QuickDialog refresher;

    FolderRefreshRunnable(ApplicationFolderManager manager, QuickDialog refresher) {
        this.manager = manager;
        this.refresher = refresher;
    }

    @Override
    public final void run()
    {
        refresher.showDropDown();
    }
}
