/*
 * Marks the add-item entry as a contact (type 2), closes the add-item popup and starts the system
 * picker over phone numbers.
 */
package personal.jhjeong.app.appfolder;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

final class PickContactListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;

    PickContactListener(ApplicationFolderManager applicationfoldermanager) {
        super();
        manager = applicationfoldermanager;
    }

    public final void onClick(View view) {
        manager.addItemEntry.type = 2;
        manager.activityAdapter.notifyDataSetChanged();
        manager.addItemPopup.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // Request code 11 identifies this pick when its result returns to the manager.
        manager.startActivityForResult(intent, 11);
    }
}
