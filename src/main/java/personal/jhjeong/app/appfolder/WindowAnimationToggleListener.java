/*
 * Stores the window folder animation toggle as boolean "windowFolderAnimation" in the preferences
 * given to the constructor. The toggle has no other immediate effect.
 */
package personal.jhjeong.app.appfolder;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class WindowAnimationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ApplicationFolderManager manager;
    private final SharedPreferences preferences;

    WindowAnimationToggleListener(ApplicationFolderManager manager, SharedPreferences preferences) {
        this.manager = manager;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // commit() is synchronous, and its success result is ignored.
        preferences.edit().putBoolean("windowFolderAnimation", isChecked).commit();
    }
}
