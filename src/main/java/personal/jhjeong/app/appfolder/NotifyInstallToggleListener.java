/*
 * Stores the install notification toggle as boolean "notifyInstall" in the preferences given to
 * the constructor. The toggle has no other immediate effect.
 */
package personal.jhjeong.app.appfolder;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class NotifyInstallToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ApplicationFolderManager manager;
    private final SharedPreferences preferences;

    NotifyInstallToggleListener(ApplicationFolderManager manager, SharedPreferences preferences) {
        this.manager = manager;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // commit() blocks until the value is written, and its result is unchecked.
        preferences.edit().putBoolean("notifyInstall", isChecked).commit();
    }
}
