/*
 * Shows a grid popup of FolderItem cells. Items collect through addItem; showMenu then rebuilds a
 * table from them, sizing columns from the first cell's measured width and the screen width,
 * capping the scroll height when the rows would overflow the screen, picking an animation from
 * where the anchor sits, and showing the window centered. The folder layout is inflated once in
 * the constructor, and setTitle and setSettingsButton change it directly, so they work before or
 * after showMenu. Items and the animation mode must be set before showMenu to take effect in that
 * showing.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

public final class ActionPopupMenu extends PopupMenuBase {

    /**
     * Chooses the folder layout over folder_g and black item text when true; white text and
     * folder_g otherwise.
     */
    private boolean darkTheme;
    
    /**
     * Kept in insertion order; showMenu places them left to right, filling each row before
     * starting the next.
     */
    private ArrayList<FolderItem> items = new ArrayList<FolderItem>();
    
    private final Context context;

    /**
     * Read only in showMenu; values 1, 2, 4 and 5 pick an up or down variant, 3 a fixed one.
     */
    private int animationMode;
    
    /**
     * Set in showMenu while the table is still empty, so it comes from the first cell and applies
     * to every row.
     */
    private int columnsPerRow;

    private float density;

    private int screenWidth;

    private int screenHeight;

    /**
     * Measured width of the first cell only; both the column count and the popup width assume
     * every cell has this width.
     */
    private int itemWidth;

    private final View folderView;

    private final LayoutInflater inflater;

    private TableLayout tableLayout;

    private ScrollView scrollView;
    
    public ActionPopupMenu(View anchor, boolean dark) {

        super(anchor);
        
        this.context = anchor.getContext();
        // The same inflater builds the folder layout here and one cell per item in showMenu.
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.darkTheme = dark;
        this.folderView = this.inflater.inflate(
                dark ? R.layout.folder : R.layout.folder_g, null);

        // Must come before any show() call, since the base class throws IllegalStateException
        // without a content view.
        setContentView(folderView);

        // The table and scroll view are kept so showMenu can refill the rows and shrink the scroll
        // height.
        this.tableLayout = (TableLayout) folderView.findViewById(R.id.tableLayout);
        this.scrollView = (ScrollView) folderView.findViewById(R.id.scrollView);
        // Mode 5, the centre animation pair, applies until setAnimationMode changes it.
        this.animationMode = 5;
    }

    public final void showMenu() {

        int index;
        final int[] location = new int[2];

        // Only applies background, wrap-content sizing and touch settings; the window appears at
        // the showAtLocation call at the end, and the width set there replaces wrap-content.
        show();
        // location[1] is the anchor's top edge on screen, later compared with the screen's middle.
        anchorView.getLocationOnScreen(location);
        
        // Rows of an earlier showMenu are dropped, so each item is laid out once.
        tableLayout.removeAllViews();
        
        for (index = 0; index < items.size(); index++) {
            final String title = ((FolderItem) items.get(index)).getLabel();
            final Bitmap icon = ((FolderItem) items.get(index)).getIcon();
            final Bitmap badge = ((FolderItem) items.get(index)).getBadge();
            final View.OnClickListener listener = ((FolderItem) items.get(index))
                    .getClickListener();

            final LinearLayout container = (LinearLayout) inflater.inflate(R.layout.action_item_window, null);
            final ImageView img = (ImageView) container.findViewById(R.id.icon);
            final TextView text = (TextView) container.findViewById(R.id.title);

            // With no icon the image view keeps its inflated state and any badge is ignored; a
            // badge is drawn as the image's background behind the icon.
            if (icon != null) {
                if (badge != null) {
                    img.setBackgroundDrawable(new BitmapDrawable(badge));
                }
                img.setImageBitmap(icon);
            }

            text.setTextColor(darkTheme ? Color.BLACK : Color.WHITE);

            // A null label shows as empty text rather than leaving the layout's default.
            if (title != null) {
                text.setText(title);
            }
            else {
                text.setText("");
            }

            // Without a listener the cell is still made focusable and clickable, but a tap does
            // nothing.
            if (listener != null) {
                container.setOnClickListener(listener);
            }

            container.setFocusable(true);
            container.setClickable(true);

            // getChildAt returns null for an out-of-range index, so on the first item (count 0,
            // index -1) tr is null.
            TableRow tr = (TableRow) tableLayout.getChildAt(tableLayout.getChildCount()-1);

            // Screen metrics and the column count are taken once per showMenu, on the first item.
            // Example: width 480, density 1.5, cell width 90 gives (480 - 12) / 90 = 5.2,
            // truncated to 5 columns.
            if (tableLayout.getChildCount() == 0) {
                Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                density = dm.density;
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
                container.measure(View.MeasureSpec.UNSPECIFIED, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemWidth = container.getMeasuredWidth();
                columnsPerRow = (int) ((screenWidth - 8 * density) / itemWidth); 
            }

            // Creates the first row for the first item.
            if (tr == null) {
                tr = new TableRow(context);
                tableLayout.addView(tr);
            }

            // A full row starts a new one; with 5 columns the sixth item opens row two.
            if (tr.getChildCount() >= columnsPerRow) {
                tr = new TableRow(context);
                tableLayout.addView(tr);
            }

            tr.addView(container);
        }

        // The height check runs only when there is more than one row.
        if (items.size() > columnsPerRow) {
            tableLayout.getChildAt(0).measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int rowHeight = tableLayout.getChildAt(0).getMeasuredHeight();
            tableLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int tableHeight = tableLayout.getMeasuredHeight();

            // Triggers when the table plus one more row would exceed the screen height.
            if (tableHeight + rowHeight > screenHeight) {
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                // Fits as many whole rows as the screen holds minus one. Example: screen 800, row
                // 120 gives 800 / 120 = 6, minus 1 is 5 rows, so 600 pixels of scroll height.
                params.height = (screenHeight / rowHeight - 1) * rowHeight;
                scrollView.setLayoutParams(params);
            }
        }

        // True when the anchor's vertical centre lies below the screen's middle. Example: screen
        // 800, anchor top 500 and height 100 gives 550 > 400, so the menu pops up.
        boolean popsUp = (screenHeight / 2 < location[1] + anchorView.getHeight() / 2);

        // Mode 3 always uses the centre animation. Any value outside 1 to 5 leaves the
        // animation unchanged.
        switch (animationMode) {
            case 1:
                popupWindow.setAnimationStyle(popsUp ? R.style.Animations_PopUpMenu_Left
                        : R.style.Animations_PopDownMenu_Left);
                break;

            case 2:
                popupWindow.setAnimationStyle(popsUp ? R.style.Animations_PopUpMenu_Right
                        : R.style.Animations_PopDownMenu_Right);
                break;

            case 3:
                popupWindow.setAnimationStyle(R.style.Animations_PopCenterMenu_Center);
                break;
            
            case 4:
                popupWindow.setAnimationStyle(popsUp ? R.style.Animations_PopUpMenu_Reflect
                        : R.style.Animations_PopDownMenu_Reflect);
                break;
                
            case 5:
                popupWindow.setAnimationStyle(popsUp ? R.style.Animations_PopUpMenu_Center
                        : R.style.Animations_PopDownMenu_Center);
                break;
            default:
                break;
        }

        // With no items no row exists to measure, so the window falls back to wrap-content width.
        if (items.size() == 0) {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        else {
            TableRow tableRow = (TableRow) tableLayout.getChildAt(0);
            // Width is 8 dp of padding plus the first row's cells, the widest row since rows fill
            // in order. Example: density 1.5, cell 90, 5 cells gives 12 + 450 = 462.
            float width = 8 * density + itemWidth * tableRow.getChildCount();
            // Adding 0.999 before truncating rounds a fractional width up, so 462.5 becomes 463.
            popupWindow.setWidth((int) (width + 0.999));
        }

        // The anchor only provides the window; the popup is centred in it with zero offsets,
        // whatever the anchor's position.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * Takes effect at the next showMenu, where the animation style is chosen.
     */
    public final void setAnimationMode(int animationMode) {
        this.animationMode = animationMode;
    }

    /**
     * A null listener makes the button invisible but keeps its space; otherwise icon is a drawable
     * resource id shown on the button.
     */
    final void setSettingsButton(View.OnClickListener listener, int icon) {

        ImageView btnSettings = (ImageView) folderView.findViewById(R.id.imageSettings);

        if (listener == null) {
            btnSettings.setVisibility(View.INVISIBLE);
        }
        else {
            btnSettings.setOnClickListener(listener);
            btnSettings.setImageResource(icon);
            btnSettings.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the folder layout's label directly, with no effect on the items.
     */
    final void setTitle(String string) {

        TextView titleLabel = (TextView) folderView.findViewById(R.id.textLabel);
        titleLabel.setText(string);
    }

    /**
     * The item appears only at the next showMenu, which rebuilds every row.
     */
    public final void addItem(FolderItem item) {
        items.add(item);
    }
}
