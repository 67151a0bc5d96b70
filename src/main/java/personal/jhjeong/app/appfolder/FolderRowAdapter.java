/*
 * Supplies folder rows. It inflates manager_main_row and caches its views in a RowViews holder
 * kept as the row's tag. Regular FolderInfo rows are filled by the manager's bindFolderView. The
 * manager's newFolderEntry sentinel is drawn as a new-folder row whose click goes to a
 * NewFolderClickListener, which inserts into this adapter's items list.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class FolderRowAdapter extends ArrayAdapter
{
    final ApplicationFolderManager manager;

    ArrayList items;

    public FolderRowAdapter(ApplicationFolderManager manager, Context context, List objects)
    {
        super(context, R.layout.manager_main_row, objects);
        this.manager = manager;
        // Requires an ArrayList; NewFolderClickListener inserts into this list, and the
        // ArrayAdapter superclass reads the same list.
        items = (ArrayList) objects;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        FolderInfo folder = (FolderInfo) items.get(position);

        RowViews holder;
        View row = convertView;
        // The layout is inflated only when no recycled row is given; a reused row still carries
        // the RowViews from its earlier inflate.
        if (row == null) {
            row = manager.layoutInflater.inflate(R.layout.manager_main_row, null);

            holder = new RowViews();
            holder.newFolderText = (TextView) row.findViewById(R.id.TextNewFolder);
            holder.container = (LinearLayout) row.findViewById(R.id.linearLayout);
            holder.iconImage = (ImageView) row.findViewById(R.id.ImageIcon);
            holder.defaultImage = (ImageView) row.findViewById(R.id.imageDefault);
            holder.nameText = (TextView) row.findViewById(R.id.TextHumanName);
            holder.detailText = (TextView) row.findViewById(R.id.TextActivityCount);
            holder.editImage = (ImageView) row.findViewById(R.id.imageEdit);
            holder.linkImage = (ImageView) row.findViewById(R.id.imageLinkMini);
            holder.sortImage = (ImageView) row.findViewById(R.id.imageSortMini);
            holder.miniIconImage = (ImageView) row.findViewById(R.id.imageIconMini);
            holder.lockImage = (ImageView) row.findViewById(R.id.imageLockMini);
            row.setTag(holder);
        } else {
            holder = (RowViews) row.getTag();
        }

        if (folder != null) {
            // The comparison is by identity, so only the sentinel object shows the new-folder
            // text; visibility is set explicitly because a recycled row may have shown either kind
            // of row.
            if (folder != manager.newFolderEntry) {
                manager.bindFolderView(holder, folder);
            } else {
                holder.newFolderText.setVisibility(View.VISIBLE);
                holder.container.setVisibility(View.GONE);
                holder.newFolderText.setOnClickListener(new NewFolderClickListener(this));
            }
        }

        return row;
    }
}
