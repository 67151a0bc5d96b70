/*
 * Runs when a popup window is dismissed and reads the "applicationLicensing" integer from the
 * default shared preferences, getting 0 when nothing has been stored.
 */
package personal.jhjeong.app.appfolder;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.PopupWindow;

final class LicensingDismissListener
    implements PopupWindow.OnDismissListener
{
    final ApplicationFolderManager manager;

    LicensingDismissListener(ApplicationFolderManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDismiss()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(manager);
        // The value is read but not used.
        prefs.getInt("applicationLicensing", 0);
    }
}
