/*
 * Runnable that holds one QuickDialog and calls its showDropDown when the post runs, so the dialog
 * appears only after the posting code has returned.
 */
package personal.jhjeong.app.appfolder;

/**
 * Posted to show the given dialog below its anchor.
 */
final class ShowIconPickerRunnable implements Runnable
{
    final ApplicationFolderManager manager;
    private final QuickDialog dialog;

    ShowIconPickerRunnable(ApplicationFolderManager manager, QuickDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        dialog.showDropDown();
    }
}
