/*
 * Keeps the QuickDialog given by PictureMiniBackgroundClickListener, so that the post scheduled
 * 500 ms after the click dismisses that exact dialog.
 */
package personal.jhjeong.app.appfolder;

/**
 * Dismisses the dialog when the delayed post from PictureMiniBackgroundClickListener runs.
 */
final class PictureMiniBackgroundDismissRunnable implements Runnable
{
    final PictureMiniBackgroundClickListener parent;
    private final QuickDialog dialog;

    PictureMiniBackgroundDismissRunnable(PictureMiniBackgroundClickListener parent, QuickDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        dialog.dismiss();
    }
}
