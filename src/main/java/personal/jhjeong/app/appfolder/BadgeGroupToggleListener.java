/*
 * Shows or hides the badge radio group on the folder manager screen when a toggle changes. It
 * plays a layout animation on the group each time the group is shown.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

final class BadgeGroupToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ApplicationFolderManager manager;

    BadgeGroupToggleListener(ApplicationFolderManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // GONE rather than INVISIBLE, so the group takes up no layout space while the toggle is
        // unchecked.
        manager.findViewById(R.id.radioBadgeGroup).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // The animation is attached and started only on the showing path, so hiding the group is
        // immediate.
        if (isChecked) {
            ((RadioGroup) manager.findViewById(R.id.radioBadgeGroup))
                    .setLayoutAnimation(AnimationUtils.loadLayoutAnimation(manager, R.anim.show_layout_ani));
            ((RadioGroup) manager.findViewById(R.id.radioBadgeGroup)).startLayoutAnimation();
        }
    }
}
