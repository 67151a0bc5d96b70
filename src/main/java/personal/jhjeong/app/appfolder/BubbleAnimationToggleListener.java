/*
 * Persists the bubble folder animation toggle as boolean "bubbleFolderAnimation" in the
 * preferences passed at construction. Nothing else changes at toggle time, so the setting acts
 * wherever that key is later read.
 */
package personal.jhjeong.app.appfolder;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class BubbleAnimationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ApplicationFolderManager manager;
    private final SharedPreferences preferences;

    BubbleAnimationToggleListener(ApplicationFolderManager manager, SharedPreferences preferences) {
        this.manager = manager;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // commit() writes synchronously, and its success result is ignored.
        preferences.edit().putBoolean("bubbleFolderAnimation", isChecked).commit();
    }
}
