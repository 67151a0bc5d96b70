/*
 * Keeps the dialog passed in by the click listener, so that when the 500 ms post fires, run
 * dismisses the same QuickDialog the click came from.
 */
package personal.jhjeong.app.appfolder;

/**
 * Dismisses the icon dialog when the delayed post from LightMiniBackgroundClickListener runs.
 */
final class LightMiniBackgroundDismissRunnable implements Runnable
{
    final LightMiniBackgroundClickListener parent;
    private final QuickDialog dialog;

    LightMiniBackgroundDismissRunnable(LightMiniBackgroundClickListener parent, QuickDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        dialog.dismiss();
    }
}
