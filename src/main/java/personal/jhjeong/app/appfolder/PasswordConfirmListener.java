/*
 * Saves the four digits chosen on the dialog's wheels as the folder's pinTime, writes it to the
 * database, and refreshes the lists and pin icon before closing the dialog.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

import widget.wheel.WheelView;

final class PasswordConfirmListener implements android.view.View.OnClickListener {

    private final View passwordView;
    private final FolderInfo folder;
    private final QuickDialog dialog;
    final PasswordDialogListener owner;

    PasswordConfirmListener(PasswordDialogListener owner, View passwordView, FolderInfo folder, QuickDialog dialog) {
        super();
        this.owner = owner;
        this.passwordView = passwordView;
        this.folder = folder;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // Wheel 1 is the thousands digit and wheel 4 the units, so wheels 1 to 4 at 0, 4, 0, 7
        // give 407.
        int pin = 1000 * ((WheelView) passwordView.findViewById(R.id.passw_1)).getCurrentItem();
        pin += 100 * ((WheelView) passwordView.findViewById(R.id.passw_2)).getCurrentItem();
        pin += 10 * ((WheelView) passwordView.findViewById(R.id.passw_3)).getCurrentItem();
        pin += ((WheelView) passwordView.findViewById(R.id.passw_4)).getCurrentItem();
        folder.pinTime = pin;
        // A new adapter is opened and closed around this single update, so no connection stays
        // open afterward.
        FolderDbAdapter folderDbAdapter = new FolderDbAdapter(owner.manager);
        folderDbAdapter.open();
        folderDbAdapter.updatePinTime(folder.folderId, folder.pinTime);
        folderDbAdapter.close();
        owner.manager.folderAdapter.notifyDataSetChanged();
        owner.manager.activityAdapter.notifyDataSetChanged();
        int pinImage;
        // Zero, from all wheels at 0, shows pin_no; any positive value shows pin.
        if (folder.pinTime > 0L)
            pinImage = R.drawable.pin;
        else
            pinImage = R.drawable.pin_no;
        owner.manager.subPinImage.setImageResource(pinImage);
        dialog.dismiss();
    }
}
