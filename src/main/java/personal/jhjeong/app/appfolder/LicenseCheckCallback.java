/*
 * Reacts to license check results with a counter kept in default shared preferences. A denial
 * raises "applicationLicensing" at most once per three hours, and an allow resets it to 0. Once
 * the counter passes 25, the next construction shows an "Unlicensed" label and a promotion in the
 * manager activity. The allow path also posts message 3 to the manager's updateHandler one second
 * later.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.android.vending.licensing.LicenseCheckerCallback;

import java.util.Date;

final class LicenseCheckCallback implements LicenseCheckerCallback {
	final ApplicationFolderManager	manager;

	SharedPreferences prefs;
	
	LicenseCheckCallback(ApplicationFolderManager manager, Context context) {
		this.manager = manager;
		
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        int count = prefs.getInt("applicationLicensing", 0);
        
        // The counter is checked only here, at construction, and needs at least 26 counted
        // denials.
        if (count > 25) {
			TextView t = (TextView) manager.findViewById(R.id.textLicense);
			t.setText("Unlicensed");
			t.setVisibility(View.VISIBLE);
			manager.showPromotion("https://market.android.com/details?id=personal.jhjeong.app.appfolder");
        }
	}
	
	@Override
	public void allow() {
		if (manager.isFinishing()) {
			// Don't update UI if Activity is finishing.
			return;
		}

		// Should allow user access.
		prefs.edit().putInt("applicationLicensing", 0).commit();
		prefs.edit().putString("applicationLicensedServer", "Google").commit();
		
		// Message what 3 with both args 0 and the stored server name string as obj, delivered
		// after 1000 ms.
		manager.updateHandler.sendMessageDelayed(manager.updateHandler.obtainMessage(3, 0, 0, "Google"), 1000);
	}

	@Override
	public void dontAllow() {
		if (manager.isFinishing()) {
			// Don't update UI if Activity is finishing.
			return;
		}

		int count = prefs.getInt("applicationLicensing", 0);

		// Once past 25 the counter stops rising, so it settles at 26.
		if (count <= 25) {
			// 3시간 간격으로 카운트 해 나간다...
			long currentTime = new Date().getTime();
			long oldTime = prefs.getLong("applicationLicensingTime", 0);
			// 3600 × 3000 = 10,800,000 ms, which is three hours; the first denial always counts
			// because the stored time defaults to 0.
			if (currentTime - oldTime > 3600 * 3000) {
				count = Math.min(count, 50);
				// The counter and its timestamp are both written, so further denials within three
				// hours of this one are ignored.
				prefs.edit().putInt("applicationLicensing", count + 1).commit();
				prefs.edit().putLong("applicationLicensingTime", currentTime).commit();
			}
		}
	
	}

	@Override
	public void c() {
		if (manager.isFinishing()) {
			// Don't update UI if Activity is finishing.
			return;
		}
	}
	
}
