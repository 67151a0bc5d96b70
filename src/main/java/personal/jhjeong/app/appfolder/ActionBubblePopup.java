/*
 * Shows an anchored popup listing folder items as tappable rows, each with an icon, an optional
 * badge background and a label. Callers queue items with addItem, may set the animation mode or
 * call hideDivider, and then call showPopup. showPopup fills tracks through populateItems and
 * measures the popup. It places the popup on the side of the anchor with more room, shrinking the
 * scroller if it would not fit, then aims an arrow at the anchor and picks an enter animation.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public final class ActionBubblePopup extends PopupMenuBase {

	private ViewGroup tracks;
	private final View popupView;
	private final Context context;
	private final ImageView arrowDown;
	private final ImageView arrowUp;
	private final LayoutInflater inflater;
	private ScrollView scroller;
	/**
	 * FolderItem entries in the order addItem received them; addItem is the only writer, so the
	 * casts in populateItems hold.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * Read by showPopup: 1 to 4 pick a fixed left, right, center or reflect style, and 5 picks one
	 * by arrow position. The constructor sets 5.
	 */
	private int animationMode;
	/**
	 * VISIBLE moves the divider, tracks' first child, above the last row (the link item) and keeps
	 * it visible. hideDivider sets GONE, which hides the divider instead.
	 */
	private int dividerVisibility = View.VISIBLE;
	
	public ActionBubblePopup(View anchor) {
		super(anchor);
		
		this.context = anchor.getContext();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.popupView = inflater.inflate(R.layout.popup, null);
		this.arrowDown = (ImageView) popupView.findViewById(R.id.arrow_down);
		this.arrowUp = (ImageView) popupView.findViewById(R.id.arrow_up);
		
		setContentView(popupView);
		
		this.tracks = (ViewGroup) popupView.findViewById(R.id.tracks);
		this.scroller = (ScrollView) popupView.findViewById(R.id.scroller);
		this.animationMode = 5;
	}

	/**
	 * Inflates one row per item into tracks in list order, then moves or hides tracks' first child
	 * according to dividerVisibility. showPopup calls it, so addItem and hideDivider calls must
	 * come first.
	 */
	private void populateItems() {
		for (int i = 0; i < this.items.size(); ++i) {
			String title = ((FolderItem)this.items.get(i)).getLabel();
			Bitmap icon = ((FolderItem)this.items.get(i)).getIcon();
			Bitmap bg = ((FolderItem)this.items.get(i)).getBadge();
			View.OnClickListener listener = ((FolderItem)this.items.get(i)).getClickListener();
			LinearLayout container = (LinearLayout) this.inflater.inflate(R.layout.action_item_bubble, null);
			ImageView img = (ImageView) container.findViewById(R.id.icon);
			TextView text = (TextView) container.findViewById(R.id.title);
			
			// The badge is used only as the icon's background, and only when an icon is present.
			if (icon != null) {
				if (bg != null) {
					img.setBackgroundDrawable(new BitmapDrawable(bg));
				}

			    img.setImageBitmap(icon);
			}
			
			if (title != null) {
				text.setText(title);
			} else {
				text.setText("");
			}
			
			if (listener != null) {
				container.setOnClickListener(listener);
			}

			container.setFocusable(true);
			container.setClickable(true);
			this.tracks.addView(container);
		}

		// 첫 번째 자식 뷰를 뒤쪽으로 옮겨 보이거나 숨김
		if (dividerVisibility == View.VISIBLE) {
			View view = this.tracks.getChildAt(0);
			this.tracks.removeViewAt(0);
			// Divider, A, B, link becomes A, B, divider, link.
			this.tracks.addView(view, this.items.size() - 1);
			view.setVisibility(View.VISIBLE);
		} else {
			View view = this.tracks.getChildAt(0);
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 화면에 PopUp Window를 보여줌
	 */
	public void showPopup() {
		int l = 0; int y = 0;
		
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		
		int width = display.getWidth();
		int height = display.getHeight();
		show();
		
		// 앵커의 위치를 확인함
		int locs[] = new int[2];
		anchorView.getLocationOnScreen(locs);
		
		Rect rect = new Rect(locs[0], locs[1], locs[0] + anchorView.getWidth(), locs[1] + anchorView.getHeight());
		populateItems();
		popupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		popupView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Popuup 창 높이
		int popupHeight = popupView.getMeasuredHeight();
		int popupWidth = popupView.getMeasuredWidth();
		
		// 0을 기준값(단말 위치) pastRightEdge가 true따 크기를 벗어남
		boolean pastRightEdge = (rect.left + popupWidth) > width;
		if (pastRightEdge) {
			// Right-aligns the popup with the anchor, so l + popupWidth equals rect.right. With
			// screen width 480, anchor left 400, anchor width 60 and popupWidth 200, 600 exceeds
			// 480, so l = 400 - 140 = 260 and the popup ends at 460.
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
			if (popupHeight > rect.top) {
				// 팝업이 상단 공간보다 크면 스크롤 높이를 줄임
				y = 15;
				ViewGroup.LayoutParams params = this.scroller.getLayoutParams();
				params.height = (int) ((rect.top) - 30 - 19 * metrics.density);
				this.scroller.setLayoutParams(params);
			} else {
				y = rect.top - popupHeight;
			}
		} else {
			// 스크린 하단으로 설정함
			y = rect.bottom;
			// Below the anchor the same 30 px plus 19 dp margin is taken from the space under it,
			// but y stays at rect.bottom.
			if (popupHeight > height - rect.bottom) {
				ViewGroup.LayoutParams params = this.scroller.getLayoutParams();
				params.height = (int) ((height - rect.bottom) - 30 - 19 * metrics.density);
				this.scroller.setLayoutParams(params);
			}
		}

		// 항목이 없으면 스크롤 영역을 고정 크기로 설정함
		if (items.size() == 0) {
			ViewGroup.LayoutParams params = this.scroller.getLayoutParams();
			// With density 2 this gives a 168 by 64 px box, and it overrides any height set above.
			params.width = (int) (84 * metrics.density);
			params.height = (int) (32 * metrics.density);
			this.scroller.setLayoutParams(params);
		}
		
		int arrowId = showAbove ? R.id.arrow_down : R.id.arrow_up;

		int arrowCenter = rect.centerX() - l;
 		ImageView showArrow = (arrowId == R.id.arrow_up) ? this.arrowUp : this.arrowDown;
		View hideArrow = (arrowId == R.id.arrow_up) ? this.arrowDown : this.arrowUp;

		final int arrowWidth = this.arrowUp.getMeasuredWidth();

		showArrow.setVisibility(View.VISIBLE);

		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();
		// arrowCenter is the anchor's center in popup x. With center 430 and l 260 it is 170, so a
		// 20 px arrow gets margin 160. The up arrow's width serves for both arrows.
		param.leftMargin = arrowCenter - arrowWidth / 2;

		showArrow.setLayoutParams(param);

		hideArrow.setVisibility(View.INVISIBLE);

		// Unlike arrowCenter, this is a screen x, so mode 5 compares it with quarters of the
		// screen width.
		final int arrowLeft = (rect.centerX() - this.arrowUp.getMeasuredWidth() / 2);

		switch (this.animationMode) {
			case 5:
				// With width 480 the quarter is 120: arrowLeft up to 120 gets Left, 121 to 359
				// gets Center, and 360 and above gets Right.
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
				this.popupWindow.setAnimationStyle(showAbove ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
				break;
			case 1:
				this.popupWindow.setAnimationStyle(showAbove ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
				break;
			case 2:
				this.popupWindow.setAnimationStyle(showAbove ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
				break;
		}

		// l and y are screen coordinates. Modes other than 1 to 5 reach here without setting a
		// style, so popupWindow keeps its current animation.
		this.popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, l, y);
	}

	
   /**
    * Set animation style
    * 
    * @param animationMode animation style
    */
   public final void setAnimationMode(int animationMode) {
      this.animationMode = animationMode;
   }
	
	/**
	 * 메뉴 아이템 항목 추가
	 */
	public final void addItem(FolderItem item) {
		this.items.add(item);
	}

	final void hideDivider() {
		this.dividerVisibility = View.GONE;
	}

}
