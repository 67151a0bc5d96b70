/*
 * Opens a drop-down dialog with four cyclic digit wheels preset from the current folder's pinTime
 * and wires its OK and Cancel buttons. PasswordConfirmListener reads the wheels back in the same
 * digit order.
 */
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
        View passwordView = manager.layoutInflater.inflate(R.layout.passw_layout, null);
        QuickDialog dialog = new QuickDialog(view, passwordView);
        // Ordered units first, to match the loop that takes off the lowest digit each step.
        int wheelIds[] = {
            R.id.passw_4, R.id.passw_3, R.id.passw_2, R.id.passw_1
        };
        FolderInfo folder = (FolderInfo)manager.activityPage.getTag();
        // Only the low 16 bits are kept, and only the last four decimal digits reach the wheels:
        // 1234 sets wheels 1 to 4 to 1, 2, 3, 4, while 12345 shows 2345.
        int value = (int)(folder.pinTime & 0xffffL);
        int wheelCount = wheelIds.length;
        int j = 0;
        // 끝자리부터 한 자리씩 휠에 설정합니다.
        do {
            if(j >= wheelCount)
                break;
            int resId = wheelIds[j];
            WheelView wheelview = (WheelView)passwordView.findViewById(resId);
            wheelview.setViewAdapter(new widget.wheel.DigitWheelAdapter(manager));
            wheelview.setCurrentItem(value % 10);
            wheelview.makeCyclic();
            wheelview.setInterpolator(new AnticipateOvershootInterpolator());
            value /= 10;
            j++;
        } while(true);
        passwordView.findViewById(R.id.textOK).setOnClickListener(new PasswordConfirmListener(this, passwordView, folder, dialog));
        passwordView.findViewById(R.id.textCancel).setOnClickListener(new PasswordCancelListener(this, dialog));
        dialog.showDropDown();
    }
}
