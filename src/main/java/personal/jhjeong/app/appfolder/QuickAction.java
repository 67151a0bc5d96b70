package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Popup listing ActionItems in a row, placed above or below the anchor with an arrow pointing at
 * it.
 */
public class QuickAction extends PopupMenuBase
{

	String title;
	String description;
	int orientation;
	private final View rootView;
	private final ImageView arrowUp;
	private final ImageView arrowDown;
	private final LayoutInflater inflater;
	private final Context context;
	private final Animation showAnimation;
	private ArrayList items;
	private ViewGroup tracks;
	private boolean animated;
	private boolean lightTheme;
	private int animationStyle;

	public QuickAction(View view, String title, String description, int orientation, boolean flag)
	{
		super(view);
		this.title = title;
		this.description = description;
		this.orientation = orientation;
		items = new ArrayList();
		context = view.getContext();
		inflater = (LayoutInflater)context.getSystemService("layout_inflater");
		lightTheme = flag;
		// The same flag picks the _g layouts and, later, white instead of black title text.
		rootView = (ViewGroup)inflater.inflate(flag ? R.layout.quickaction : R.layout.quickaction_g, null);
		arrowDown = (ImageView)rootView.findViewById(R.id.arrow_down);
		arrowUp = (ImageView)rootView.findViewById(R.id.arrow_up);
		setContentView(rootView);
		showAnimation = AnimationUtils.loadAnimation(context, R.anim.rail);
		showAnimation.setInterpolator(new QuickActionInterpolator(this));
		tracks = (ViewGroup)rootView.findViewById(R.id.tracks);
		// Style 4 picks the animation from the arrow's horizontal position on screen.
		animationStyle = 4;
		animated = true;
		((TextView)rootView.findViewById(R.id.QuickLabel)).setText(this.title);
		((TextView)rootView.findViewById(R.id.QuickDesc)).setText(this.description);
	}

