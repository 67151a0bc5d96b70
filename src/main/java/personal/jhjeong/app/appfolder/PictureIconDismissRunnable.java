/*
 * Keeps the QuickDialog given by PictureIconClickListener, so that the post scheduled 500 ms after
 * the click closes that exact dialog.
 */
package personal.jhjeong.app.appfolder;

/**
 * Dismisses the dialog when the delayed post from PictureIconClickListener runs.
 */
final class PictureIconDismissRunnable implements Runnable
{
    final PictureIconClickListener parent;
    private final QuickDialog dialog;

    PictureIconDismissRunnable(PictureIconClickListener parent, QuickDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        dialog.dismiss();
    }
}
