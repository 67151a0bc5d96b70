/*
 * Caches the child views of one inflated list row so adapters call findViewById only once per row;
 * the holder is stored as the row's tag.
 */
package personal.jhjeong.app.appfolder;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class AppRowHolder
{
    RelativeLayout container;
    TextView newFolderText;
    LinearLayout layout;
    ImageView icon;
    TextView humanName;
    TextView activityName;
    CheckBox checkBox;
    ImageView goIcon;
}
