/*
 * Creates a folder when clicked. It stores a new record through FolderDbAdapter, reads back the
 * record's position and inserts a matching FolderInfo just before the trailing new-folder row. It
 * then refreshes and scrolls the folder list, schedules a highlight animation and shows a hint
 * toast.
 */
package personal.jhjeong.app.appfolder;

import android.database.Cursor;
import android.view.View;

import java.util.Date;

final class NewFolderClickListener implements View.OnClickListener
{
    final FolderRowAdapter adapter;

    NewFolderClickListener(FolderRowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        // The id is the current time in milliseconds cast to int, so only the low 32 bits are
        // kept.
        int id = (int) new Date().getTime();
        FolderDbAdapter adapter1 = new FolderDbAdapter(adapter.manager);
        adapter1.open();
        adapter1.addFolder(id, adapter.manager.getString(R.string.new_label), "", 0, "", "", "", -1, 0, 0L, 1, 0);
        Cursor c = adapter1.queryWidgetFolders(id);
        c.moveToFirst();
        // The first column of the query's first row is taken as the new folder's position.
        int pos = c.getInt(0);
        c.close();
        adapter1.close();
        FolderInfo pi = new FolderInfo(adapter.manager, id, adapter.manager.getString(R.string.new_label), 0, "", 0, 0L, pos);
        // Inserting at size - 1 keeps the new-folder sentinel at the end of the list.
        adapter.items.add(adapter.items.size() - 1, pi);
        adapter.manager.folderAdapter.notifyDataSetChanged();
        adapter.manager.folderListView.setSelection(adapter.manager.folderList.size() - 1);
        // The 100 ms delay gives the list time to lay out the new row before the runnable looks
        // for it.
        adapter.manager.folderListView.postDelayed(new NewFolderAnimationRunnable(this), 100);
        ToastHelper.showToast(adapter.manager, R.string.new_hint_label);
    }
}
