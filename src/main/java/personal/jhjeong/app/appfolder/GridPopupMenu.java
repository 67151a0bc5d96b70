/*
 * Pop-up menu that lays out FolderItems in a table grid sized to the screen and the anchor.
 * Callers add items with addItem, may pick an animation with setAnimationType, and then call
 * showPopup. showPopup reads the screen size and the free space on the roomier side of the anchor,
 * and only then calls layoutItems, which uses those values to fix the column count. It then
 * measures the content, picks x and y, shrinks the scroll area when the menu would not fit, points
 * the arrow at the anchor's centre, and shows the window.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 아이템의 배열이 Grid에 따라 배열되는 PopupMenu
 * 
 */
public final class GridPopupMenu extends PopupMenuBase {
    /**
     * Inflated grid_popup layout set as the popup content; it holds both arrows, the table and the
     * scroll view.
     */
    private final View				   rootView;
    private final ImageView			   arrowDown;
    private final ImageView			   arrowUp;
    private TableLayout				   tableLayout;
    private ScrollView				   scrollView;
    private final Context			   context;
    private final LayoutInflater	   inflater;
    /**
     * Filled by addItem and read in order by layoutItems, so insertion order is grid order, row by
     * row.
     */
    private ArrayList<FolderItem>	   items = new ArrayList<FolderItem>();
    /**
     * Set by layoutItems from the display metrics when the first item is placed.
     */
    private float					   density;
    /**
     * Set in showPopup before layoutItems runs, because the column count is derived from screenWidth.
     */
    private int						   screenWidth;
    /**
     * Set in showPopup and compared with the anchor's top and bottom to choose a side.
     */
    private int						   screenHeight;
    /**
     * Measured width of the first item; every column is assumed to be this wide.
     */
    private int						   itemWidth;
    /**
     * Items per row, fixed when the first item is laid out.
     */
    private int						   columnCount;
    /**
     * Pixels between the anchor and the screen edge on the side the popup opens toward; caps the
     * row count and the scroll height.
     */
    private int						   availableHeight;
    /**
     * 1: 좌측, 2: 우측, 3: 가운데, 4: Reflect, 5: 자동
     */
    private int						   animationType;

    /**
     * 생성자. 레이아웃을 초기화 한다.
     * 
     * @param anchor
     *            아이템의 View
     */
    public GridPopupMenu(final View anchor) {
        super(anchor);
        this.context = anchor.getContext();
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = this.inflater.inflate(R.layout.grid_popup, null);
        this.arrowDown = (ImageView) this.rootView.findViewById(R.id.arrow_down);
        this.arrowUp = (ImageView) this.rootView.findViewById(R.id.arrow_up);
        setContentView(this.rootView);
        this.tableLayout = (TableLayout) this.rootView.findViewById(R.id.tableLayout);
        this.scrollView = (ScrollView) this.rootView.findViewById(R.id.scroller);
        // 5 is the automatic choice based on where the anchor sits on screen.
        this.animationType = 5;
    }

