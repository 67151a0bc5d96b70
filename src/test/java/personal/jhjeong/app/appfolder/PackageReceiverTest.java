/*
 * Robolectric tests that deliver package and storage broadcasts to the app's manifest receiver and
 * check what follows in the folder database, the naming database, the icon files, the
 * notification, the toast and the two widget kinds. Every broadcast goes through the broadcast
 * helper, which drains the main looper so that work the receiver posts is finished before the
 * asserts run. seedFolderWidgets draws two widgets of folder 101 showing a count of 2, and the
 * removal and mount tests check that count again after a broadcast to see whether both widgets
 * were redrawn.
 */
package personal.jhjeong.app.appfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PackageReceiverTest {

    /**
     * JUnit builds a new instance for every test, so these fields are never shared between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow lets tests create widgets from a provider class and read back the view each
     * widget currently shows.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * Delivers as Android does to a manifest receiver: the one whose declared filter (action and
     * data scheme) matches, a new instance per broadcast. Robolectric's sendBroadcast registers
     * manifest receivers by action alone, so it reaches none of them for an intent with data.
     */
    private void broadcast(Intent intent) throws Exception {
        // The receiver is found by matching the intent's action and data scheme against the
        // manifest filters. Requiring exactly one match means that a missing filter, or a second
        // one claiming the same broadcast, fails here and not in a later assert.
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, found.size());
        ((BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).getDeclaredConstructor().newInstance())
                .onReceive(app, intent);
        // Runs whatever the receiver posted to the main thread, such as widget redraws or the
        // toast, before the test reads the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the row count and closes the cursor, so a test can assert on a query in one line
     * without leaking it.
     */
    private static int count(Cursor c) {
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * Registers a fake launcher entry for the package. The label goes on both the activity and the
     * resolve info, so the receiver gets the same text whichever of the two it reads.
     */
    private void addLauncherActivity(String pkg, String cls, CharSequence label) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = cls;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        activity.nonLocalizedLabel = label;
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = activity;
        info.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /** Folder 101 holding Chess and Calc, shown by one widget of each kind. */
    private int[] seedFolderWidgets() {
        // Folder 101 gets three rows. The first has no app and position -1, and the other two are
        // Chess at 0 and Calc at 1. The widget shows 2, so only the app rows are counted.
        FolderDbAdapter db = new FolderDbAdapter(app);
        db.open();
        db.addFolder(101, "Games", "", 0, "", "", "", -1, 0, 0L, 1, 0);
        db.addFolder(101, "Games", "", 0, "Chess", "com.ex.chess.Main", "com.ex.chess", 0, 0, 0L, 1, 0);
        db.addFolder(101, "Games", "", 0, "Calc", "com.ex.calc.Main", "com.ex.calc", 1, 0, 0L, 1, 0);
        // The mappings are written for widget ids 1 and 2 before the widgets exist, so this relies
        // on createWidget handing out 1 and then 2. The count asserts below fail if it does not.
        for (int widget = 1; widget <= 2; widget++) {
            db.addMapping(widget, 1);
            db.setMappingFolder(widget, 101);
        }
        db.close();
        // createWidget has the provider draw the widget at once, so its count text can be read
        // right away.
        int[] ids = {widgets.createWidget(ApplicationFolderWidget.class, R.layout.widget2),
                widgets.createWidget(ApplicationFolderWidgetExt.class, R.layout.widget2)};
        assertEquals("2", countShown(ids[0]));
        assertEquals("2", countShown(ids[1]));
        return ids;
    }

    /**
     * Reads the count text from the view the widget shows now, so it reflects the latest redraw.
     */
    private String countShown(int widgetId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.TextCount)).getText().toString();
    }

    @Test
    public void installRecordsTheLauncherActivitiesAndPostsTheNotice() throws Exception {
        // the new app's label is styled text
        addLauncherActivity("com.ex.chess", "com.ex.chess.Main", Html.fromHtml("<b>Chess</b>"));
        // A package that is already installed, used for the update case.
        addLauncherActivity("com.ex.old", "com.ex.old.Main", "Old");
        // The receiver posts its notice only when this preference is on, and the test expects
        // exactly one notice.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notifyInstall", true).commit();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // an update of an installed package is not a new application
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.ex.old")).putExtra(Intent.EXTRA_REPLACING, true));
        FolderDbAdapter db = new FolderDbAdapter(app);
        db.open();
        // A replacing install writes no history row and posts no notice.
        assertEquals(0, count(db.queryHistory()));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // A fresh install of Chess, with no replacing extra.
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.ex.chess")));
        Cursor history = db.queryHistory();
        assertEquals(1, history.getCount());
        history.moveToFirst();
        // History columns 1 to 3 hold label, package and activity. The label was registered as
        // bold HTML but is stored as plain "Chess".
        assertEquals("Chess|com.ex.chess|com.ex.chess.Main",
                history.getString(1) + "|" + history.getString(2) + "|" + history.getString(3));
        history.close();
        db.close();

        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notice = posted.get(0);
        assertEquals("Chess", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Auto-cancel means tapping the notice also clears it.
        assertTrue((notice.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The notice's pending intent opens the manager and names the new app's package and
        // activity in its extras.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(new ComponentName(app, ApplicationFolderManager.class), open.getComponent());
        assertEquals("com.ex.chess", open.getStringExtra("packageName"));
        assertEquals("com.ex.chess.Main", open.getStringExtra("activityName"));
    }

    @Test
    public void uninstallDropsNamesItemsAndIconsAndRedrawsTheWidgets() throws Exception {
        int[] ids = seedFolderWidgets();
        NamingDbAdapter names = new NamingDbAdapter(app);
        names.open();
        names.saveName("My chess", "com.ex.chess", "com.ex.chess.Main");
        names.close();
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Icons are saved as files named "activity in package", and the removal checks below look
        // for these names.
        FolderItem2.saveIcon(app, "com.ex.chess.Main in com.ex.chess", icon);
        FolderItem2.saveIcon(app, "com.ex.calc.Main in com.ex.calc", icon);

        // an update keeps the package's data
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.ex.chess"))
                .putExtra(Intent.EXTRA_DATA_REMOVED, false).putExtra(Intent.EXTRA_REPLACING, true));
        // The replacing removal left the widget's count unchanged.
        assertEquals("2", countShown(ids[0]));

        // A real removal: the data-removed extra is true and there is no replacing extra.
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.ex.chess"))
                .putExtra(Intent.EXTRA_DATA_REMOVED, true));
        names.open();
        assertNull(names.findLabel("com.ex.chess", "com.ex.chess.Main"));
        names.close();
        FolderDbAdapter db = new FolderDbAdapter(app);
        db.open();
        // Of folder 101's rows, only the Calc app row is left, which queryWidgetApps confirms.
        assertEquals(1, count(db.queryWidgetFolders(101)));
        assertEquals(1, count(db.queryWidgetApps(101)));
        db.close();
        // Only the removed package's icon file is deleted, and Calc's icon stays.
        assertFalse(app.getFileStreamPath("com.ex.chess.Main in com.ex.chess").exists());
        assertTrue(app.getFileStreamPath("com.ex.calc.Main in com.ex.calc").exists());
        // The toast text is the auto_deletion_label string formatted with the package name and the
        // number 1.
        assertEquals(app.getString(R.string.auto_deletion_label, "com.ex.chess", 1), ShadowToast.getTextOfLatestToast());
        // Both widget kinds were redrawn and now count 1.
        assertEquals("1", countShown(ids[0]));
        assertEquals("1", countShown(ids[1]));
    }

    @Test
    public void mountedStorageRedrawsBothWidgetKinds() throws Exception {
        int[] ids = seedFolderWidgets();
        FolderDbAdapter db = new FolderDbAdapter(app);
        db.open();
        // Calc is deleted behind the widgets' backs, so they still show 2 until a broadcast
        // redraws them.
        db.deleteFoldersByPackage("com.ex.calc");
        db.close();

        // The data URI gives the intent a file scheme, which the broadcast helper needs to match
        // the receiver's manifest filter.
        broadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///mnt/sdcard")));
        assertEquals("1", countShown(ids[0]));
        assertEquals("1", countShown(ids[1]));
    }
}
