package personal.jhjeong.app.appfolder;

import android.view.View;

import java.util.Iterator;

final class NewFolderClickListener2 implements android.view.View.OnClickListener{

	final ManagerRowAdapter2 adapter;
	
	NewFolderClickListener2(ManagerRowAdapter2 adapter){
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// Replaces any earlier itemDialog, fills it with every menu item, then shows it next to
		// the clicked view.
		adapter.manager.itemDialog = new TextQuickAction(v, "", "");
		
		Iterator it;
    	for (it = adapter.manager.menuItems.iterator(); it.hasNext(); adapter.manager.itemDialog.addActionItem((FolderItem)it.next()));
    	
    	adapter.manager.itemDialog.showPopup();
	}

}
