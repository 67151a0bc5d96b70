/*
 * A Runnable that reaches the activity through the listener it was built with and, when run,
 * dismisses that activity's folderPopup.
 */
package personal.jhjeong.app.appfolder;

final class FolderSettingsDismissRunnable implements Runnable {

    final FolderSettingsClickListener listener;

    FolderSettingsDismissRunnable(FolderSettingsClickListener listener) {

        this.listener = listener;
    }

    @Override
    public final void run() {
        // Closes the folder popup once the click delay has passed.
        listener.activity.folderPopup.dismiss();
    }
}
