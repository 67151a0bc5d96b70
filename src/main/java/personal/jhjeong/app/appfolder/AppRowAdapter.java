/*
 * Supplies the rows of a list of FolderItem2 entries. It inflates manager_activity_row and caches
 * the row's child views in an AppRowHolder kept as the row's tag. Ordinary items are handed to the
 * manager's bindItemView. The manager's addItemEntry sentinel is drawn here as an add row, and its
 * go icon is wired to the click listener of the section that matches the entry's type.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class AppRowAdapter extends ArrayAdapter
{
    final ApplicationFolderManager manager;

    ArrayList items;

    public AppRowAdapter(ApplicationFolderManager manager, Context context, List objects)
    {
        super(context, R.layout.manager_activity_row, objects);
        this.manager = manager;
        // The list must be an ArrayList or this cast throws; this field and the ArrayAdapter
        // superclass share the same list, so a change made through either is seen by both.
        items = (ArrayList) objects;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        FolderItem2 item = (FolderItem2) items.get(position);

        AppRowHolder holder;
        View row = convertView;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once; a recycled row reuses the holder stored in its tag.
        if (row == null) {
            row = manager.layoutInflater.inflate(R.layout.manager_activity_row, null);

            holder = new AppRowHolder();
            holder.container = (RelativeLayout) row.findViewById(R.id.relativeLayout);
            holder.newFolderText = (TextView) row.findViewById(R.id.TextNewFolder);
            holder.layout = (LinearLayout) row.findViewById(R.id.linearLayout);
            holder.icon = (ImageView) row.findViewById(R.id.ImageIcon);
            holder.humanName = (TextView) row.findViewById(R.id.TextHumanName);
            holder.activityName = (TextView) row.findViewById(R.id.TextActivityName);
            holder.goIcon = (ImageView) row.findViewById(R.id.imageGoItem);
            row.setTag(holder);
        } else {
            holder = (AppRowHolder) row.getTag();
        }

        if (item != null) {
            // The comparison is by identity, so only the exact addItemEntry object gets the
            // add-row layout.
            if (item != manager.addItemEntry) {
                manager.bindItemView(holder, item);
            } else {
                holder.container.setVisibility(View.VISIBLE);
                holder.layout.setVisibility(View.GONE);
                holder.goIcon.setVisibility(View.VISIBLE);
                // Type -1 hides the go icon, and types 0, 1, 2 and 4 send its clicks to the app,
                // bookmark, contact and shortcut sections; any other type keeps the icon visible
                // with its listener unchanged.
                if (manager.addItemEntry.type == -1) {
                    holder.goIcon.setVisibility(View.GONE);
                } else if (manager.addItemEntry.type == 0){
                    holder.goIcon.setOnClickListener(manager.appSection.getClickListener());
                } else if (manager.addItemEntry.type == 1){
                    holder.goIcon.setOnClickListener(manager.bookmarkSection.getClickListener());
                } else if (manager.addItemEntry.type == 2){
                    holder.goIcon.setOnClickListener(manager.contactSection.getClickListener());
                } else if (manager.addItemEntry.type == 4){
                    holder.goIcon.setOnClickListener(manager.shortcutSection.getClickListener());
                }
            }
        }

        return row;
    }
}