    /**
     * 아이템을 Grid에 맞게 TableRow에 배열한다.
     */
    private void layoutItems() {
        // Each item is inflated into its own container and appended to the last row, starting a
        // new row once that row holds columnCount children.
        for (int i = 0; i < items.size(); i++) {
            String title = ((FolderItem) items.get(i)).getLabel();
            Bitmap bitmap = ((FolderItem) items.get(i)).getIcon();
            Bitmap iconShadow = ((FolderItem) items.get(i)).getBadge();
            View.OnClickListener itemClickListener = ((FolderItem) items.get(i)).getClickListener();
            LinearLayout container = (LinearLayout) this.inflater.inflate(
                    R.layout.action_item_window, null);
            ImageView image = (ImageView) container.findViewById(R.id.icon);
            TextView text = (TextView) container.findViewById(R.id.title);
            // Without an icon neither the icon nor the badge background is set, even when a badge
            // exists.
            if (bitmap != null) {
                if (iconShadow != null) {
                    image.setBackgroundDrawable(new BitmapDrawable(iconShadow));
                }
                image.setImageBitmap(bitmap);
            }
            text.setTextColor(Color.WHITE);
            if (title != null){
                text.setText(title);
            } else {
                text.setText("");
            }

            // Items without a listener are still made focusable and clickable, but a tap does
            // nothing.
            if (itemClickListener != null) {
                container.setOnClickListener(itemClickListener);
            }
            container.setFocusable(true);
            container.setClickable(true);

            // ViewGroup.getChildAt returns null for index -1, so an empty table gives null here,
            // handled below.
            TableRow tableRow = (TableRow) tableLayout.getChildAt(tableLayout.getChildCount() - 1);
            // Grid dimensions are worked out once, while the table is still empty, from the first
            // item's measured size.
            if (tableLayout.getChildCount() == 0) {
            	WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            	Display display = wm.getDefaultDisplay();
            	DisplayMetrics metrics = new DisplayMetrics();
            	display.getMetrics(metrics);
            	density = metrics.density;
                container.measure(View.MeasureSpec.UNSPECIFIED, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.itemWidth = container.getMeasuredWidth();  // 아이템 하나의 가로길이를 구한다
                // E.g. 10 items give sq = 3.
                int sq = (int) Math.sqrt(items.size()); // 제곱근을 대충 구해서 세로수를 계산 한다. 
                // rows is sq capped by how many item heights fit in availableHeight less 32 dp,
                // and never below 1.
                int rows = Math.max(
                        Math.min(
                                sq, (availableHeight - (int) (32 * density)) / container.getMeasuredHeight() // 설정된 값보다 큰 세로수로 늘리지 않는다.
                        )
                        , 1);
                // E.g. screen 480 px, density 1.5 and item width 80 px give (480 - 12) / 80 =
                // 5.85, truncated to 5 columns.
                this.columnCount = (int) ((screenWidth - 8 * density) / itemWidth); // screen width / itemWidth이며 여백을 조금 둔다.
                // Shrinks columns to the ceiling of items / rows; with 10 items and 3 rows that is
                // (10 + 2) / 3 = 4, giving rows of 4, 4 and 2.
                this.columnCount = Math.min(columnCount, (this.items.size() + rows - 1) / rows); // item수/row의 값으로 columnCount를 다시 설정한다.
            }

            // Only on the first item, when no row exists yet.
            if (tableRow == null) {
                tableRow = new TableRow(this.context);
                tableLayout.addView(tableRow);
            }

            // The current row is full, so this item opens the next row.
            if (tableRow.getChildCount() >= columnCount) {
                tableRow = new TableRow(this.context);
                tableLayout.addView(tableRow);
            }

            tableRow.addView(container);
        }
    }

    /**
     * anchor 기준으로 위아래 중 여백이 더 큰 쪽에 팝업 화살표 표시 및 팝업을 보여준다.
     */
    public final void showPopup() {
    	// Screen size is read first because layoutItems, called below, derives the column count
    	// from screenWidth.
    	WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    	Display display = wm.getDefaultDisplay();  
    	DisplayMetrics metrics = new DisplayMetrics();
    	display.getMetrics(metrics);
    	screenWidth = display.getWidth();
    	screenHeight = display.getHeight();
        show();

        int[] location = new int[2];
        // Anchor bounds in screen coordinates, matching showAtLocation's coordinates below.
        this.anchorView.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + this.anchorView.getWidth(), location[1]
                + this.anchorView.getHeight());

        // The popup opens above only when there is strictly more room above than below; a tie
        // opens below.
        boolean onTop = anchorRect.top > (screenHeight - anchorRect.bottom);
        availableHeight = onTop ? anchorRect.top : screenHeight - anchorRect.bottom;
        // Must follow the availableHeight and screenWidth assignments, which it reads.
        this.layoutItems(); // Grid에 맞게 아이템을 배열한다.
        this.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Height and width of the whole popup content after the grid has been filled.
        int height = this.rootView.getMeasuredHeight();
        int menuWidth = this.rootView.getMeasuredWidth();

        int xpos = 0;
        int ypos = 0;

        // When the menu would run off the right edge it is right-aligned with the anchor; e.g.
        // anchor left 400, width 60, menu 200, screen 480: 600 > 480, so x = 400 - 140 = 260.
        if ((anchorRect.left + menuWidth) > this.screenWidth) {
            xpos = anchorRect.left - (menuWidth - this.anchorView.getWidth());
        } else {
            // Centred on an anchor wider than the menu, otherwise left-aligned with it.
            if (this.anchorView.getWidth() > menuWidth) {
                xpos = anchorRect.centerX() - (menuWidth / 2);
            } else {
                xpos = anchorRect.left;
            }
        }

        // Right-alignment can go negative for a wide menu, so x is clamped to the screen's left
        // edge.
        if (xpos < 0){
            xpos = 0;
        }

        // ScrollView 위아래 여백
        int popUpBottomMargin = 15;
        // Above the anchor: if the menu is taller than the space above, the scroll view is shrunk
        // to that space less two 15 px margins and 19 dp, and the window is placed 15 px from the
        // top.
        if (onTop) {
            if (height > anchorRect.top) {
                ViewGroup.LayoutParams scrollParams = scrollView.getLayoutParams();
                scrollParams.height = (int) (anchorRect.top - popUpBottomMargin * 2 - 19 * metrics.density);
                scrollView.setLayoutParams(scrollParams);
                ypos = popUpBottomMargin;
            } else {
                ypos = anchorRect.top - height;
            }
        } else {
            // Below the anchor: the window always starts at its bottom edge, shrunk the same way
            // when taller than availableHeight.
            ypos = anchorRect.bottom;
            if (height > availableHeight) {
                ViewGroup.LayoutParams scrollParams = scrollView.getLayoutParams();
                scrollParams.height = (int) (availableHeight - popUpBottomMargin * 2 - 19 * metrics.density);
                scrollView.setLayoutParams(scrollParams);
            }
        }
        
        // 아이템이 없는 경우 고정 크기
        if ( items.size() == 0 ) {
        	ViewGroup.LayoutParams scrollParams = scrollView.getLayoutParams();
        	scrollParams.width = (int)(84*metrics.density);
        	scrollParams.height = (int)(32*metrics.density);
            scrollView.setLayoutParams(scrollParams);
        }

        // The shown arrow points at the anchor: down when the menu sits above it, up otherwise.
        int arrowId = R.id.arrow_up;
        if (onTop) {
            arrowId = R.id.arrow_down;
        }

        // Anchor centre measured from the popup's left edge.
        int arrowPos = anchorRect.centerX() - xpos;

        ImageView showArrow = (arrowId == R.id.arrow_up) ? this.arrowUp	: this.arrowDown;
        ImageView hideArrow = (arrowId == R.id.arrow_up) ? this.arrowDown	: this.arrowUp;
        // Both arrows are treated as having the up arrow's width.
        int arrowWidth = arrowUp.getMeasuredWidth();
        showArrow.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();
        // Centres the arrow on the anchor; e.g. anchor centre 430, xpos 260 and arrow width 20
        // give a left margin of 170 - 10 = 160.
        param.leftMargin = arrowPos - arrowWidth / 2;
        showArrow.setLayoutParams(param);
        // INVISIBLE keeps the hidden arrow's space in the layout.
        hideArrow.setVisibility(View.INVISIBLE);

        // Quarter marks for the automatic choice; with screen 480 they are 120 and 480 / 4 * 3 =
        // 360, since the division happens first.
        int screenLeftQuadWidth = this.screenWidth / 4;
        int screenRightQuadWidth = this.screenWidth / 4 * 3;
        int anchorCenterWidth = anchorRect.centerX() - this.arrowUp.getMeasuredWidth() / 2;

        // Each style has an up variant when the menu opens above and a down variant otherwise; a
        // type outside 1 to 5 sets no style.
        switch (this.animationType) {
        case 1:
            this.popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
            break;
        case 2:
            this.popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
            break;
        case 3:
            this.popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
            break;
        case 4:
            this.popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect);
            break;
        case 5:
            // E.g. on a 480 px screen, an adjusted anchor centre of 100 is at most 120 and
            // animates from the left, 300 from the centre, 400 from the right.
            if (anchorCenterWidth <= screenLeftQuadWidth) {
                this.popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
            } else if ((anchorCenterWidth > screenLeftQuadWidth)	&& (anchorCenterWidth < screenRightQuadWidth)) {
                this.popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
            } else {
                this.popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
            }
            break;
        }

        // Placed at the computed screen position with no gravity applied.
        this.popupWindow.showAtLocation(this.anchorView, Gravity.NO_GRAVITY, xpos, ypos);
    }

    /**
     * PopupMenu의 에니메이션의 타입을 결정 좌측,가운데,우측,자동중 선택한다.
     * 
     * @param animationType
     *            1: 좌측, 2: 우측, 3: 가운데, 4: Reflect, 5: 자동
     */
    public final void setAnimationType(final int animationType) {
        // Read only when showPopup runs, so it must be set before that call.
        this.animationType = animationType;
    }

    /**
     * PopupMenu의 각각의 Item을 추가한다.
     */
    public final void addItem(final FolderItem action) {
        // Only showPopup lays items out, so items must be added before it is called.
        this.items.add(action);
    }
}
