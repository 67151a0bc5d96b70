/*
 * Stores the name-change dialog toggle as boolean "nameChangeDlg" in the preferences given to the
 * constructor. The toggle does nothing else when it changes.
 */
package personal.jhjeong.app.appfolder;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class NameChangeDialogToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ApplicationFolderManager manager;
    private final SharedPreferences preferences;

    NameChangeDialogToggleListener(ApplicationFolderManager manager, SharedPreferences preferences) {
        this.manager = manager;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The write is synchronous, and its success flag is ignored.
        preferences.edit().putBoolean("nameChangeDlg", isChecked).commit();
    }
}
