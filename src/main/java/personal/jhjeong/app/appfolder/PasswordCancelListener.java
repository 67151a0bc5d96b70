/*
 * Closes the digit dialog opened by PasswordDialogListener without saving anything.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class PasswordCancelListener implements android.view.View.OnClickListener {

    private final QuickDialog dialog;
    final PasswordDialogListener owner;
    PasswordCancelListener(PasswordDialogListener owner, QuickDialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * The folder's stored value and pin icon stay as they were.
     */
    public final void onClick(View view) {
    	dialog.dismiss();
    }
}
