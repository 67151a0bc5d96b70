/*
 * Keeps the QuickDialog passed in at construction, so the delayed post dismisses exactly the
 * dialog whose grid was tapped.
 */
package personal.jhjeong.app.appfolder;

/**
 * Dismisses the icon dialog when the delayed post from IconGridItemClickListener runs.
 */
final class IconGridDismissRunnable implements Runnable
{
    final IconGridItemClickListener parent;
    private final QuickDialog dialog;

    IconGridDismissRunnable(IconGridItemClickListener parent, QuickDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        dialog.dismiss();
    }
}
