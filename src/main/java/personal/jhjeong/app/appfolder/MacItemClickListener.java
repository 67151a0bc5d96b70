/*
 * Each menu item gets its own instance holding its position. A click posts an ItemRunnable on the
 * view after 150 ms and sends handler message 2 carrying the position after 300 ms, so the
 * runnable fires first.
 */
package personal.jhjeong.app.appfolder;

import android.os.Message;
import android.view.View;

final class MacItemClickListener implements View.OnClickListener {
	final MacMenuActivity activity;
	private final int position;
	
	MacItemClickListener(MacMenuActivity macMenuActivity, int position)
    {
        activity = macMenuActivity;
        this.position = position;
    }

	@Override
	public final void onClick(View view) {
		view.postDelayed(new ItemRunnable(this), 150L);
        // position goes out as arg1, so it must be a valid index into shortcutItems.
        Message message = activity.handler.obtainMessage(2, position, 0);
        activity.handler.sendMessageDelayed(message, 300L);
	}
}
