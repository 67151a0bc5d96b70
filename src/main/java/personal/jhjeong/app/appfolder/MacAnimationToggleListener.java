/*
 * Stores the Mac-style folder animation toggle as boolean "macFolderAnimation" in the preferences
 * given to the constructor. The toggle has no other immediate effect.
 */
package personal.jhjeong.app.appfolder;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class MacAnimationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ApplicationFolderManager manager;
    private final SharedPreferences preferences;

    MacAnimationToggleListener(ApplicationFolderManager manager, SharedPreferences preferences) {
        this.manager = manager;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // commit() is synchronous, and its result is not checked.
        preferences.edit().putBoolean("macFolderAnimation", isChecked).commit();
    }
}
