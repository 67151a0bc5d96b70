/*
 * Holds one list row's view references: name and folder texts, icons, the item layout and the
 * new-folder layout. It has no behavior.
 */
package personal.jhjeong.app.appfolder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RowViewHolder{

	TextView newFolderText;
	TextView humanName;
	ImageView icon;
	TextView activityName;
	LinearLayout itemLayout;
	ImageView goIcon;
	RelativeLayout newFolderLayout;
	
}
