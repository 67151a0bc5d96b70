/*
 * Stores the hide-status-bar toggle as boolean "hideStatusBar" in the preferences given to the
 * constructor. The toggle does nothing else when it changes.
 */
package personal.jhjeong.app.appfolder;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class HideStatusBarToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ApplicationFolderManager manager;
    private final SharedPreferences preferences;

    HideStatusBarToggleListener(ApplicationFolderManager manager, SharedPreferences preferences) {
        this.manager = manager;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // commit() blocks until the value is written, and its success flag is ignored here.
        preferences.edit().putBoolean("hideStatusBar", isChecked).commit();
    }
}
