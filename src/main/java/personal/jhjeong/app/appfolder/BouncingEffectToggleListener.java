/*
 * Saves the bouncing-effect toggle and applies it at once. It swaps the static interpolator and
 * duration on ApplicationFolderManager, then rebuilds the manager's four slide animations. Because
 * those two fields are static, the change reaches every reader of them, not only this manager
 * instance.
 */
package personal.jhjeong.app.appfolder;

import android.content.SharedPreferences;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.CompoundButton;

final class BouncingEffectToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ApplicationFolderManager manager;
    private final SharedPreferences preferences;

    BouncingEffectToggleListener(ApplicationFolderManager manager, SharedPreferences preferences) {
        this.manager = manager;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        preferences.edit().putBoolean("bouncingEffect", isChecked).commit();
        // When checked, the overshoot interpolator gives the bounce; when unchecked,
        // accelerate-decelerate is used.
        ApplicationFolderManager.animationInterpolator = isChecked ? new OvershootInterpolator() : new AccelerateDecelerateInterpolator();
        // The duration is read back from the preference just committed: checked gives 850 and
        // unchecked gives 600.
        ApplicationFolderManager.animationDuration = preferences.getBoolean("bouncingEffect", false) ? 850 : 600;
        // The animations are recreated only after both statics are set, so factories that read
        // them get the new values.
        manager.slideInNext = ApplicationFolderManager.createSlideInFromRight();
        manager.slideInPrev = ApplicationFolderManager.createSlideInFromLeft();
        manager.slideOutPrev = ApplicationFolderManager.createSlideOutToRight();
        manager.slideOutNext = ApplicationFolderManager.createSlideOutToLeft();
    }
}
