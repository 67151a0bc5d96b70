/*
 * Wraps a PopupWindow bound to an anchor view. The constructor creates the window and installs a
 * touch interceptor that closes it on outside touches; subclasses set content with setContentView,
 * then call show() to apply background, size, touch and focus settings before displaying the
 * window themselves. enableFocus must come before show to take effect.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupMenuBase {

    private Drawable background = null;
    
    protected final WindowManager windowManager;
    
    protected final PopupWindow popupWindow;
    
    private View contentView;
    
    protected final View anchorView;
    
    /**
     * False by default and read only in show, so enableFocus after show changes nothing until the
     * next show.
     */
    protected boolean focusable = false;

    public PopupMenuBase(View anchor) {

        this.anchorView = anchor;
        this.popupWindow = new PopupWindow(anchor.getContext());
        this.popupWindow.setTouchInterceptor(new PopupMenuTouchListener(this));
        this.windowManager = (WindowManager)anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public final void setContentView(View root) {

        this.contentView = root;
        this.popupWindow.setContentView(root);
    }

    public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    protected final void show() {

        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }

        // With no background given, an empty BitmapDrawable is used, so the window always has a
        // background set.
        if (background == null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        else {
            popupWindow.setBackgroundDrawable(background);
        }

        // Wrap-content sizing is reset on each show; subclasses may override the width afterwards,
        // as ActionPopupMenu does.
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
    }

    public final void dismiss() {
        this.popupWindow.dismiss();
    }

    public final void enableFocus() {
        focusable = true;
    }
}
