/*
 * Shows a caller-supplied view inside a popup frame with an arrow toward an anchor view. The
 * constructor inflates the frame, adds the content to tracks and enables focus. Then showCentered
 * or showDropDown measures the frame, tests whether it fits above the anchor, and calls
 * updateArrowPosition and updateAnimationStyle to set the arrow and the window animation.
 * showCentered places the window at computed screen coordinates at full width, while showDropDown
 * lets the window hang from the anchor.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class QuickDialog extends PopupMenuBase
{

	private final Context context;
	private final View rootView;
	private final ImageView arrowUp;
	private final ImageView arrowDown;
	private final LayoutInflater inflater;
	private ViewGroup tracks;
	/**
	 * Fixed at 4, the mode that picks Left, Center or Right from the arrow position; nothing here
	 * changes it.
	 */
	private int animationStyle;

	public QuickDialog(View anchor, View content)
	{
		super(anchor);
		context = anchor.getContext();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.quickdialog, null);
		arrowDown = (ImageView)rootView.findViewById(R.id.arrow_down);
		arrowUp = (ImageView)rootView.findViewById(R.id.arrow_up);
		setContentView(rootView);
		enableFocus();
		tracks = (ViewGroup)rootView.findViewById(R.id.tracks);
		// content becomes child 0, which both show methods stretch to full width.
		tracks.addView(content);
		animationStyle = 4;
	}

	/**
	 * arrowId is the arrow to show, and anchorCenterX is the anchor's center x on screen.
	 */
	private void updateArrowPosition(int arrowId, int anchorCenterX)
	{
		View showArrow;
		View hideArrow;
		if (arrowId == R.id.arrow_up)
			showArrow = arrowUp;
		else
		{
			showArrow = arrowDown;
		}
		if (arrowId == R.id.arrow_up)
			hideArrow = arrowDown;
		else
		{
			hideArrow = arrowUp;
		}
		// Both arrows are placed using arrowUp's width; an anchor center of 240 and an arrow width
		// of 40 give a left margin of 220.
		int arrowWidth = arrowUp.getMeasuredWidth();
		showArrow.setVisibility(View.VISIBLE);
		((ViewGroup.MarginLayoutParams)showArrow.getLayoutParams()).leftMargin = anchorCenterX - arrowWidth / 2;
		hideArrow.setVisibility(View.INVISIBLE);
	}

	private void updateAnimationStyle(int screenWidth, int arrowX, boolean onTop)
	{
		// arrowX becomes the arrow's left edge before the quarter test.
		arrowX -= arrowUp.getMeasuredWidth() / 2;
		switch (animationStyle)
		{
		default:
			break;
		case 1:
			popupWindow.setAnimationStyle(!onTop ? R.style.Animations_PopDownMenu_Left : R.style.Animations_PopUpMenu_Left);
			break;
		case 2:
			popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
			break;
		case 3:
			popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
			break;
		case 4:
			// With screenWidth 480, anchor center 400 and arrow width 40, arrowX is 380, which is
			// not below 360, so the downward Right style is chosen; 120 or less picks Left.
			if (arrowX <= screenWidth / 4)
			{
				popupWindow.setAnimationStyle(!onTop ? R.style.Animations_PopDownMenu_Left : R.style.Animations_PopUpMenu_Left);
			} else
			if (arrowX > screenWidth / 4 && arrowX < screenWidth / 4 * 3)
			{
				popupWindow.setAnimationStyle(!onTop ? R.style.Animations_PopDownMenu_Center : R.style.Animations_PopUpMenu_Center);
			} else
			{
				popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
			}
			break;
		}
	}

	public final void showCentered()
	{
		show();
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		int location[] = new int[2];
		anchorView.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rootView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tracks.getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		int rootWidth = rootView.getMeasuredWidth();
		int rootHeight = rootView.getMeasuredHeight();
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		// A 480-pixel screen and a 400-pixel measured width give xPos 40.
		int xPos = (screenWidth - rootWidth) / 2;
		boolean onTop;
		int yPos;
		// The popup sits above only if rootHeight plus 40 fits over the anchor top; top 500 and
		// height 300 place it above at y 200.
		if (rootHeight + 40 > anchorRect.top)
		{
			yPos = anchorRect.bottom;
			onTop = false;
		} else
		{
			yPos = anchorRect.top - rootHeight;
			onTop = true;
		}
		// The arrow points down toward the anchor when the popup is above, and up when it is
		// below.
		updateArrowPosition(onTop ? R.id.arrow_down : R.id.arrow_up, anchorRect.centerX());
		updateAnimationStyle(screenWidth, anchorRect.centerX(), onTop);
		popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
	}

	public final void showDropDown()
	{
		// Unlike showCentered, the width is not forced to MATCH_PARENT and showAsDropDown places
		// the window, so the fit test here only chooses the arrow and animation.
		show();
		int location[] = new int[2];
		anchorView.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rootView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tracks.getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		int rootHeight = rootView.getMeasuredHeight();
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		boolean onTop;
		int arrowId;
		int anchorCenterX;
		if (rootHeight + 40 > anchorRect.top)
			onTop = false;
		else
			onTop = true;
		if (onTop)
			arrowId = R.id.arrow_down;
		else
			arrowId = R.id.arrow_up;
		anchorCenterX = anchorRect.centerX();
		updateArrowPosition(arrowId, anchorCenterX);
		updateAnimationStyle(screenWidth, anchorCenterX, onTop);
		popupWindow.showAsDropDown(anchorView);
	}
}
