/*
 * Opens a one-entry quick action anchored on the tapped shortcut row, and its delete entry runs
 * DeleteClickListener for that shortcut.
 */
package personal.jhjeong.app.appfolder;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

final class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
	final ApplicationShortcutManager	manager;

	ShortcutItemClickListener(ApplicationShortcutManager manager) {
		this.manager = manager;
	}

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped position indexes manager.shortcuts directly, so that list must be in
				// the adapter's order.
				FolderItem2 shortcut = (FolderItem2)manager.shortcuts.get(position);
				// Creating the instance of FolderItem
			    final FolderItem item = new FolderItem();
			    final TextQuickAction quickAction = new TextQuickAction(view,"","");

			    item.setLabel(manager.getString(R.string.delete_label));
			    item.setIcon(BitmapFactory.decodeResource(manager.getResources() , R.drawable.delete));
			    // The quick action is passed along so DeleteClickListener can dismiss it after
			    // showing its dialog.
			    item.setClickListener(new DeleteClickListener(this, shortcut, quickAction));

			    quickAction.addActionItem(item);

			    // Showing Quick Action
			    quickAction.showActions();
			}
		}
