package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid popup with up to 16 item slots, shown in the middle of the window and sized by its item
 * count.
 */
public final class MetroMenuPopup extends PopupMenuBase {
	static int layoutIds[];
	static int imageIds[];
	static int textIds[];
	private final View rootView;
	private final Context context;
	private final LayoutInflater inflater;
	private boolean enabled;
	private ArrayList items = new ArrayList();
	private boolean animated = true;
	private int state;
	
	static
    {
        // Slot ids by index; only the first four slots have text labels.
        int tmpAllLayouts[] = { 
        	R.id.layoutFavor0, R.id.layoutFavor1, R.id.layoutFavor2, R.id.layoutFavor3,
        	R.id.layoutFavor4, R.id.layoutFavor5, R.id.layoutFavor6, R.id.layoutFavor7, 
        	R.id.layoutFavor8, R.id.layoutFavor9, R.id.layoutFavor10, R.id.layoutFavor11,
        	R.id.layoutFavor12, R.id.layoutFavor13, R.id.layoutFavor14, R.id.layoutFavor15
        };
        layoutIds = tmpAllLayouts;
        
        int tmpAllImages[] = {
        	R.id.imageFavor0, R.id.imageFavor1, R.id.imageFavor2, R.id.imageFavor3,
        	R.id.imageFavor4, R.id.imageFavor5, R.id.imageFavor6, R.id.imageFavor7,
        	R.id.imageFavor8, R.id.imageFavor9, R.id.imageFavor10, R.id.imageFavor11,
        	R.id.imageFavor12, R.id.imageFavor13, R.id.imageFavor14, R.id.imageFavor15
        };
        imageIds = tmpAllImages;
        
        int tmpAllTexts[] = {
        	R.id.textFavor0, R.id.textFavor1, R.id.textFavor2, R.id.textFavor3
        };
        textIds = tmpAllTexts;
    }

	public MetroMenuPopup(View view, int size) {
		super(view);
		
		context = view.getContext();
		inflater = (LayoutInflater)context.getSystemService("layout_inflater");
		enabled = true;
		// Buckets: under 6, 6 to 7, 8 to 11, 12 and up. show8 picks the slot count from
		// items.size() with the same bounds, so size should match the item count.
		if(size < 6) {
			rootView = (ViewGroup)inflater.inflate(R.layout.metro5, null);
		} else if(size < 8) {
			rootView = (ViewGroup)inflater.inflate(R.layout.metro7, null);
		} else if(size < 12) {
			rootView = (ViewGroup)inflater.inflate(R.layout.metro11, null);
		} else {
			rootView = (ViewGroup)inflater.inflate(R.layout.metro, null);
		}
		setContentView(rootView);
		
		// Alpha 192 is about 75% opaque white; 153 is 60% black for the shading panels.
		rootView.findViewById(R.id.imageFace)
			.setBackgroundColor(Color.argb(192, 255, 255, 255));
		rootView.findViewById(R.id.imageRight)
			.setBackgroundColor(Color.argb(153, 0, 0, 0));
		rootView.findViewById(R.id.imageBottom)
			.setBackgroundColor(Color.argb(153, 0, 0, 0));
		RelativeLayout.LayoutParams rLayout = (RelativeLayout.LayoutParams)rootView.findViewById(R.id.rightShadow).getLayoutParams();
		// Shadow thickness and offsets from the layout are doubled here.
		rLayout.width *= 2;
		rLayout.topMargin *= 2;
		rootView.findViewById(R.id.rightShadow).setLayoutParams(rLayout);
		rLayout = (RelativeLayout.LayoutParams)rootView.findViewById(R.id.bottomShadow).getLayoutParams();
		rLayout.height *= 2;
		rLayout.leftMargin *= 2;
		rootView.findViewById(R.id.bottomShadow).setLayoutParams(rLayout);
		state = 3;
	}
	
	/**
	 * Fills slots 0 to i - 1, so i must be at most 16, the length of layoutIds. Slots without an
	 * item are hidden with 4 and keep their grid places.
	 */
	private void fillItems(List list, int i)
    {
        for(int j = 0; j < i; j++)
        {
            View view = rootView.findViewById(layoutIds[j]);
            ImageView imageview = (ImageView)rootView.findViewById(imageIds[j]);
            FolderItem folderitem1 = null;
            if(j < list.size())
                folderitem1 = (FolderItem)list.get(j);
            if(folderitem1 == null)
            {
                view.setVisibility(4);
            } else
            {
                view.setVisibility(0);
                imageview.setImageBitmap(folderitem1.getIcon());
                if(j < textIds.length)
                    ((TextView)rootView.findViewById(textIds[j])).setText(folderitem1.getLabel());
                view.setOnClickListener(folderitem1.getClickListener());
            }
        }
    }
	
	public final void resetState() {
        state = 0;
    }
	
	final void setMyselfClickListener(android.view.View.OnClickListener onclicklistener)
    {
        rootView.findViewById(R.id.imageMyself).setOnClickListener(onclicklistener);
    }
	
	public final void setFolderName(String s) {
		((TextView)rootView.findViewById(R.id.textFolderName)).setText(s);
	}
	
	public final void addItem(FolderItem folderitem) {
		items.add(folderitem);
	}
	
	/**
	 * Items beyond the sixteenth are never shown.
	 */
	public final void show8() {
		int location[] = new int[2];
        show();
        anchorView.getLocationOnScreen(location);
        if(enabled)
        {
            WindowManager windowmanager = (WindowManager)context.getSystemService("window");
            Display display = windowmanager.getDefaultDisplay();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            // 200dp tall for up to 7 items, 240dp for up to 11, 250dp otherwise, always 320dp
            // wide; at density 2 with 7 items that is 640 x 400 px.
            int i = items.size() <= 7 ? 200 : items.size() <= 11 ? 240 : 250;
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
            popupWindow.setHeight((int)(i * displaymetrics.density));
        }
        popupWindow.showAtLocation(anchorView, 17, 0, 0);
	}
	
}
