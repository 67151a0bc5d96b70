/*
 * Stores the scroll folder animation toggle as boolean "scrollFolderAnimation" in the preferences
 * given to the constructor. The toggle does nothing else when it changes.
 */
package personal.jhjeong.app.appfolder;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class ScrollAnimationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ApplicationFolderManager manager;
    private final SharedPreferences preferences;

    ScrollAnimationToggleListener(ApplicationFolderManager manager, SharedPreferences preferences) {
        this.manager = manager;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // commit() writes synchronously, and its boolean result is ignored.
        preferences.edit().putBoolean("scrollFolderAnimation", isChecked).commit();
    }
}
