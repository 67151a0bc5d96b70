package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;

import java.util.Collections;

/**
 * Handles a pick from the contact action list by adding the picked contact to the folder being
 * edited. The pressed index is kept as text.
 */
final class AddItemClickListener implements android.content.DialogInterface.OnClickListener{

	final ApplicationFolderManager manager;
	private final String name, number;
	
	AddItemClickListener(ApplicationFolderManager manager, String name, String number){
		this.manager = manager;
		this.name = name;
		this.number = number;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
         // The folder comes from the page's tag. If it is missing, or name or number is null,
         // the screen closes after a toast.
         FolderInfo info = (FolderInfo)( manager.activityPage.getTag() );
         
         dialog.dismiss();
         
         if( info == null || this.name == null || this.number == null ){
        	 ToastHelper.showToast(manager, "Internal error, sorry");
        	 manager.finish();
             return;
         }
         
         // 자료변경 표시
         manager.markFolderChanged();
         
         // 현재 폴더 페이지에 연락처 항목을 추가함
         manager.folderEditItems.add( manager.folderEditItems.size() - 1, new FolderItem2( -1, null, name, String.valueOf(which), number, 2 ) );
         
         // 그리고 제대로 정렬함
         if( info.sortMode != 0 ){
         	// The new item went in before the last entry. sortMode 1 sorts ascending, any other
         	// non-zero value sorts descending, and 0 keeps that spot.
         	Collections.sort( manager.folderEditItems, ( info.sortMode == 1 ) ? manager.ascComparator : manager.descComparator );
         }
         
         // 어댑터에 알림
         manager.activityAdapter.notifyDataSetChanged();
         // Scrolls to the last row, which after sorting may not be the new item.
         manager.activityListView.setSelection( manager.folderEditItems.size() - 1 );
	}

}
