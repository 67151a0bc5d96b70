/*
 * Stores the link-to-setting toggle as boolean "linkToSetting" in the preferences given to the
 * constructor. The toggle does nothing else when it changes.
 */
package personal.jhjeong.app.appfolder;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class LinkToSettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ApplicationFolderManager manager;
    private final SharedPreferences preferences;

    LinkToSettingToggleListener(ApplicationFolderManager manager, SharedPreferences preferences) {
        this.manager = manager;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // commit() writes on the calling thread, and its boolean result is dropped.
        preferences.edit().putBoolean("linkToSetting", isChecked).commit();
    }
}
