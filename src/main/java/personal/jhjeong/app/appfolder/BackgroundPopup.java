/*
 * Shows a popup that wraps one caller-supplied view, placed beside an anchor with an arrow
 * pointing at it. The constructor inflates popup_bg, puts the content inside tracks and sets
 * animation mode 5. showPopup measures the popup, picks a screen position, aims an arrow and
 * chooses an enter animation before showing the inherited popupWindow. Placement follows
 * ActionBubblePopup, except that nothing is resized when space runs short.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

public final class BackgroundPopup extends PopupMenuBase {

	private ViewGroup tracks;
	private final View popupView;
	private final Context context;
	private final ImageView arrowDown;
	private final ImageView arrowUp;
	private final LayoutInflater inflater;
	private int animationMode;

	public BackgroundPopup(View anchor, View content) {
		super(anchor);
		
		this.context = anchor.getContext();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.popupView = inflater.inflate(R.layout.popup_bg, null);
		this.arrowDown = (ImageView) popupView.findViewById(R.id.arrow_down);
		this.arrowUp = (ImageView) popupView.findViewById(R.id.arrow_up);
		
		setContentView(popupView);
		enableFocus();
		
		this.tracks = (ViewGroup) popupView.findViewById(R.id.tracks);
		// The content becomes the popup body; a view that already has a parent cannot be added
		// here.
		this.tracks.addView(content);
		this.animationMode = 5;
	}

	
	/**
	 * 화면에 PopUp Window를 보여줌
	 */
	public void showPopup() {
		int l = 0; int y = 0;
		
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		int width = display.getWidth();
		int height = display.getHeight();
		show();
		
		// 앵커의 위치를 확인함
		int locs[] = new int[2];
		anchorView.getLocationOnScreen(locs);
		
		Rect rect = new Rect(locs[0], locs[1], locs[0] + anchorView.getWidth(), locs[1] + anchorView.getHeight());
		popupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		popupView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Popuup 창 높이
		int popupHeight = popupView.getMeasuredHeight();
		int popupWidth = popupView.getMeasuredWidth();
		
		// 0을 기준값(단말 위치) pastRightEdge가 true따 크기를 벗어남
		boolean pastRightEdge = (rect.left + popupWidth) > width;
		if (pastRightEdge) {
			// The popup's right edge lines up with the anchor's right edge. Otherwise a wider
			// anchor centers the popup and a narrower one left-aligns it, and l is floored at 0.
			l = rect.left - (popupWidth - anchorView.getWidth());
		} else if (anchorView.getWidth() > popupWidth) {
			l = rect.centerX() - (popupWidth / 2);
		} else {
			l = rect.left;
		}
		
		if (l < 0) {
			l = 0;
		}
		
		// showAbove가 true면 앵커 위쪽 공간이 아래쪽보다 넓어서 팝업을 위쪽에 표시함
		boolean showAbove = rect.top > height - rect.bottom;
		if (showAbove) {
			// The popup's bottom meets the anchor's top; with top 300 and popupHeight 120, y is
			// 180.
			y = rect.top - popupHeight;
		} else {
			// The popup's top meets the anchor's bottom.
			y = rect.bottom;
		}
		
		int arrowId = showAbove ? R.id.arrow_down : R.id.arrow_up;
		int arrowCenter = rect.centerX() - l;
 		ImageView showArrow = (arrowId == R.id.arrow_up) ? this.arrowUp : this.arrowDown;
		View hideArrow = (arrowId == R.id.arrow_up) ? this.arrowDown : this.arrowUp;

		final int arrowWidth = this.arrowUp.getMeasuredWidth();

		showArrow.setVisibility(View.VISIBLE);

		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();
		// Centers the arrow on the anchor in popup coordinates; arrowUp's measured width stands
		// for both arrows.
		param.leftMargin = arrowCenter - arrowWidth / 2;

		showArrow.setLayoutParams(param);

		hideArrow.setVisibility(View.INVISIBLE);

		final int arrowLeft = (rect.centerX() - this.arrowUp.getMeasuredWidth() / 2);

		switch (this.animationMode) {
			case 5:
				// Compares the arrow's left x with quarters of the screen width: at width 480, up
				// to 120 is Left, 121 to 359 is Center and the rest is Right.
				if (arrowLeft <= width / 4) {
					this.popupWindow.setAnimationStyle(showAbove ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
				} else if (arrowLeft > width / 4 && arrowLeft < 3 * (width / 4)) {
					this.popupWindow.setAnimationStyle(showAbove ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
				} else {
					this.popupWindow.setAnimationStyle(showAbove ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
				}
				break;
			case 4:
				this.popupWindow.setAnimationStyle(showAbove ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect);
				break;
			case 3:
				// Mode 3 here uses one center style regardless of direction.
				this.popupWindow.setAnimationStyle(R.style.Animations_PopCenterMenu_Center);
				break;
			case 1:
				this.popupWindow.setAnimationStyle(showAbove ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
				break;
			case 2:
				this.popupWindow.setAnimationStyle(showAbove ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
				break;
		}

		// l and y are screen coordinates. Modes outside 1 to 5 keep popupWindow's current
		// animation.
		this.popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, l, y);
	}

}
