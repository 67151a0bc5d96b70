package personal.jhjeong.app.appfolder;

import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import widget.wheel.WheelView;

final class PasswordDialogListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;

    PasswordDialogListener(ApplicationFolderManager applicationfoldermanager) {
        super();
        manager = applicationfoldermanager;
    }

    public final void onClick(View view) {
        View passwdview = manager.layoutInflater.inflate(R.layout.passw_layout, null);
        QuickDialog quickdialog = new QuickDialog(view, passwdview);
        // The order matters: the least significant digit goes to passw_4 and the thousands digit
        // to passw_1.
        int passwdresid[] = {
            R.id.passw_4, R.id.passw_3, R.id.passw_2, R.id.passw_1
        };
        FolderInfo folderinfo = (FolderInfo)manager.activityPage.getTag();
        // Only the low 16 bits are used, then split into decimal digits starting from the ones.
        // 1234 fills the wheels 4, 3, 2, 1, while 12345 shows only 2345.
        int value = (int)(folderinfo.pinTime & 0xffffL);
        int ids[] = passwdresid;
        int i = ids.length;
        int j = 0;
        // 끝자리부터 한 자리씩 휠에 설정합니다.
        do {
            if(j >= i)
                break;
            int resId = ids[j];
            WheelView wheelview = (WheelView)passwdview.findViewById(resId);
            wheelview.setViewAdapter(new widget.wheel.DigitWheelAdapter(manager));
            wheelview.setCurrentItem(value % 10);
            wheelview.makeCyclic();
            wheelview.setInterpolator(new AnticipateOvershootInterpolator());
            value /= 10;
            j++;
        } while(true);
        passwdview.findViewById(R.id.textOK).setOnClickListener(new PasswordConfirmListener(this, passwdview, folderinfo, quickdialog));
        passwdview.findViewById(R.id.textCancel).setOnClickListener(new PasswordCancelListener(this, quickdialog));
        quickdialog.showDropDown();
    }
}
