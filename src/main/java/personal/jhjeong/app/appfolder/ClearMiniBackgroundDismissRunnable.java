/*
 * Runs 500 ms after the clear-background click, once the click animation has had time to play, and
 * closes the QuickDialog passed to it when the listener posted it.
 */
package personal.jhjeong.app.appfolder;

/**
 * Dismisses the icon dialog when the delayed post from ClearMiniBackgroundClickListener runs.
 */
final class ClearMiniBackgroundDismissRunnable implements Runnable
{
    final ClearMiniBackgroundClickListener parent;
    private final QuickDialog dialog;

    ClearMiniBackgroundDismissRunnable(ClearMiniBackgroundClickListener parent, QuickDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        dialog.dismiss();
    }
}
