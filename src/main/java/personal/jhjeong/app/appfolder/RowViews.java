package personal.jhjeong.app.appfolder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the child views of one list row so they are found once per inflated row.
 */
final class RowViews {
	TextView detailText;
	LinearLayout container;
	ImageView iconImage;
	ImageView checkImage;
	TextView titleText;
	TextView subtitleText;
	ImageView badgeImage;
	ImageView arrowImage;
	ImageView moveImage;
	ImageView editImage;
	ImageView deleteImage;
}
