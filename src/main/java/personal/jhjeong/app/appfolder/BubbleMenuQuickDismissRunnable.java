/*
 * Dismisses the bubble menu; BubbleMenuQuickClickListener posts it 150 ms after a tap, before the
 * manager message.
 */
package personal.jhjeong.app.appfolder;

final class BubbleMenuQuickDismissRunnable implements Runnable {

    final BubbleMenuQuickClickListener listener;

    BubbleMenuQuickDismissRunnable(BubbleMenuQuickClickListener listener) {

        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.bubbleMenu.dismiss();
    }
}
