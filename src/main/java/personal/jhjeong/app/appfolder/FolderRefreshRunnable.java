package personal.jhjeong.app.appfolder;

/**
 * Posted to call show10 on the given dialog.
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
        refresher.show10();
    }
}
