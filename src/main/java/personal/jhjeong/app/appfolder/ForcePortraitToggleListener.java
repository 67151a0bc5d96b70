/*
 * Stores the force-portrait toggle as boolean "forcePortrait" in the preferences given to the
 * constructor. The toggle has no other immediate effect.
 */
package personal.jhjeong.app.appfolder;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class ForcePortraitToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ApplicationFolderManager manager;
    private final SharedPreferences preferences;

    ForcePortraitToggleListener(ApplicationFolderManager manager, SharedPreferences preferences) {
        this.manager = manager;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The write is synchronous and its result is unchecked; renaming the key changes which
        // preference is written.
        preferences.edit().putBoolean("forcePortrait", isChecked).commit();
    }
}
