/*
 * Runs shortly after a folder is added and plays show_ani3 on the second-to-last visible child of
 * the folder list. With the list scrolled to its end, that child is the row just above the
 * trailing new-folder row.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class NewFolderAnimationRunnable implements Runnable
{
    final NewFolderClickListener clickListener;

    NewFolderAnimationRunnable(NewFolderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run()
    {
        // At least two children must be visible; with fewer, getChildAt returns null.
        View item = clickListener.adapter.manager.folderListView.getChildAt(clickListener.adapter.manager.folderListView.getChildCount() - 2);
        Animation animation = AnimationUtils.loadAnimation(clickListener.adapter.manager, R.anim.show_ani3);
        item.startAnimation(animation);
    }
}
