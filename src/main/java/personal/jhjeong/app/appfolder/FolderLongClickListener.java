/*
 * Long-pressing a folder opens a delete confirmation dialog that shows a copy of the folder's row.
 * The row is built from manager_main_row with all marker images hidden. The icon, title and item
 * count are then filled in, and markers come back for an icon index of 999 or more, a pin time, or
 * linked widgets. When widgets use the folder, the warning names their count. The positive button
 * hands the folder and the pressed view to DeleteConfirmListener.
 */
package personal.jhjeong.app.appfolder;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FolderLongClickListener implements AdapterView.OnItemLongClickListener {
   final ApplicationFolderManager manager;

   FolderLongClickListener(ApplicationFolderManager manager) {
      this.manager = manager;
   }

   public final boolean onItemLongClick(AdapterView adapterview, View view, int idx, long id) {
      // The row is newly inflated for the dialog, so changing its markers does not touch the row
      // shown in the list.
      LinearLayout row = (LinearLayout)this.manager.layoutInflater.inflate(R.layout.manager_main_row, null);
      View deleteDialog = ((LayoutInflater)this.manager.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.deletion, null);
      FolderInfo folder = (FolderInfo)this.manager.folderList.get(idx);
      row.findViewById(R.id.TextNewFolder).setVisibility(View.GONE);
      row.findViewById(R.id.imageLinkMini).setVisibility(View.GONE);
      row.findViewById(R.id.imageSortMini).setVisibility(View.GONE);
      row.findViewById(R.id.imageFolderMini).setVisibility(View.GONE);
      row.findViewById(R.id.imageIconMini).setVisibility(View.GONE);
      row.findViewById(R.id.imageLockMini).setVisibility(View.GONE);
      row.findViewById(R.id.imageDefault).setVisibility(View.GONE);
      // Indexes inside folderIconIds use a bundled resource; any other index is drawn as a bitmap
      // from the index and the icon path.
      if (folder.iconIndex >= 0 && folder.iconIndex < ApplicationFolderManager.folderIconIds.length) {
         ((ImageView)row.findViewById(R.id.ImageIcon)).setImageResource(ApplicationFolderManager.folderIconIds[folder.iconIndex]);
      } else {
         ((ImageView)row.findViewById(R.id.ImageIcon)).setImageBitmap(ApplicationFolderWidget.getIconBitmap(this.manager, folder.iconIndex, folder.iconPath));
      }

      ((TextView)row.findViewById(R.id.TextHumanName)).setText(folder.title);
      ((TextView)row.findViewById(R.id.TextHumanName)).setTextColor(Color.BLACK);
      // A folder with no entry names shows an empty count instead of zero.
      if (folder.entryNames == null) {
         ((TextView)row.findViewById(R.id.TextActivityCount)).setText("");
      } else {
         ((TextView)row.findViewById(R.id.TextActivityCount)).setText(this.manager.getString(R.string.activity_count_label, new Object[] {
                     Integer.valueOf(folder.entryNames.length), ""
                  }));
      }

      ((LinearLayout)deleteDialog.findViewById(R.id.linearLayout)).addView(row);
      // The widget count drives both the link marker and the warning text. With 3 widgets the
      // message is warning3 formatted with 3; with 0 the plain warning2 text stays.
      int items = this.manager.countFolderWidgets(folder.folderId);
      ((TextView)deleteDialog.findViewById(R.id.textDelete)).setText(R.string.folder_deletion_warning2);
      if (folder.iconIndex >= 999) {
         row.findViewById(R.id.imageIconMini).setVisibility(View.VISIBLE);
      }

      if (folder.pinTime > 0L) {
         row.findViewById(R.id.imageLockMini).setVisibility(View.VISIBLE);
      }

      if (items > 0) {
         row.findViewById(R.id.imageLinkMini).setVisibility(View.VISIBLE);
         ((TextView)deleteDialog.findViewById(R.id.textDelete)).setText(this.manager.getString(R.string.folder_deletion_warning3, new Object[] {
                     Integer.valueOf(items)
                  }));
      }

      AlertDialog.Builder bubleDialog = (new AlertDialog.Builder(this.manager)).setView(deleteDialog).setTitle(R.string.folder_deletion_warning);
      // A negative count leaves only the Cancel button, so deletion cannot be confirmed.
      if (items >= 0) {
         bubleDialog.setPositiveButton(R.string.ok_title, new DeleteConfirmListener(this, folder, view)).setNegativeButton(R.string.cancel_title, null).create().show();
      } else {
         bubleDialog.setNegativeButton(R.string.cancel_title, null).create().show();
      }

      // Returning true consumes the long press, so no normal item click follows it.
      return true;
   }
}
