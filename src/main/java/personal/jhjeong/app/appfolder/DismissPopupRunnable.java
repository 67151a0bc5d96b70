/*
 * Closes the grid activity's bubble popup; ManagerButtonClickListener posts it 300 ms after a tap,
 * the same delay as the manager message.
 */
package personal.jhjeong.app.appfolder;

final class DismissPopupRunnable implements Runnable {
    final ManagerButtonClickListener clickListener;

    DismissPopupRunnable(ManagerButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        this.clickListener.activity.bubblePopup.dismiss();
    }
}
