/*
 * On a slot tap, dismisses the quick folder popup and sends handler message 2 carrying the slot
 * index as arg1.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class SlotClickListener implements View.OnClickListener {
    final QuickMenuActivity activity;
    private final int slot;

    SlotClickListener(QuickMenuActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the menu click, the dismiss and the message share the same delay of 300.
        view.postDelayed(new SlotClickDelayRunnable(this), 300);
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, slot, 0), 300);
    }
}