	public final void showActions()
	{
		show();
		// -1 is MATCH_PARENT.
		popupWindow.setWidth(-1);
		// Items are inserted from index 1, after tracks' first child. The line-count loops below
		// read children 1..size, so each call adds every item again.
		int i = 1;
		for (int j = 0; j < items.size(); j++)
		{
			String s = ((FolderItem)items.get(j)).getLabel();
			Bitmap bitmap = ((FolderItem)items.get(j)).getIcon();
			Bitmap bitmap1 = ((FolderItem)items.get(j)).getBadge();
			android.view.View.OnClickListener onclicklistener = ((FolderItem)items.get(j)).getClickListener();
			// Orientation 0 uses single-line item layouts; any other orientation uses the
			// double-line ones.
			LinearLayout linearlayout = (LinearLayout)inflater.inflate(orientation == 0 ? lightTheme ? R.layout.action_item : R.layout.action_item_g : lightTheme ? R.layout.action_item_double_line : R.layout.action_item_double_line_g, null);
			ImageView imageview = (ImageView)linearlayout.findViewById(R.id.icon);
			TextView textview = (TextView)linearlayout.findViewById(R.id.title);
			linearlayout.setOrientation(orientation);
			if (bitmap != null)
			{
				// The badge is drawn only behind an icon. Without an icon, neither is shown.
				if (bitmap1 != null)
					imageview.setBackgroundDrawable(new BitmapDrawable(bitmap1));
				imageview.setImageBitmap(bitmap);
			} else
			{
				imageview.setVisibility(8);
			}
			// -16777216 is opaque black (0xFF000000) and -1 is white.
			textview.setTextColor(lightTheme ? -16777216 : -1);
			if (s != null)
				textview.setText(s);
			else
				textview.setVisibility(8);
			if (onclicklistener != null)
				linearlayout.setOnClickListener(onclicklistener);
			linearlayout.setFocusable(true);
			linearlayout.setClickable(true);
			tracks.addView(linearlayout, i);
			i++;
		}

		int[] ai = new int[2];
		anchorView.getLocationOnScreen(ai);
		Rect rect = new Rect(ai[0], ai[1], ai[0] + anchorView.getWidth(), ai[1] + anchorView.getHeight());
		rootView.setLayoutParams(new android.view.ViewGroup.LayoutParams(-2, -2));
		rootView.measure(-2, -2);
		int k = rootView.getMeasuredWidth();
		int l = rootView.getMeasuredHeight();
		int i1 = windowManager.getDefaultDisplay().getWidth();
		// Centers the popup horizontally. Screen 480 and popup 400 give x = 40.
		int j1 = (i1 - k) / 2;
		int k1 = rect.top - l;
		int l1;
		boolean flag;
		// The popup goes above only with a 40 px margin to spare. Height 200 with the anchor top
		// at 220 fails (240 > 220), so it drops below with an up arrow.
		if (l + 40 > rect.top)
		{
			k1 = rect.bottom;
			flag = false;
			l1 = R.id.arrow_up;
		} else
		{
			flag = true;
			l1 = R.id.arrow_down;
		}
		int i2 = rect.centerX();
		View view;
		View view1;
		if (l1 == R.id.arrow_up)
			view = arrowUp;
		else
			view = arrowDown;
		if (l1 == R.id.arrow_up)
			view1 = arrowDown;
		else
			view1 = arrowUp;
		int j2 = arrowUp.getMeasuredWidth();
		view.setVisibility(0);
		android.view.ViewGroup.MarginLayoutParams marginlayoutparams = (android.view.ViewGroup.MarginLayoutParams)view.getLayoutParams();
		// Centers the arrow on the anchor using arrowUp's width for both arrows. Center 300 and
		// width 20 give margin 290.
		marginlayoutparams.leftMargin = i2 - j2 / 2;
		// INVISIBLE (4) keeps the hidden arrow's space in the layout.
		view1.setVisibility(4);
		i2 = rect.centerX();
		j2 = j1;
		int k2 = arrowUp.getMeasuredWidth();
		switch (animationStyle)
		{
		default:
			break;
		case 1:
			popupWindow.setAnimationStyle(flag ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
			break;
		case 2:
			popupWindow.setAnimationStyle(flag ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
			break;
		case 3:
			popupWindow.setAnimationStyle(flag ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
			break;
		case 4:
			// Bands by arrow left edge on a 480 px screen: up to 120 is left, 121..359 is center,
			// and the rest is right. The right band always uses the pop-down animation.
			if (i2 - k2 / 2 <= i1 / 4)
				popupWindow.setAnimationStyle(flag ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
			else
			if (i2 - k2 / 2 > i1 / 4 && i2 - k2 / 2 < i1 / 4 * 3)
				popupWindow.setAnimationStyle(flag ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
			else
				popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
			break;
		}
		// Gravity 0 with absolute screen coordinates; k1 is either above the anchor or at its
		// bottom.
		popupWindow.showAtLocation(anchorView, 0, j2, k1);
		if (animated)
			tracks.startAnimation(showAnimation);
		// Finds the largest title line count, read after the window is shown.
		int l2 = 1;
		for (int i3 = 1; i3 <= items.size(); i3++)
		{
			TextView textview1 = (TextView)tracks.getChildAt(i3).findViewById(R.id.title);
			if (textview1.getLineCount() > l2)
				l2 = textview1.getLineCount();
		}

		// all titles fit in one line: keep every item single-lined
		if (l2 == 1)
		{
			for (int j3 = 1; j3 <= items.size(); j3++)
			{
				TextView textview2 = (TextView)tracks.getChildAt(j3).findViewById(R.id.title);
				textview2.setLines(1);
			}

		}
	}

	/**
	 * 1..3 fix left, right or center; 4 chooses by position. Any other value leaves the window's
	 * animation unchanged.
	 */
	public final void setAnimationStyle(int i)
	{
		animationStyle = i;
	}

	/**
	 * Takes effect on the next showActions call.
	 */
	public final void addActionItem(FolderItem actionitem)
	{
		items.add(actionitem);
	}
}
