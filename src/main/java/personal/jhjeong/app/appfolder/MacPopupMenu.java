/*
 * Builds a popup of icon-and-label cells arranged in table rows and places it beside an anchor
 * view, with an arrow pointing at the anchor. addItem only collects items. showPopup shows the
 * window, lays the items out through addItems, caps the scroller height, and chooses above or
 * below the anchor by free space. It then positions the arrow and picks an animation style before
 * showing the window at the computed screen position. addItems also records the screen size,
 * density and column count, so every layout step in showPopup depends on it running first.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

public final class MacPopupMenu extends PopupMenuBase {
	/**
	 * Raw list that is read back as FolderItem in addItems; anything else added would fail the
	 * cast there.
	 */
	private ArrayList items = new ArrayList();
	private final View rootView;
	private final Context context;
	private final LayoutInflater inflater;
	private HorizontalScrollView scroller;
	private TableLayout tableLayout;
	/**
	 * Filled in by addItems on its first cell and used by showPopup for row splitting, horizontal
	 * placement and the animation choice.
	 */
	private int columnCount, screenWidth, screenHeight;
	private float density;
	private final ImageView arrowUp;
	private final ImageView arrowDown;
	/**
	 * Read only in showPopup's switch; any value other than 1 to 5 leaves the animation style
	 * unchanged.
	 */
	private int animationType;

	public MacPopupMenu(View anchor) {
		super(anchor);

		context = anchor.getContext();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both arrows live in this layout; showPopup makes one visible and hides the other depending
		// on which side the popup opens.
		rootView = inflater.inflate(R.layout.mac, null);
		arrowDown = (ImageView) rootView.findViewById(R.id.arrow_down);
		arrowUp = (ImageView) rootView.findViewById(R.id.arrow_up);

		setContentView(rootView);

		tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);
		scroller = (HorizontalScrollView) rootView.findViewById(R.id.scroller);

		// 5 selects the automatic animation choice in showPopup; values outside 1 to 5 leave the
		// animation style untouched.
		animationType = 5;
	}

	/**
	 * Inflates one cell per item and appends it to the last table row, opening a new row whenever
	 * that row already holds columnCount cells.
	 */
	private void addItems() {
		for (int i = 0; i < items.size(); i++) {
			String title = ((FolderItem) items.get(i)).getLabel();
			Bitmap icon = ((FolderItem) items.get(i)).getIcon();
			Bitmap badge = ((FolderItem) items.get(i)).getBadge();
			View.OnClickListener listener = ((FolderItem) items.get(i))
					.getClickListener();
			LinearLayout container = (LinearLayout) inflater.inflate(
					R.layout.action_item_window, null);
			ImageView img = (ImageView) container.findViewById(R.id.icon);
			TextView text = (TextView) container.findViewById(R.id.title);

			// A badge is set only when there is an icon, and it is drawn as the icon's background
			// behind the bitmap.
			if (icon != null) {
				if (badge != null) {
					BitmapDrawable dr = new BitmapDrawable(badge);
					img.setBackgroundDrawable(dr);
				}
				img.setImageBitmap(icon);
			}

			if (title != null) {
				text.setText(title);

				text.setTextColor(Color.WHITE);
			} else {
				text.setText("");
			}
			if (listener != null) {
				container.setOnClickListener(listener);
			}
			container.setFocusable(true);
			container.setClickable(true);

			// Screen size, density and columnCount are set only here, while the table is still
			// empty, so showPopup reads them after addItems. With no items they stay 0.
			TableRow parent = null;
			// An empty table means this is the first cell, and only then are display metrics and
			// the column count computed.
			if (tableLayout.getChildCount() != 0)
				parent = (TableRow) tableLayout.getChildAt(tableLayout
						.getChildCount() - 1);
			else {
				Display display = ((WindowManager) this.context
						.getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay();
				DisplayMetrics metrics = new DisplayMetrics();
				display.getMetrics(metrics);
				density = metrics.density;
				screenWidth = display.getWidth();
				screenHeight = display.getHeight();
				container.measure(View.MeasureSpec.UNSPECIFIED, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Fits whole cells into the screen width minus 8 dp; for example, a width of 480
				// at density 1.5 with 94-pixel cells gives (480 - 12) / 94 = 4.97, which becomes
				// 4.
				columnCount = (int) ((screenWidth - 8 * metrics.density) / container
						.getMeasuredWidth());
				// If more than two rows would be needed, the column count becomes ceil(n / 2), so
				// there are at most two rows. For example, 10 items with 4 columns gives (10 + 1)
				// / 2 = 5. A zero from the division is also replaced this way, since 0 * 2 is
				// below any item count.
				if (columnCount * 2 < items.size()) {
					columnCount = (items.size() + 2 - 1) / 2;
				} else {

					// center the table horizontally
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tableLayout
							.getLayoutParams();
					// The table is centered only when the items fit within two rows of the
					// computed column count.
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					tableLayout.setLayoutParams(lp);

				}
			}
			if (parent == null) {
				parent = new TableRow(this.context);
				tableLayout.addView(parent);
			}
			// Opens a new row once the last row is full; with columnCount 5, item 6 starts row
			// two.
			if (parent.getChildCount() >= columnCount) {
				parent = new TableRow(this.context);
				tableLayout.addView(parent);
			}
			parent.addView(container);
		}
	}

	/**
	 * Must be called after all addItem calls; it relies on popupWindow and anchorView coming from
	 * PopupMenuBase.
	 */
	public final void showPopup() {
		show();
		popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);

		int[] location = new int[2];
		int rootHeight;
		int rootWidth;
		int yPos;
		int xPos;
		int arrowPos;
		boolean onTop;

		// The anchor rectangle is in screen coordinates, matching the screen size that addItems
		// reads.
		anchorView.getLocationOnScreen(location);

		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchorView.getWidth(), location[1] + anchorView.getHeight());

		addItems();

		// Only when there is more than one row is the height checked against the screen.
		if (items.size() > columnCount) {
			TableRow row = (TableRow) tableLayout.getChildAt(0);
			row.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int rowHeight = row.getMeasuredHeight();

			tableLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			int tableHeight = tableLayout.getMeasuredHeight();

			if (rowHeight + tableHeight > screenHeight) {
				ViewGroup.LayoutParams lps = scroller.getLayoutParams();
				// Limits the scroller to whole rows, leaving one row spare; for example, a row
				// height of 100 on a screen 800 high gives 100 * (8 - 1) = 700.
				lps.height = rowHeight * (screenHeight / rowHeight - 1);
				scroller.setLayoutParams(lps);
			}
		}

		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The popup's measured size drives all placement below, even though the window width was
		// set to FILL_PARENT.
		rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		rootHeight = rootView.getMeasuredHeight();
		rootWidth = rootView.getMeasuredWidth();

		int anchorWithArrowXpos = anchorRect.centerX();
		// If the popup would pass the right edge, its right edge is aligned with the anchor's
		// right edge; for example, an anchor at 400 that is 80 wide with a popup 300 wide gives
		// 400 - 220 = 180.
		if (rootWidth + anchorRect.left > screenWidth) { // text_bubble on left
															// side
			xPos = anchorRect.left - (rootWidth - anchorView.getWidth());
		} else {
			// A popup narrower than the anchor is centered on it; otherwise it starts at the
			// anchor's left edge.
			if (anchorView.getWidth() > rootWidth) {
				xPos = anchorRect.centerX() - (rootWidth / 2); // center
																// text_bubble
			} else {
				xPos = anchorRect.left; // text_bubble on
										// right side
			}
		}

		int bottomSpace = screenHeight - anchorRect.bottom;

		// Keeps the popup from starting off the left edge of the screen.
		if (xPos < 0) { // text_bubble left on screen
			xPos = 0;
		}
		// The up arrow's measured width is used to position whichever arrow is shown.
		int arrowWidth = arrowUp.getMeasuredWidth();

		int aboveSpace = anchorRect.top;

		// The side with more room wins, and a tie places the popup below the anchor.
		onTop = aboveSpace > bottomSpace; // show text_bubble on top

		if (onTop) {
			if (rootHeight > aboveSpace) {

				// shrink the scroller to fit above the anchor
				ViewGroup.LayoutParams params = scroller.getLayoutParams();
				// Shrinks the scroller to the space above minus 30 pixels and 19 dp; for example,
				// 500 - 30 - 28.5 at density 1.5 gives 441.
				params.height = (int) (aboveSpace - 30 - 19 * density);
				scroller.setLayoutParams(params);

				// show at min y pos
				yPos = 15;
			} else {
				yPos = anchorRect.top - rootHeight; // show text_bubble above
													// anchor
			}
		} else {
			// Below the anchor, the popup always starts at the anchor's bottom, and only the
			// scroller height is reduced if the space is short.
			yPos = anchorRect.bottom;
			if (rootHeight > bottomSpace) {

				// shrink the scroller to fit below the anchor
				ViewGroup.LayoutParams params = scroller.getLayoutParams();
				params.height = (int) (bottomSpace - 30 - 19 * density);
				scroller.setLayoutParams(params);
			}
		}

		// The arrow's x position relative to the popup's left edge, so the arrow tip sits over the
		// anchor's center.
		arrowPos = anchorWithArrowXpos - xPos;

		ImageView arrow;
		// Above the anchor the down arrow points at it; below, the up arrow does.
		int id = onTop ? R.id.arrow_down : R.id.arrow_up;

		if (id == R.id.arrow_up)
			arrow = arrowUp;
		else
			arrow = arrowDown;

		ImageView hideArrow = (id == R.id.arrow_up) ? arrowDown : arrowUp;
		arrow.setVisibility(View.VISIBLE);

		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) arrow
				.getLayoutParams();

		// Centers the arrow on arrowPos; for example, an anchor center at 440 with xPos 180 and an
		// arrow 20 wide gives a margin of 250.
		param.leftMargin = arrowPos - arrowWidth / 2;
		arrow.setLayoutParams(param);
		// INVISIBLE rather than GONE, so the hidden arrow keeps its layout space.
		hideArrow.setVisibility(View.INVISIBLE);

		// Pick the animation style from the anchor position
		int pos = anchorRect.centerX() - this.arrowUp.getMeasuredWidth() / 2;

		switch (animationType) {
		case 1: // Left
			popupWindow
					.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left
							: R.style.Animations_PopDownMenu_Left);
			break;
		case 2: // Right
			popupWindow
					.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right
							: R.style.Animations_PopDownMenu_Right);
			break;
		case 3: // Center
			popupWindow
					.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center2
							: R.style.Animations_PopDownMenu_Center2);
			break;
		case 4: // Reflect
			popupWindow
					.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Reflect
							: R.style.Animations_PopDownMenu_Reflect);
			break;
		case 5: // Auto
			// Auto picks by the quarter of the screen the arrow lies in; for a screen 480 wide, pos
			// up to 120 is left, 121 to 359 center, 360 and above right.
			if (pos <= screenWidth / 4) {
				popupWindow
						.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left
								: R.style.Animations_PopDownMenu_Left);
			} else if (pos > screenWidth / 4 && pos < screenWidth / 4 * 3) {
				popupWindow
						.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center
								: R.style.Animations_PopDownMenu_Center);
			} else {
				popupWindow
						.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right
								: R.style.Animations_PopDownMenu_Right);
			}
			break;
		}

		// xPos and yPos are absolute screen coordinates, since NO_GRAVITY is used.
		popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
	}

	/**
	 * 1 left, 2 right, 3 center, 4 reflect, 5 auto; read only by showPopup.
	 */
	public final void setAnimationType(int type) {
		this.animationType = type;
	}

	/**
	 * Items are laid out only in showPopup, so they must be added before it.
	 */
	public final void addItem(final FolderItem item) {
		items.add(item);
	}
}
