/*
 * Robolectric tests for the shortcut manager activity, which lists stored shortcuts followed by a
 * new-shortcut row. start stores one component shortcut and launches the activity.
 * clickQuickAction presses the single entry of the newest quick-action popup, which is how both
 * adding and deleting are reached. Each test then checks the list adapter, the shortcut rows in
 * the folder database and the icon files named after the shortcut id.
 */
package personal.jhjeong.app.appfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShortcutManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Stores one shortcut (to a component) and starts the shortcut manager as the main menu does. */
    private ApplicationShortcutManager start(int storedId) {
        // The shortcut is stored before the activity starts, so the activity's first load already
        // includes it.
        FolderDbAdapter db = new FolderDbAdapter(app);
        db.open();
        db.addShortcut(storedId, "Inbox", "", "", new Intent().setClassName("com.ex.mail", "com.ex.mail.Inbox"));
        db.close();
        // setup drives the activity through create, start and resume and lays out its views, so
        // the list's child views exist.
        ApplicationShortcutManager manager = Robolectric.buildActivity(ApplicationShortcutManager.class,
                new Intent(app, ApplicationShortcutManager.class)).setup().get();
        // Runs work posted during setup so that the list is filled before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    private static int count(Cursor c) {
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Clicks the only action of the latest quick action popup and returns that popup. */
    private PopupWindow clickQuickAction() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((ViewGroup) popup.getContentView().findViewById(R.id.tracks)).getChildAt(1).performClick();
        return popup;
    }

    @Test
    public void newShortcutRowPicksAShortcutAndStoresIt() {
        // Fakes an app offering a shortcut maker, that is, an activity that answers
        // ACTION_CREATE_SHORTCUT.
        ActivityInfo maker = new ActivityInfo();
        maker.packageName = "com.ex.dial";
        maker.name = "com.ex.dial.DirectDial";
        maker.applicationInfo = new ApplicationInfo();
        maker.applicationInfo.packageName = "com.ex.dial";
        maker.nonLocalizedLabel = "Direct dial";
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = maker;
        // the label as styled text
        info.nonLocalizedLabel = Html.fromHtml("<i>Direct dial</i>");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CREATE_SHORTCUT), info);
        // An icon is registered for the maker so the test can check below that the manager caches
        // it to a file.
        shadowOf(app.getPackageManager()).addActivityIcon(new ComponentName("com.ex.dial", "com.ex.dial.DirectDial"),
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

        ApplicationShortcutManager manager = start(5);

        // the stored shortcut, then the new-shortcut row
        ListView list = manager.listView;
        // One stored shortcut plus the trailing new-shortcut row.
        assertEquals(2, list.getAdapter().getCount());
        // getChildAt works only because setup laid the list out.
        View stored = list.getChildAt(0);
        assertEquals("Inbox", ((TextView) stored.findViewById(R.id.TextHumanName)).getText().toString());
        assertEquals("com.ex.mail.Inbox", ((TextView) stored.findViewById(R.id.TextActivityName)).getText().toString());
        View addRow = list.getChildAt(1);
        // The new-shortcut row shows its relativeLayout part and hides the linearLayout part that
        // stored rows use.
        assertEquals(View.VISIBLE, addRow.findViewById(R.id.relativeLayout).getVisibility());
        assertEquals(View.GONE, addRow.findViewById(R.id.linearLayout).getVisibility());
        // the maker's name is kept and its icon cached
        NamingDbAdapter names = new NamingDbAdapter(app);
        names.open();
        // The styled label is kept as plain text.
        assertEquals("Direct dial", names.findLabel("com.ex.dial", "com.ex.dial.DirectDial"));
        names.close();
        // The cached icon file uses the same "activity in package" naming as app icons.
        assertTrue(app.getFileStreamPath("com.ex.dial.DirectDial in com.ex.dial").exists());

        // the new-shortcut row offers the maker; picking it asks for a shortcut, and the menu closes
        addRow.findViewById(R.id.TextNewFolder).performClick();
        PopupWindow picker = clickQuickAction();
        // The manager asks the chosen maker for a shortcut through startActivityForResult.
        ShadowActivity.IntentForResult pick = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, pick.intent.getAction());
        assertEquals(new ComponentName("com.ex.dial", "com.ex.dial.DirectDial"), pick.intent.getComponent());
        // The popup closes only after a delay, so the looper is advanced 150 ms before checking
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertFalse(picker.isShowing());

        // a cancelled pick stores nothing
        shadowOf(manager).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // The list still holds the stored shortcut and the new-shortcut row.
        assertEquals(2, list.getAdapter().getCount());

        // What a maker returns: a name, the intent to launch and an icon bitmap.
        Intent result = new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Mom")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_CALL, Uri.parse("tel:5551234")))
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(manager).receiveResult(pick.intent, Activity.RESULT_OK, result);

        FolderDbAdapter db = new FolderDbAdapter(app);
        db.open();
        // The new shortcut is a second row in the database, next to Inbox.
        assertEquals(2, count(db.queryShortcuts()));
        db.close();
        // shortcuts without a component sort first; the new-shortcut row stays last
        assertEquals(3, list.getAdapter().getCount());
        // The call intent has no component, so the new shortcut is item 0, ahead of Inbox.
        FolderItem2 added = (FolderItem2) list.getAdapter().getItem(0);
        assertEquals("Call Mom", added.getLabel());
        assertEquals(manager.defaultShortcut, list.getAdapter().getItem(2));
        // A shortcut's icon file is "SHORTCUT." followed by its item id.
        assertTrue(app.getFileStreamPath("SHORTCUT." + added.getItemId()).exists());
        assertNotNull(added.getIcon(manager, manager.packageManager));
    }

    @Test
    public void tappedShortcutIsDeletedAfterConfirmingAndBackReturnsToTheManager() {
        // An icon file for shortcut 7 exists before the test, so the test can see that deleting
        // removes it.
        FolderItem2.saveIcon(app, "SHORTCUT.7", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ApplicationShortcutManager manager = start(7);
        ListView list = manager.listView;

        // Tapping the stored row opens its quick-action sheet, and the action on that sheet brings
        // up a confirmation dialog.
        list.performItemClick(list.getChildAt(0), 0, 0);
        PopupWindow sheet = clickQuickAction();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The sheet closes on a delay, so the looper is advanced 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(sheet.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the delete that follows the confirmation finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        FolderDbAdapter db = new FolderDbAdapter(app);
        db.open();
        assertEquals(0, count(db.queryShortcuts()));
        db.close();
        assertFalse(app.getFileStreamPath("SHORTCUT.7").exists());
        // Only the new-shortcut row is left in the list.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(manager.defaultShortcut, list.getAdapter().getItem(0));

        // Back does not simply finish: it starts the folder manager and finishes this activity.
        manager.onBackPressed();
        assertEquals(new ComponentName(app, ApplicationFolderManager.class), shadowOf(manager).getNextStartedActivity().getComponent());
        assertTrue(manager.isFinishing());
    }
}
