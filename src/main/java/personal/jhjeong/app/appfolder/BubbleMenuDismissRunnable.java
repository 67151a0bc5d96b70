/*
 * Dismisses the activity's bubble menu; BubbleMenuClickListener posts it 300 ms after a tap.
 */
package personal.jhjeong.app.appfolder;

final class BubbleMenuDismissRunnable implements Runnable {

    final BubbleMenuClickListener listener;

    BubbleMenuDismissRunnable(BubbleMenuClickListener listener) {

        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.bubbleMenu.dismiss();
    }
}
