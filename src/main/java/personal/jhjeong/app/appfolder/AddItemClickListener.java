package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;

import java.util.Collections;

/**
 * Handles a pick from the system-app list by adding it to the folder being edited. The pressed
 * index is kept as text.
 */
final class AddItemClickListener implements android.content.DialogInterface.OnClickListener{

	final ApplicationFolderManager manager;
	private final String title, summary;
	
	AddItemClickListener(ApplicationFolderManager manager, String title, String summary){
		this.manager = manager;
		this.title = title;
		this.summary = summary;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
         // The folder comes from the page's tag. If it is missing, or title or summary is null,
         // the screen closes after a toast.
         FolderInfo info = (FolderInfo)( manager.activityPage.getTag() );
         
         dialog.dismiss();
         
         // 시스템에 설치된 애플리케이션을 목록에 추가함
         if( info == null || this.title == null || this.summary == null ){
        	 ToastHelper.showToast(manager, "Internal error, sorry");
        	 manager.finish();
             return;
         }
         
         // 자료변경 표시
         manager.markFolderChanged();
         
         // 현재 폴더 페이지에 시스템 애플리케이션 항목을 추가함
         manager.folderEditItems.add( manager.folderEditItems.size() - 1, new FolderItem2( -1, null, title, String.valueOf(which), summary, 2 ) );
         
         // 그리고 제대로 정렬함
         if( info.sortMode != 0 ){
         	// The new item went in before the last entry (with 4 entries, at index 3). sortMode 1
         	// sorts ascending, any other non-zero value sorts descending, and 0 keeps that spot.
         	Collections.sort( manager.folderEditItems, ( info.sortMode == 1 ) ? manager.ascComparator : manager.descComparator );
         }
         
         // 어댑터에 알림
         manager.activityAdapter.notifyDataSetChanged();
         // Scrolls to the last row, which after sorting may not be the new item.
         manager.activityListView.setSelection( manager.folderEditItems.size() - 1 );
	}

}
