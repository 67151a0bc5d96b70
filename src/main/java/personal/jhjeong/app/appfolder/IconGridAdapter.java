/*
 * Supplies the folder icon choices as square image views, one per entry of
 * ApplicationFolderManager.folderIconIds, each sized to 42 density-independent pixels. Item and id
 * are both the position, so a click handler maps a position back into the same array.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class IconGridAdapter extends BaseAdapter {
	final ApplicationFolderManager	manager;
    private Context mContext;
     
    /**
     * Refers to the manager's static icon array rather than a local list, so the count follows its
     * length.
     */
    private int[] mImageIds = ApplicationFolderManager.folderIconIds;
    
    private int imgSize;
     
    public IconGridAdapter(ApplicationFolderManager manager, Context c) {
    	this.manager = manager;
    	WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		float factor = metrics.density;
		// Converts 42 dp to pixels: at density 1.5 this is 63 + 0.9 = 63.9, truncated to 63, and
		// at density 2 it is 84.9, truncated to 84.
		imgSize = (int) (42 * factor + 0.9);
		mContext = c;
    }
     
    public int getCount() {
        return mImageIds.length;
    }
     
    public Object getItem(int position) {
        return position;
    }
     
    public long getItemId(int position) {
        return position;
    }
     
    public View getView(final int position, View convertView,
            final ViewGroup parent) {
    	// A new ImageView is built on every call; convertView is not reused.
    	ImageView iv = new ImageView(mContext);
        iv.setImageResource(mImageIds[position]);

        //LayoutParam 설정
        Gallery.LayoutParams  layoutParam = new Gallery.LayoutParams(imgSize, imgSize);
        iv.setLayoutParams(layoutParam);
        //스케일 설정
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
          
        return iv;
    }
}
