package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Popup holding one content view as the first child of tracks, with focus enabled.
 */
public final class QuickDialog extends PopupMenuBase
{

	private final Context context;
	private final View rootView;
	private final ImageView arrowUp;
	private final ImageView arrowDown;
	private final LayoutInflater inflater;
	private ViewGroup tracks;
	private int animationStyle;

	public QuickDialog(View view, View view2)
	{
		super(view);
		context = view.getContext();
		inflater = (LayoutInflater)context.getSystemService("layout_inflater");
		rootView = (ViewGroup)inflater.inflate(R.layout.quickdialog, null);
		arrowDown = (ImageView)rootView.findViewById(R.id.arrow_down);
		arrowUp = (ImageView)rootView.findViewById(R.id.arrow_up);
		setContentView(rootView);
		enableFocus();
		tracks = (ViewGroup)rootView.findViewById(R.id.tracks);
		// view2 becomes child 0, which both show methods stretch to full width.
		tracks.addView(view2);
		animationStyle = 4;
	}

	/**
	 * i is the arrow id to show, and j is the anchor's center x on screen.
	 */
	private void updateArrowPosition(int i, int j)
	{
		View view;
		View view1;
		if (i == R.id.arrow_up)
			view = arrowUp;
		else
		{
			view = arrowDown;
		}
		if (i == R.id.arrow_up)
			view1 = arrowDown;
		else
		{
			view1 = arrowUp;
		}
		int k = arrowUp.getMeasuredWidth();
		view.setVisibility(0);
		((android.view.ViewGroup.MarginLayoutParams)view.getLayoutParams()).leftMargin = j - k / 2;
		view1.setVisibility(4);
	}

	private void updateAnimationStyle(int i, int j, boolean flag)
	{
		int popUpCenter = R.style.Animations_PopUpMenu_Center;
		int popUpLeft = R.style.Animations_PopUpMenu_Left;
		// j becomes the arrow's left edge before the quarter test.
		j -= arrowUp.getMeasuredWidth() / 2;
		switch (animationStyle)
		{
		default:
			break;
		case 1:
			popupWindow.setAnimationStyle(!flag ? R.style.Animations_PopDownMenu_Left : popUpLeft);
			break;
		case 2:
			popupWindow.setAnimationStyle(flag ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
			break;
		case 3:
			popupWindow.setAnimationStyle(flag ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
			break;
		case 4:
			// Same bands as QuickAction: left quarter, middle half, else right. The right band
			// always pops down.
			if (j <= i / 4)
			{
				popupWindow.setAnimationStyle(!flag ? R.style.Animations_PopDownMenu_Left : popUpLeft);
			} else
			if (j > i / 4 && j < i / 4 * 3)
			{
				popupWindow.setAnimationStyle(!flag ? R.style.Animations_PopDownMenu_Center : popUpCenter);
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
		popupWindow.setWidth(-1);
		int ai[] = new int[2];
		anchorView.getLocationOnScreen(ai);
		Rect rect = new Rect(ai[0], ai[1], ai[0] + anchorView.getWidth(), ai[1] + anchorView.getHeight());
		// Full width (-1), height wrapped to content (-2).
		rootView.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
		rootView.measure(-1, -2);
		tracks.getChildAt(0).setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
		int i = rootView.getMeasuredWidth();
		int j = rootView.getMeasuredHeight();
		int k = windowManager.getDefaultDisplay().getWidth();
		int l = (k - i) / 2;
		int i1 = rect.top - j;
		boolean flag;
		int j1;
		// Shown below the anchor unless the height plus 40 px fits above it.
		if (j + 40 > rect.top)
		{
			j1 = rect.bottom;
			flag = false;
		} else
		{
			j1 = i1;
			flag = true;
		}
		updateArrowPosition(flag ? R.id.arrow_down : R.id.arrow_up, rect.centerX());
		updateAnimationStyle(k, rect.centerX(), flag);
		// x = (screen width - popup width) / 2.
		popupWindow.showAtLocation(anchorView, 0, l, j1);
	}

	public final void showDropDown()
	{
		show();
		int ai[] = new int[2];
		anchorView.getLocationOnScreen(ai);
		Rect rect = new Rect(ai[0], ai[1], ai[0] + anchorView.getWidth(), ai[1] + anchorView.getHeight());
		rootView.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
		rootView.measure(-1, -2);
		tracks.getChildAt(0).setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
		int i = rootView.getMeasuredHeight();
		int j = windowManager.getDefaultDisplay().getWidth();
		boolean flag;
		int k;
		int l;
		// This test chooses only the arrow and animation. showAsDropDown does the placement.
		if (i + 40 > rect.top)
			flag = false;
		else
			flag = true;
		if (flag)
			k = R.id.arrow_down;
		else
			k = R.id.arrow_up;
		l = rect.centerX();
		updateArrowPosition(k, l);
		updateAnimationStyle(j, l, flag);
		popupWindow.showAsDropDown(anchorView);
	}
}
