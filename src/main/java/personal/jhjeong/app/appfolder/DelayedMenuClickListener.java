/*
 * On a menu click, dismisses the quick folder popup after 150 and sends handler message 2 with
 * arg1 -1 after 300. The popup is therefore scheduled to close before the message is handled.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class DelayedMenuClickListener implements View.OnClickListener {
    final QuickMenuActivity activity;

    DelayedMenuClickListener(QuickMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        view.postDelayed(new MenuClickDelayRunnable(this), 150);
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -1, 0), 300);
    }
}
