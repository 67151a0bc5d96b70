/*
 * Dismisses the bubble menu; BubbleMenuItemClickListener posts it 150 ms after a tap, ahead of the
 * 300 ms launch message.
 */
package personal.jhjeong.app.appfolder;

final class BubbleMenuItemDismissRunnable implements Runnable {

    final BubbleMenuItemClickListener listener;

    BubbleMenuItemDismissRunnable(BubbleMenuItemClickListener listener) {

        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.bubbleMenu.dismiss();
    }
}
