/*
 * Stores the link-to-editor toggle as boolean "linkToEditor" in the preferences given to the
 * constructor. The toggle has no other immediate effect.
 */
package personal.jhjeong.app.appfolder;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class LinkToEditorToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ApplicationFolderManager manager;
    private final SharedPreferences preferences;

    LinkToEditorToggleListener(ApplicationFolderManager manager, SharedPreferences preferences) {
        this.manager = manager;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The write is synchronous and its result is unchecked; the key string is the only link to
        // the code that reads it.
        preferences.edit().putBoolean("linkToEditor", isChecked).commit();
    }
}
