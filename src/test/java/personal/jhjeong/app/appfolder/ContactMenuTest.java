/*
 * Robolectric tests for ContactMenuActivity. The first builds the activity from an intent carrying
 * a number and the tapped item's bounds, then checks the badge's layout params. It then drives
 * window focus: the first focus gain leads to a SHOW_OR_CREATE_CONTACT start for the unknown
 * number, and the second focus gain finishes the activity. The second test calls the static
 * callNumber and sendSms helpers under different permission states, and again with activity
 * checking on, where a missing handler produces a toast.
 */
package personal.jhjeong.app.appfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactMenuTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void contactMenuOpensTheBadgeOverTheTappedItemAndFinishesOnTheNextFocus() throws Exception {
        Intent intent = new Intent(app, ContactMenuActivity.class).putExtra("number", "5551234")
                .putExtra("centerX", 40).putExtra("centerY", 300).putExtra("centerWidth", 60).putExtra("centerHeight", 70);
        ActivityController<ContactMenuActivity> controller = Robolectric.buildActivity(ContactMenuActivity.class, intent).setup();
        ContactMenuActivity menu = controller.get();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menu.contactBadge.getLayoutParams();
        assertEquals(40, params.leftMargin);
        // The top margin is centerY less the status bar height, so with centerY 300 the badge sits
        // 300 minus that height below the top of the content.
        assertEquals(300 - ApplicationFolderManager.getStatusBarHeight(menu), params.topMargin);
        assertEquals(60, params.width);
        assertEquals(70, params.height);

        // the badge looks the number up; an unknown number is offered to the contacts app
        controller.windowFocusChanged(true);
        Intent shown = null;
        // The lookup answers later, so the main looper is idled every 10 ms for up to 200 rounds,
        // about 2 s, until a started activity shows up.
        for (int i = 0; i < 200 && shown == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(menu).getNextStartedActivity();
        }
        assertEquals(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, shown.getAction());
        assertEquals("tel:5551234", shown.getDataString());
        // Starting the contacts screen does not finish the menu by itself; the next focus gain
        // does.
        assertFalse(menu.isFinishing());
        controller.windowFocusChanged(true);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void callAndSmsStartTheirIntentsAndToastWhenNoActivityAnswers() {
        // CALL_PHONE is declared in the manifest but not granted: the dialer opens with the number
        ContactMenuActivity.callNumber(app, "5551234");
        // getNextStartedActivity removes the intent it returns, so each check sees only the intent
        // from the call just before it.
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
        // declared and granted: the number is called directly
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ContactMenuActivity.callNumber(app, "5551234");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
        // The call is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ContactMenuActivity.sendSms(app, "5551234");
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("smsto:5551234", sms.getDataString());

        // without the declaration the dialer opens with the number
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[] {Manifest.permission.READ_CONTACTS};
        // CALL_PHONE is still granted here; only the requested list changed, to READ_CONTACTS, and
        // that alone switches back to the dial intent.
        ContactMenuActivity.callNumber(app, "5551234");
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());

        // no dialer, no messaging app
        shadowOf(app).checkActivities(true);
        // With checkActivities on, a start that nothing resolves fails, and callNumber turns that
        // failure into the activity_missing toast labelled Call.
        ContactMenuActivity.callNumber(app, "5551234");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.activity_missing_label, "Call"), ShadowToast.getTextOfLatestToast());
        ContactMenuActivity.sendSms(app, "5551234");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.activity_missing_label, "SMS"), ShadowToast.getTextOfLatestToast());
    }
}
