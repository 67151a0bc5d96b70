/*
 * On a tap, launches the chosen app's shortcut-creation activity for a result. 150 ms later,
 * PickerDismissRunnable dismisses the manager's item dialog.
 */
package personal.jhjeong.app.appfolder;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

final class CreateShortcutClickListener implements android.view.View.OnClickListener{

	private final ResolveInfo info;
	final ApplicationShortcutManager manager;
	
	CreateShortcutClickListener(ApplicationShortcutManager manager, ResolveInfo info){
		this.manager = manager;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		// Asks the chosen app's shortcut activity to build a shortcut. The result returns to the
		// manager with REQUEST_CODE_SHORTCUT.
		Intent shortcut = new Intent(Intent.ACTION_CREATE_SHORTCUT, null);
        // The component is set explicitly from the ResolveInfo, so ACTION_CREATE_SHORTCUT goes to
        // that one activity.
        shortcut.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName,
        		info.activityInfo.name));
        manager.startActivityForResult(shortcut, manager.REQUEST_CODE_SHORTCUT);
        
        v.postDelayed(new PickerDismissRunnable(this), 150L);
	}

}
