/*
 * Click handler for the new-folder row. It reaches the manager through the adapter and builds a
 * TextQuickAction anchored on the clicked view, with two empty string arguments.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class ShortcutNewFolderClickListener implements android.view.View.OnClickListener{

	final ShortcutRowAdapter adapter;
	
	ShortcutNewFolderClickListener(ShortcutRowAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// Replaces any earlier itemDialog, fills it with every menu item, then shows it next to
		// the clicked view.
		adapter.manager.itemDialog = new TextQuickAction(v, "", "");
		
    	// Items are added in menuItems order, all before showActions is called.
    	for (FolderItem menuItem : adapter.manager.menuItems) adapter.manager.itemDialog.addActionItem(menuItem);
    	
    	adapter.manager.itemDialog.showActions();
	}

}
