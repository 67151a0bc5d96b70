/*
 * Shows a popup bubble of action items next to an anchor view, with an arrow pointing at the
 * anchor's center. Callers add ActionItems, may set the animation style and the bar visibility,
 * then call show(). show() inflates one view per item into the track, places the popup above or
 * below the anchor depending on which side has more room, positions the arrow and picks an
 * animation. The window, anchor, windowManager and preShow come from CustomPopupWindow.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class BubbleAction extends CustomPopupWindow {
	/**
	 * When VISIBLE, the track's first child is moved below the action items. Otherwise it is
	 * hidden. Set this before show().
	 */
	private int mBarVisibility = View.VISIBLE;
	private final Context context;
	private final LayoutInflater inflater  ;
	private final View root; // the root view in the popup view
	private final ImageView mArrowDown;
	private final ImageView mArrowUp;
	private ViewGroup mTrack;
	private ScrollView scroller;
	protected static final int ANIM_GROW_FROM_LEFT = 1;
	protected static final int ANIM_GROW_FROM_RIGHT = 2;
	protected static final int ANIM_GROW_FROM_CENTER = 3;
	protected static final int ANIM_REFLECT = 4;
	protected static final int ANIM_AUTO = 5;
	/**
	 * One of the ANIM_ constants, default ANIM_AUTO, read only in setAnimationStyle.
	 */
	private int animStyle;
	
	/**
	 * List of action items in the window.
	 */
	private ArrayList<ActionItem> actionList;

	public BubbleAction(View anchor) {
		super(anchor);
		actionList = new ArrayList<ActionItem>();
		this.context = anchor.getContext();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		root = (ViewGroup) inflater.inflate(R.layout.popup, null);

		mArrowUp =  (ImageView) root.findViewById(R.id.arrow_up);
		mArrowDown =  (ImageView) root.findViewById(R.id.arrow_down);
		
		setContentView(root);

		mTrack = (ViewGroup) root.findViewById(R.id.tracks);
		scroller = (ScrollView)root.findViewById(R.id.scroller);

		animStyle = ANIM_AUTO;

	}

	/**
	 * Create action list.
	 */
	private void createActionList() {
		View view;

		// Items are added in insertion order, after whatever children the popup layout already
		// puts in the track.
		for (int i = 0; i < actionList.size(); i++) {
			view = getActionItem(actionList.get(i).getTitle() ,actionList.get(i).getIcon(), 
					actionList.get(i).getBG(),actionList.get(i).getListener());
			view.setFocusable(true);
			view.setClickable(true);

			mTrack.addView(view);
		}
		// Shift the M[enu] button to the bottom.
		if(this.mBarVisibility == View.VISIBLE) {
			// Child 0 is the track's first child from the layout. After it is removed, the track
			// holds one view per action item, so index actionList.size() puts it at the end. For
			// example, with 3 items it is reinserted at index 3, below them.
			View mBar = mTrack.getChildAt(0);
			mTrack.removeViewAt(0);
			mTrack.addView(mBar, actionList.size());
			mBar.setVisibility(View.VISIBLE);
		}
		else {
			mTrack.getChildAt(0).setVisibility(View.GONE);
		}
	}

	/**
	 * Inflate the view of one action item.
	 */
	private View getActionItem(String text, Bitmap icon, Bitmap bg, OnClickListener listener){
		  LinearLayout container = (LinearLayout)inflater.inflate(R.layout.action_item_bubble, null);
		 
		    ImageView img = (ImageView)container.findViewById(R.id.icon);
		    TextView title = (TextView)container.findViewById(R.id.title);
		    if (icon != null) {
			    // The background bitmap is applied only together with an icon. Without an icon,
			    // neither is set.
			    if(bg != null) {
			    	// set another icon as bg.
			    	Drawable dr = new BitmapDrawable(bg);
			    	img.setBackgroundDrawable(dr);
			    }
			    img.setImageBitmap(icon);
		    }
		    
		    // Null text becomes an empty title.
		    if (text != null)
		    	title.setText(text);
		    else 
		    	title.setText("");
		 
		    if (listener != null)
		        container.setOnClickListener(listener);
		    
		    return container;
		  }

	private void setAnimationStyle(int screenWidth, int requestedX,
			boolean onTop) {
		// Left edge of an arrow centered on requestedX, which show() passes as the anchor's center
		// in screen coordinates.
		int arrowPos = requestedX - mArrowUp.getMeasuredWidth() / 2;

		switch (animStyle) {
		case ANIM_GROW_FROM_LEFT:
			window.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left
					: R.style.Animations_PopDownMenu_Left);
			break;

		case ANIM_GROW_FROM_RIGHT:
			window.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right
					: R.style.Animations_PopDownMenu_Right);
			break;

		case ANIM_GROW_FROM_CENTER:
			window.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
					: R.style.Animations_PopDownMenu_Center);
			break;

		case ANIM_REFLECT:
			window.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Reflect
					: R.style.Animations_PopDownMenu_Reflect);
			break;

		case ANIM_AUTO:
			// The screen is split into quarters. With screenWidth 1080 the bounds are 270 and 810:
			// an arrowPos of 200 grows from the left, 500 from the center, and 900 from the right.
			if (arrowPos <= screenWidth / 4) {
				window.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left
						: R.style.Animations_PopDownMenu_Left);
			} else if (arrowPos > screenWidth / 4
					&& arrowPos < 3 * (screenWidth / 4)) {
				window.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
						: R.style.Animations_PopDownMenu_Center);
			} else {
				window.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right
						: R.style.Animations_PopDownMenu_Right);
			}

			break;
		}
	}

	private void showArrow(int whichArrow, int requestedX) {
		final View showArrow = (whichArrow == R.id.arrow_up) ? mArrowUp
				: mArrowDown;
		final View hideArrow = (whichArrow == R.id.arrow_up) ? mArrowDown
				: mArrowUp;

		// Both arrows are centered with the up arrow's width, so they are assumed to be the same
		// width.
		final int arrowWidth = mArrowUp.getMeasuredWidth();

		showArrow.setVisibility(View.VISIBLE);

		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow
				.getLayoutParams();

		// requestedX is relative to the popup's left edge. With the anchor center at 400, xPos 300
		// and arrow width 40, the left margin is 100 - 20 = 80.
		param.leftMargin = requestedX - arrowWidth / 2;

		showArrow.setLayoutParams(param);

		hideArrow.setVisibility(View.INVISIBLE);
	}

	/**
	 * Add action item
	 * 
	 * @param action
	 *            {@link ActionItem}
	 */
	public void addActionItem(ActionItem action) {
		actionList.add(action);
	}

	/**
	 * Set animation style
	 * 
	 * @param mAnimStyle
	 *            animation style, default is set to ANIM_AUTO
	 */
	public void setAnimStyle(int mAnimStyle) {
		this.animStyle = mAnimStyle;
	}

	void setBarVisibility(int barVisibility ) {
		this.mBarVisibility = barVisibility ;
	}
	/**
	 * Show popup mWindow
	 */
	public void show() {
		preShow();

		int[] location = new int[2];

		anchor.getLocationOnScreen(location);

		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());

		// Items must be in the track before measuring, so the measured size includes them.
		createActionList();
		
		// Auto size the popup view.
		root.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		root.measure(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		int rootHeight = root.getMeasuredHeight();
		int rootWidth = root.getMeasuredWidth();

		final int screenWidth = windowManager.getDefaultDisplay().getWidth();
		final int screenHeight = windowManager.getDefaultDisplay().getHeight();

		int xPos;
		int yPos;

		// automatically get X coord of popup (top left)
		if ((anchorRect.left + rootWidth) > screenWidth) {
			// Aligns the popup's right edge with the anchor's right edge. Screen 1080, anchor left
			// 900 and width 100, popup 400 wide: 1300 > 1080, so xPos = 900 - 300 = 600 and the
			// popup ends at 1000.
			xPos = anchorRect.left - (rootWidth - anchor.getWidth());
		} else {
			if (anchor.getWidth() > rootWidth) {
				// An anchor wider than the popup gets the popup centered under it. Otherwise the
				// two left edges line up.
				xPos = anchorRect.centerX() - (rootWidth / 2);

			} else {
				xPos = anchorRect.left;
			}
		}

		if (xPos < 0)
			xPos = 0;

		int dyTop = anchorRect.top;
		int dyBot = screenHeight - anchorRect.bottom;

		// we need to know if the root is on top or bottom
		boolean onTop = (dyTop > dyBot) ? true : false;
		
		// More room above than below puts the popup above the anchor, pointed at it by the down
		// arrow.
		if (onTop) {
			if (rootHeight > dyTop) {
				// When the popup is taller than the room above, it is pinned near the top of the
				// screen. The scroller is shrunk to the room above minus 22 for the arrow and the
				// status bar height, so the list scrolls.
				yPos = 15;
				LayoutParams l = scroller.getLayoutParams();
				// Leave space for the status bar. And 22 is for the
				// arrow popup view
				l.height = dyTop - 22- ApplicationFolderManager.getStatusBarHeight(context);
				scroller.setLayoutParams(l);
			} else {
				yPos =anchorRect.top-  rootHeight;
			}
		} else {
			// Below the anchor the popup starts at its bottom edge, and the scroller height is
			// capped at the room left below.
			yPos = anchorRect.bottom;

			if (rootHeight > dyBot) {
				LayoutParams l = scroller.getLayoutParams();
				l.height = dyBot;
			}
		}

		showArrow(((onTop) ? R.id.arrow_down : R.id.arrow_up),
				anchorRect.centerX() - xPos);

		// Receives the anchor center in screen coordinates, unlike showArrow, which receives it
		// relative to xPos.
		setAnimationStyle(screenWidth, anchorRect.centerX(), onTop);

		window.showAtLocation(this.anchor, Gravity.NO_GRAVITY, xPos, yPos);
		
	}
}
