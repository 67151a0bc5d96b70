/*
 * Handles a tap on a list of formatted labels. It pulls an item id out of the tapped label and
 * scrolls the manager's item list to that item's position when the id is found in itemIndexMap.
 */
package personal.jhjeong.app.appfolder;

import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class ItemNameClickListener implements AdapterView.OnItemClickListener
{
    final ApplicationFolderManager manager;
    private final ArrayAdapter adapter;

    ItemNameClickListener(ApplicationFolderManager manager, ArrayAdapter adapter)
    {
        this.manager = manager;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        Spanned html = (Spanned) adapter.getItem(position);
        String label = html.toString();
        // The item id is the text inside the last pair of parentheses.
        int idx1 = label.lastIndexOf('(');
        int idx2 = label.lastIndexOf(')');
        // For "Camera (cam.main)" this gives "cam.main"; the label needs a '(' before its last
        // ')', or substring throws.
        String itemId = label.substring(idx1 + 1, idx2);
        Integer entryPos = (Integer) manager.itemIndexMap.get(itemId);

        // An id that is not in the map leaves the list where it is.
        if (entryPos != null) {
            ApplicationFolderManager.scrollToPosition(manager.itemListView, entryPos.intValue());
        }
    }
}
