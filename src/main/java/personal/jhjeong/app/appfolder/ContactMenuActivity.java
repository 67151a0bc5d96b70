/*
 * Opens a quick-contact popup for a phone number at a screen position given in the intent, and
 * offers static helpers that start a call or a text message for a number. onCreate places the
 * badge from the centerX, centerY, centerWidth and centerHeight extras and binds it to the number.
 * The first focus gain clicks the badge and the next one finishes the activity.
 */
package personal.jhjeong.app.appfolder;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.QuickContactBadge;
import android.widget.RelativeLayout;

public class ContactMenuActivity extends Activity {

	QuickContactBadge contactBadge;
	boolean clicked = false;


	/**
	 * Any failure other than a missing activity is only printed, so the caller gets no signal.
	 */
	static void callNumber(Context context, String phoneNumber) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(),
					PackageManager.GET_PERMISSIONS);

			boolean hasPhonePermission = false;

			// Only a CALL_PHONE entry among the manifest's requested permissions, compared
			// ignoring case, counts as declared.
			for (String permissionName : packageInfo.requestedPermissions) {
				if (permissionName.compareToIgnoreCase(Manifest.permission.CALL_PHONE) == 0) {
					hasPhonePermission = true;
					break;
				}
			}

			// With the permission declared and granted the number is called directly; otherwise
			// the dialer opens with it filled in.
			String actionName = hasPhonePermission && context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ?
								Intent.ACTION_CALL :
								Intent.ACTION_DIAL;

			Intent callIntent = new Intent(actionName);
			callIntent.setData(Uri.parse("tel:" + phoneNumber));
			// FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity.
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(callIntent);

		} catch (ActivityNotFoundException ex0) {

			ToastHelper.showToast(context, context.getString(R.string.activity_missing_label, "Call"));

		} catch (Exception ex1) {
			ex1.printStackTrace();

		}
	}


	static void sendSms(Context context, String phoneNumber) {
		// On devices whose model name starts with "LU" a warning toast is shown first, and the
		// message screen is still opened.
		if (Build.MODEL.startsWith("LU")) {
			ToastHelper.showToast(context, R.string.lg_warning);
		}

		try {
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.setType("vnd.android-dir/mms-sms");
			sendIntent.setData(Uri.parse("smsto:" + phoneNumber));
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(sendIntent);

		} catch (ActivityNotFoundException ex0) {

			ToastHelper.showToast(context, context.getString(R.string.activity_missing_label, "SMS"));

		} catch (Exception ex1) {

		}
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.dummy3);
        contactBadge = (QuickContactBadge)findViewById(R.id.quickContactBadge);


		// make dummy view to display pop-up dialog
		Intent intent = getIntent();
		RelativeLayout.LayoutParams params =
				(RelativeLayout.LayoutParams)contactBadge.getLayoutParams();

		params.leftMargin = intent.getIntExtra("centerX", 100);
        // The top is shifted up by the status bar height. Missing extras default to left 100, top
        // 0 and a 10 by 10 size.
        params.topMargin = intent.getIntExtra("centerY", 0) - ApplicationFolderManager.getStatusBarHeight(this);
        params.width = intent.getIntExtra("centerWidth", 10);
        params.height = intent.getIntExtra("centerHeight", 10);


        contactBadge.setLayoutParams(params);
		// Passing true defers the contact lookup until the badge is clicked.
		contactBadge.assignContactFromPhone(getIntent().getStringExtra("number"), true);
		
	}


    @Override
    protected void onDestroy() {

    	super.onDestroy();
    	
    }


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (hasFocus && !clicked) {

			// open the contact badge once, close on the next focus gain
			clicked = true;
			contactBadge.performClick();

		} else if (hasFocus && clicked) {

			// The quick contact window takes focus while open, so focus returning here means it
			// has closed.
			finish();
		}

		super.onWindowFocusChanged(hasFocus);
	}

}
