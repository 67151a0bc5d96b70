/*
 * Builds a popup with one tappable row per added FolderItem under a title and description, and
 * shows it above or below an anchor with an arrow aimed at it. Callers add items and may set an
 * animation style, then call showActions, the only place rows are built. showActions inflates the
 * rows into tracks, measures the popup, picks side, arrow and animation from the anchor's screen
 * position, shows it, and then forces single-line titles when none wraps. The light flag chooses
 * between the plain and _g layouts and the text colour.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class QuickAction extends PopupMenuBase
{

	/**
	 * These are written to the labels only in the constructor, so later changes to title or
	 * description do not show.
	 */
	String title;
	String description;
	/**
	 * Passed to setOrientation on every row; 0 also picks the single-line row layouts, and any
	 * other value picks the double-line ones.
	 */
	int orientation;
	private final View rootView;
	private final ImageView arrowUp;
	private final ImageView arrowDown;
	private final LayoutInflater inflater;
	private final Context context;
	private final Animation showAnimation;
	private ArrayList<FolderItem> items;
	private ViewGroup tracks;
	private boolean animated;
	private boolean lightTheme;
	/**
	 * 1 is left, 2 right and 3 center; 4 picks from the arrow position, and other values leave the
	 * window's animation unchanged.
	 */
	private int animationStyle;

	public QuickAction(View view, String title, String description, int orientation, boolean lightTheme)
	{
		super(view);
		this.title = title;
		this.description = description;
		this.orientation = orientation;
		items = new ArrayList<FolderItem>();
		context = view.getContext();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.lightTheme = lightTheme;
		// A dark theme picks the _g layouts and, later, white instead of black title text.
		rootView = inflater.inflate(lightTheme ? R.layout.quickaction : R.layout.quickaction_g, null);
		arrowDown = (ImageView)rootView.findViewById(R.id.arrow_down);
		arrowUp = (ImageView)rootView.findViewById(R.id.arrow_up);
		setContentView(rootView);
		showAnimation = AnimationUtils.loadAnimation(context, R.anim.rail);
		showAnimation.setInterpolator(new QuickActionInterpolator(this));
		tracks = (ViewGroup)rootView.findViewById(R.id.tracks);
		animationStyle = 4;
		animated = true;
		((TextView)rootView.findViewById(R.id.QuickLabel)).setText(this.title);
		((TextView)rootView.findViewById(R.id.QuickDesc)).setText(this.description);
	}

	public final void showActions()
	{
		show();
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Rows are inserted from child 1, after whatever the layout puts first in tracks; the
		// line-count loops below read the same positions, 1 to items.size().
		int index = 1;
		for (int j = 0; j < items.size(); j++)
		{
			String label = items.get(j).getLabel();
			Bitmap icon = items.get(j).getIcon();
			Bitmap badge = items.get(j).getBadge();
			View.OnClickListener listener = items.get(j).getClickListener();
			LinearLayout container = (LinearLayout)inflater.inflate(orientation == 0 ? lightTheme ? R.layout.action_item : R.layout.action_item_g : lightTheme ? R.layout.action_item_double_line : R.layout.action_item_double_line_g, null);
			ImageView image = (ImageView)container.findViewById(R.id.icon);
			TextView text = (TextView)container.findViewById(R.id.title);
			container.setOrientation(orientation);
			// The badge becomes a background behind the icon only when an icon exists; with no
			// icon the image view is removed from the layout.
			if (icon != null)
			{
				if (badge != null)
					image.setBackgroundDrawable(new BitmapDrawable(badge));
				image.setImageBitmap(icon);
			} else
			{
				image.setVisibility(View.GONE);
			}
			text.setTextColor(lightTheme ? Color.BLACK : Color.WHITE);
			if (label != null)
				text.setText(label);
			else
				text.setVisibility(View.GONE);
			if (listener != null)
				container.setOnClickListener(listener);
			container.setFocusable(true);
			container.setClickable(true);
			tracks.addView(container, index);
			index++;
		}

		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int rootWidth = rootView.getMeasuredWidth();
		int rootHeight = rootView.getMeasuredHeight();
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		// This centers horizontally: a 720-pixel screen and a 600-pixel popup give xPos 60.
		int xPos = (screenWidth - rootWidth) / 2;
		int yPos = anchorRect.top - rootHeight;
		int arrowId;
		boolean onTop;
		// The popup goes above only if its height plus 40 pixels fits over the anchor; anchor top
		// 300 and height 280 need 320, so it drops below with the up arrow.
		if (rootHeight + 40 > anchorRect.top)
		{
			yPos = anchorRect.bottom;
			onTop = false;
			arrowId = R.id.arrow_up;
		} else
		{
			onTop = true;
			arrowId = R.id.arrow_down;
		}
		int anchorCenterX = anchorRect.centerX();
		View showArrow;
		View hideArrow;
		if (arrowId == R.id.arrow_up)
			showArrow = arrowUp;
		else
			showArrow = arrowDown;
		if (arrowId == R.id.arrow_up)
			hideArrow = arrowDown;
		else
			hideArrow = arrowUp;
		// Both arrows use arrowUp's width, and the shown arrow's left edge sits half a width left
		// of the anchor's center.
		int arrowWidth = arrowUp.getMeasuredWidth();
		showArrow.setVisibility(View.VISIBLE);
		ViewGroup.MarginLayoutParams arrowParams = (ViewGroup.MarginLayoutParams)showArrow.getLayoutParams();
		arrowParams.leftMargin = anchorCenterX - arrowWidth / 2;
		hideArrow.setVisibility(View.INVISIBLE);
		switch (animationStyle)
		{
		default:
			break;
		case 1:
			popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
			break;
		case 2:
			popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
			break;
		case 3:
			popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
			break;
		case 4:
			// On a 720-pixel screen, an arrow left edge up to 180 picks Left, 181 to 539 picks
			// Center, and 540 or more picks the downward Right style whatever onTop is.
			if (anchorCenterX - arrowWidth / 2 <= screenWidth / 4)
				popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
			else
			if (anchorCenterX - arrowWidth / 2 > screenWidth / 4 && anchorCenterX - arrowWidth / 2 < screenWidth / 4 * 3)
				popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
			else
				popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
			break;
		}
		// Absolute screen coordinates; yPos is either above the anchor or at its bottom.
		popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
		if (animated)
			tracks.startAnimation(showAnimation);
		// Line counts are read right after showing; starting at 1 means a title that reports zero
		// lines counts as fitting.
		int maxLines = 1;
		for (int i = 1; i <= items.size(); i++)
		{
			TextView titleView = (TextView)tracks.getChildAt(i).findViewById(R.id.title);
			if (titleView.getLineCount() > maxLines)
				maxLines = titleView.getLineCount();
		}

		// all titles fit in one line: keep every item single-lined
		if (maxLines == 1)
		{
			for (int i = 1; i <= items.size(); i++)
			{
				TextView titleView = (TextView)tracks.getChildAt(i).findViewById(R.id.title);
				titleView.setLines(1);
			}

		}
	}

	public final void setAnimationStyle(int style)
	{
		animationStyle = style;
	}

	/**
	 * Call this before showActions, which builds rows from the list as it stands at that moment.
	 */
	public final void addActionItem(FolderItem item)
	{
		items.add(item);
	}
}
