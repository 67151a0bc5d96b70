/*
 * Task posted by SlotClickListener that dismisses the quick folder popup of that listener's
 * activity.
 */
package personal.jhjeong.app.appfolder;

final class SlotClickDelayRunnable implements Runnable {
    final SlotClickListener listener;

    SlotClickDelayRunnable(SlotClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.quickFolderView.dismiss();
    }
}
