/*
 * Long-press handler for the manager's list that takes no action and returns false, so the long
 * press is reported as not consumed.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;
import android.widget.AdapterView;

final class ManagerLongClickListener implements android.widget.AdapterView.OnItemLongClickListener{

	final ApplicationShortcutManager manager;
	
	ManagerLongClickListener(ApplicationShortcutManager manager){
		this.manager = manager;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

}
