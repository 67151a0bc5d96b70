package personal.jhjeong.app.appfolder;

import android.view.View;

import widget.wheel.WheelView;

final class PasswordConfirmListener implements android.view.View.OnClickListener {

    private final View passwordView;
    private final FolderInfo tag;
    private final QuickDialog dialog;
    final PasswordDialogListener owner;

    PasswordConfirmListener(PasswordDialogListener passworddialoglistener, View view, FolderInfo folderinfo, QuickDialog quickdialog) {
        super();
        owner = passworddialoglistener;
        passwordView = view;
        tag = folderinfo;
        dialog = quickdialog;
    }

    public final void onClick(View view) {
        // The four wheel values are combined as decimal places, with passw_1 weighted 1000 down to
        // passw_4 weighted 1. Values 1, 2, 3, 4 give 1234.
        int i = 1000 * ((WheelView) passwordView.findViewById(R.id.passw_1)).getCurrentItem();
        i += 100 * ((WheelView) passwordView.findViewById(R.id.passw_2)).getCurrentItem();
        i += 10 * ((WheelView) passwordView.findViewById(R.id.passw_3)).getCurrentItem();
        i += ((WheelView) passwordView.findViewById(R.id.passw_4)).getCurrentItem();
        // The value is stored in the model and in the database before the lists refresh, so the
        // adapters see it.
        tag.pinTime = i;
        FolderDbAdapter folderDbAdapter = new FolderDbAdapter(owner.manager);
        folderDbAdapter.open();
        folderDbAdapter.updateWidgetOpt2(tag.folderId, tag.pinTime);
        folderDbAdapter.close();
        owner.manager.folderAdapter.notifyDataSetChanged();
        owner.manager.activityAdapter.notifyDataSetChanged();
        ApplicationFolderManager applicationfoldermanager = owner.manager;
        int j;
        // Zero shows the unpinned image, and any positive value shows the pin.
        if (tag.pinTime > 0L)
            j = R.drawable.pin;
        else
            j = R.drawable.pin_no;
        applicationfoldermanager.subPinImage.setImageResource(j);
        dialog.dismiss();
    }
}
