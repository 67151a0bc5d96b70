/*
 * Touch interceptor for PopupMenuBase's window: an ACTION_OUTSIDE event dismisses the popup and is
 * consumed, while every other event returns false so the window handles it normally.
 */
package personal.jhjeong.app.appfolder;

import android.view.MotionEvent;
import android.view.View;

final class PopupMenuTouchListener implements View.OnTouchListener {

    final PopupMenuBase popup;

    PopupMenuTouchListener(PopupMenuBase popup) {
        
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.popupWindow.dismiss();

            return true;
        }

        return false;
    }
}
