/*
 * Closes the grid activity's bubble popup; ItemClickListener posts it 150 ms after an item tap,
 * ahead of the launch message.
 */
package personal.jhjeong.app.appfolder;

final class DismissPopupAfterItemRunnable implements Runnable {
    final ItemClickListener clickListener;

    DismissPopupAfterItemRunnable(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        this.clickListener.activity.bubblePopup.dismiss();
    }
}
