/*
 * Shows a fixed grid popup centered on the screen, choosing one of four layouts by a size given at
 * construction. The constructor inflates the layout, tints the face and edge images, and doubles
 * the shadow dimensions. addItem collects items, setFolderName and setMyselfClickListener fill
 * fixed views, and showPopup fills the slots, sizes the window in dp and shows it. The slot count
 * that showPopup fills must exist in the inflated layout, so the constructor's size and the final
 * item count need to fall in the same bucket.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class MetroMenuPopup extends PopupMenuBase {
	/**
	 * Slot view ids in grid order, 16 in total, which matches the largest layout's slot count.
	 */
	static int layoutIds[];
	static int imageIds[];
	static int textIds[];
	private final View rootView;
	private final Context context;
	private final LayoutInflater inflater;
	private boolean enabled;
	private ArrayList items = new ArrayList();
	private boolean animated = true;
	private int animationType;
	
	static
    {
        layoutIds = new int[] { 
        	R.id.layoutFavor0, R.id.layoutFavor1, R.id.layoutFavor2, R.id.layoutFavor3,
        	R.id.layoutFavor4, R.id.layoutFavor5, R.id.layoutFavor6, R.id.layoutFavor7, 
        	R.id.layoutFavor8, R.id.layoutFavor9, R.id.layoutFavor10, R.id.layoutFavor11,
        	R.id.layoutFavor12, R.id.layoutFavor13, R.id.layoutFavor14, R.id.layoutFavor15
        };
        
        imageIds = new int[] {
        	R.id.imageFavor0, R.id.imageFavor1, R.id.imageFavor2, R.id.imageFavor3,
        	R.id.imageFavor4, R.id.imageFavor5, R.id.imageFavor6, R.id.imageFavor7,
        	R.id.imageFavor8, R.id.imageFavor9, R.id.imageFavor10, R.id.imageFavor11,
        	R.id.imageFavor12, R.id.imageFavor13, R.id.imageFavor14, R.id.imageFavor15
        };
        
        // Only four label ids exist, so only the first four slots ever get a text label.
        textIds = new int[] {
        	R.id.textFavor0, R.id.textFavor1, R.id.textFavor2, R.id.textFavor3
        };
    }

	public MetroMenuPopup(View view, int size) {
		super(view);
		
		context = view.getContext();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		enabled = true;
		// Buckets: under 6, 6 to 7, 8 to 11, 12 and up. showPopup picks the slot count from
		// items.size() with the same bounds, so size should match the item count.
		if(size < 6) {
			rootView = inflater.inflate(R.layout.metro5, null);
		} else if(size < 8) {
			rootView = inflater.inflate(R.layout.metro7, null);
		} else if(size < 12) {
			rootView = inflater.inflate(R.layout.metro11, null);
		} else {
			rootView = inflater.inflate(R.layout.metro, null);
		}
		setContentView(rootView);
		
		// The face is white at alpha 192 of 255; the right and bottom edges are black at alpha
		// 153.
		rootView.findViewById(R.id.imageFace)
			.setBackgroundColor(Color.argb(192, 255, 255, 255));
		rootView.findViewById(R.id.imageRight)
			.setBackgroundColor(Color.argb(153, 0, 0, 0));
		rootView.findViewById(R.id.imageBottom)
			.setBackgroundColor(Color.argb(153, 0, 0, 0));
		// Doubles the right shadow's width and top margin, and then the bottom shadow's height and
		// left margin, in place of the values from the layout.
		RelativeLayout.LayoutParams rLayout = (RelativeLayout.LayoutParams)rootView.findViewById(R.id.rightShadow).getLayoutParams();
		rLayout.width *= 2;
		rLayout.topMargin *= 2;
		rootView.findViewById(R.id.rightShadow).setLayoutParams(rLayout);
		rLayout = (RelativeLayout.LayoutParams)rootView.findViewById(R.id.bottomShadow).getLayoutParams();
		rLayout.height *= 2;
		rLayout.leftMargin *= 2;
		rootView.findViewById(R.id.bottomShadow).setLayoutParams(rLayout);
		animationType = 3;
	}
	
	/**
	 * Fills slots 0 to slotCount - 1, so slotCount must be at most 16, the length of layoutIds.
	 * Slots without an item are made INVISIBLE and keep their grid places.
	 */
	private void fillItems(List<FolderItem> list, int slotCount)
    {
        for(int j = 0; j < slotCount; j++)
        {
            // Both ids must exist in the inflated layout for every j below slotCount, or
            // findViewById returns null here.
            View view = rootView.findViewById(layoutIds[j]);
            ImageView imageview = (ImageView)rootView.findViewById(imageIds[j]);
            FolderItem item = null;
            if(j < list.size())
                item = list.get(j);
            if(item == null)
            {
                view.setVisibility(View.INVISIBLE);
            } else
            {
                view.setVisibility(View.VISIBLE);
                imageview.setImageBitmap(item.getIcon());
                // Slots 4 and above show only an icon and a click listener.
                if(j < textIds.length)
                    ((TextView)rootView.findViewById(textIds[j])).setText(item.getLabel());
                view.setOnClickListener(item.getClickListener());
            }
        }
    }
	
	public final void resetAnimationType() {
        animationType = 0;
    }
	
	/**
	 * Attaches the listener to the layout's imageMyself view.
	 */
	final void setMyselfClickListener(View.OnClickListener listener)
    {
        rootView.findViewById(R.id.imageMyself).setOnClickListener(listener);
    }
	
	public final void setFolderName(String name) {
		((TextView)rootView.findViewById(R.id.textFolderName)).setText(name);
	}
	
	public final void addItem(FolderItem item) {
		items.add(item);
	}
	
	public final void showPopup() {
		int location[] = new int[2];
        show();
        anchorView.getLocationOnScreen(location);
        // Slots are filled and the window sized only when enabled is true; otherwise the window
        // shows with its current content and size.
        if(enabled)
        {
            WindowManager windowmanager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowmanager.getDefaultDisplay();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            // The height in dp by item count is 200 up to 7, 240 up to 11, and 250 above that; for
            // example, 9 items at density 2 gives 480 pixels tall and 640 wide.
            int heightDp = items.size() <= 7 ? 200 : items.size() <= 11 ? 240 : 250;
            // Slot counts 5, 7, 11 and 16 match the four layouts; for example, 3 items fill 5
            // slots and hide 2.
            if(items.size() < 6)
            	fillItems(items, 5);
            else if(items.size() < 8)
                fillItems(items, 7);
            else if(items.size() < 12)
                fillItems(items, 11);
            else
                fillItems(items, 16);
            display.getMetrics(displaymetrics);
            popupWindow.setAnimationStyle(R.style.Animations_PopCenterMenu_Center2);
            popupWindow.setWidth((int)(320F * displaymetrics.density));
            popupWindow.setHeight((int)(heightDp * displaymetrics.density));
        }
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	}
	
}
