/*
 * Delayed task posted by DelayedMenuClickListener that dismisses the quick folder popup, reaching
 * the activity through that listener.
 */
package personal.jhjeong.app.appfolder;

final class MenuClickDelayRunnable implements Runnable {
    final DelayedMenuClickListener listener;

    MenuClickDelayRunnable(DelayedMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.quickFolderView.dismiss();
    }
}
