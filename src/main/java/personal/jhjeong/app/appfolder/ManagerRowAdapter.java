/*
 * Adapts a list of FolderItem2 to checkable rows inflated from manager_activity_row_check. Each
 * row's child views are looked up once, kept in an AppRowHolder stored as the view's tag, and then
 * filled by the manager's bindCheckableItemView, so the binding rules live in the manager.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class ManagerRowAdapter extends ArrayAdapter {
	ArrayList items;
	final ApplicationFolderManager	manager;

        public ManagerRowAdapter(ApplicationFolderManager manager, Context context, List list) {
        	super(context, R.layout.manager_activity_row_check, list);
        	this.manager = manager;
                // The same list given to super, cast to ArrayList; passing any other List type
                // throws ClassCastException here.
                items = (ArrayList) list;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
        	AppRowHolder holder;
        	FolderItem2 item = (FolderItem2)items.get(position);
			// A recycled row already carries its holder as its tag, so findViewById runs only for
			// newly inflated rows.
			if (convertView == null) {
				convertView = manager.layoutInflater.inflate(R.layout.manager_activity_row_check, null);
						
				holder = new AppRowHolder();
				holder.container = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
				holder.newFolderText = (TextView)convertView.findViewById(R.id.TextNewFolder);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
				holder.icon = (ImageView) convertView.findViewById(R.id.ImageIcon);
				holder.humanName = (TextView) convertView.findViewById(R.id.TextHumanName);
				holder.activityName = (TextView) convertView.findViewById(R.id.TextActivityName);
			    holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			    holder.goIcon = (ImageView) convertView.findViewById(R.id.imageEdit);
				convertView.setTag(holder);
			} else {
				holder = (AppRowHolder) convertView.getTag();
			}
			// A null entry skips binding, so a recycled row keeps whatever its previous item
			// showed.
			if (item != null) manager.bindCheckableItemView(holder, item);
	
	        return convertView;
        } //getView()

}
