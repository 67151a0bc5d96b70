/*
 * Closes the grid activity's bubble popup; ManagerButtonDelayedClickListener posts it 150 ms after
 * a tap, ahead of the 300 ms manager message.
 */
package personal.jhjeong.app.appfolder;

final class DismissPopupDelayedRunnable implements Runnable {
    final ManagerButtonDelayedClickListener clickListener;

    DismissPopupDelayedRunnable(ManagerButtonDelayedClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        this.clickListener.activity.bubblePopup.dismiss();
    }
}
