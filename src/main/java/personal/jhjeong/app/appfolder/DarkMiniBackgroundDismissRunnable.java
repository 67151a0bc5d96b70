/*
 * Runs 500 ms after the dark-background click and closes the QuickDialog captured when
 * DarkMiniBackgroundClickListener posted it, the dialog the click came from.
 */
package personal.jhjeong.app.appfolder;

/**
 * Dismisses the icon dialog when the delayed post from DarkMiniBackgroundClickListener runs.
 */
final class DarkMiniBackgroundDismissRunnable implements Runnable
{
    final DarkMiniBackgroundClickListener parent;
    private final QuickDialog dialog;

    DarkMiniBackgroundDismissRunnable(DarkMiniBackgroundClickListener parent, QuickDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        dialog.dismiss();
    }
}
