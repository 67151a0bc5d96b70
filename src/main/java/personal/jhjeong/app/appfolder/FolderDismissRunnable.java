package personal.jhjeong.app.appfolder;

final class FolderDismissRunnable implements Runnable {

    final FolderClickListener listener;

    FolderDismissRunnable(FolderClickListener listener) {

        this.listener = listener;
    }

    @Override
    public final void run() {
        // Closes the folder popup once the click delay has passed.
        listener.activity.folderPopup.dismiss();
    }
}
