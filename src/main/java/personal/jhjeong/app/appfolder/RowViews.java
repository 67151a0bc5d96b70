/*
 * Plain holder of view references for one row; it has no behaviour, and each field stays null
 * until some code assigns it.
 */
package personal.jhjeong.app.appfolder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RowViews {
	TextView detailText;
	LinearLayout container;
	ImageView iconImage;
	ImageView lockImage;
	TextView newFolderText;
	TextView nameText;
	ImageView editImage;
	ImageView defaultImage;
	ImageView sortImage;
	ImageView linkImage;
	ImageView miniIconImage;
}
