/*
 * On a dialog click, removes one shortcut from the database through FolderDbAdapter and deletes
 * its private file, named SHORTCUT. followed by the item id. It then drops the item from the
 * manager's shortcuts list and refreshes the list adapter. The which argument is not checked, so
 * every button wired to this listener deletes.
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;

final class ShortcutDeleteListener implements android.content.DialogInterface.OnClickListener{

	private final FolderItem2 item;
	final DeleteClickListener controller;
	
	ShortcutDeleteListener(DeleteClickListener controller, FolderItem2 item){
		this.controller = controller;
		this.item = item;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		 FolderDbAdapter folderdb = new FolderDbAdapter( controller.listener.manager );
		 folderdb.open();
		 folderdb.deleteShortcut(item.getItemId());
		 folderdb.close();
		 
	    	// 바로가기 파일 삭제함
	    	controller.listener.manager.deleteFile( "SHORTCUT." + item.getItemId() );
	    	
	    	// 목록에서 삭제하고 화면 갱신
	    	controller.listener.manager.shortcuts.remove( item );
	    	controller.listener.manager.adapter.notifyDataSetChanged();
	}

}
