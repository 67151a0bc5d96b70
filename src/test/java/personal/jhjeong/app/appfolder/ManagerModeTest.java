/*
 * Starts the manager with the intents that put it in its other modes: widget configure, a widget's
 * settings link, shortcut creation and a new-app notice. It also covers the settings dialog and
 * the main menu. setUp writes folder 101 with one Zork item, stores version 1 so no update notice
 * shows, makes the external storage directory and creates one widget. Dialog and menu clicks are
 * followed by main-looper idles so their posted work runs. Most checks read the database, the
 * default preferences or the redrawn widget view.
 */
package personal.jhjeong.app.appfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The manager's modes (widget configure, widget settings link, folder shortcut, install notice),
 * its settings and its main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerModeTest {

    static final int GAMES = 101;
    /**
     * Id of the widget created in setUp; the configure and settings-link tests pass it in their
     * intents, and the redraw checks render it.
     */
    int widgetId;
    AppWidgetManager widgets;

    @Before
    public void setUp() {
        ManagerItemTest.addLauncherActivity("org.mail", "org.mail.Inbox", "Mail");
        FolderDbAdapter db = new FolderDbAdapter(RuntimeEnvironment.getApplication());
        db.open();
        // The 1 after the position marks Games as sorting, unlike the 0 of Tools in the install
        // test.
        db.addFolder(GAMES, "Games", "", 0, "", "", "", -1, 1, 0L, 1, 0);
        db.addFolder(GAMES, "Games", "", 0, "Zork", "org.zork.Main", "org.zork", 0, 1, 0L, 1, 0);
        db.close();
        // The update notice of version 1 was seen already; the storage card is in.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("version", 1).commit();
        // The backup test writes to this directory, so it must exist.
        Environment.getExternalStorageDirectory().mkdirs();
        widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // The shadow manager binds a new id to the widget provider with layout widget2, and
        // getViewFor can later render it.
        widgetId = shadowOf(widgets).createWidget(ApplicationFolderWidget.class, R.layout.widget2);
    }

    /**
     * Clicks a button of the newest dialog and then runs what the click posted.
     */
    static void clickDialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The adapter stays open for the cursor; the caller closes the cursor.
     */
    private static Cursor mapping(int widget) {
        FolderDbAdapter db = new FolderDbAdapter(RuntimeEnvironment.getApplication());
        db.open();
        return db.queryMapping(widget);
    }

    /**
     * Opens the main menu popup and returns one of its entries; the idle lets the popup show
     * before it is looked up.
     */
    private View menuEntry(ApplicationFolderManager manager, int id) {
        manager.findViewById(R.id.menuButton).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void widgetConfigureMapsTheChosenFolder() throws Exception {
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        ApplicationFolderManager manager = ManagerFolderTest.startManager(configure);
        assertEquals(manager.folderPage, manager.viewFlipper.getCurrentView());
        // The link tip comes first; checking its box keeps it away next time.
        ((CheckBox) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.checkLinkTip)).setChecked(true);
        // The positive button saves the box, so the tip is turned off in the preferences.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(manager).getBoolean("showLinkTip", true));

        // Applying before a folder is chosen asks again.
        manager.goBack();
        // No folder is chosen yet after going back, so apply only shows the toast and returns to
        // the folder list.
        manager.findViewById(R.id.applyButton).performClick();
        assertEquals("Sorry, I forgot what you selected. Please do again", ShadowToast.getTextOfLatestToast());
        assertEquals(manager.folderPage, manager.viewFlipper.getCurrentView());

        manager.folderListView.performItemClick(null, 0, 0);
        assertEquals(manager.settingPage, manager.viewFlipper.getCurrentView());
        assertEquals("Games", manager.settingTitle.getText().toString());
        // Position 8 of the spinner is stored as is and shows up in column 5 of the mapping.
        manager.openStyleSpinner.setSelection(8);
        ((android.widget.RadioGroup) manager.findViewById(R.id.radioBadgeGroup)).check(R.id.badge2);
        manager.findViewById(R.id.applyButton).performClick();

        Cursor c = mapping(widgetId);
        assertTrue(c.moveToFirst());
        // Column 2 holds the folder, column 4 the value 2 picked with badge2, and column 5 the
        // open style.
        assertEquals(GAMES, c.getInt(2));
        assertEquals(2, c.getInt(4));
        assertEquals(8, c.getInt(5));
        c.close();
        // A configure activity must return RESULT_OK with the widget id, or the host drops the
        // widget.
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        assertEquals(widgetId, shadowOf(manager).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(manager.isFinishing());
        // Applying also redraws the widget, which now shows the folder's name.
        View drawn = shadowOf(widgets).getViewFor(widgetId);
        assertEquals("Games", ((TextView) drawn.findViewById(R.id.TextLabel)).getText().toString());
    }

    @Test
    public void settingsLinkOfAWidgetOpensItsSettingPage() throws Exception {
        FolderDbAdapter db = new FolderDbAdapter(RuntimeEnvironment.getApplication());
        db.open();
        // Maps the widget with type 1, then sets its folder and open style, as a configured widget
        // would have them.
        db.addMapping(widgetId, 1);
        db.setMappingFolder(widgetId, GAMES);
        db.updateMappingOpenStyle(widgetId, 10);
        db.close();
        Intent link = new Intent().putExtra("widgetId", widgetId).putExtra("widgetType", 1);
        // An intent with only these two extras opens the widget's setting page directly, skipping
        // the folder list.
        ApplicationFolderManager manager = ManagerFolderTest.startManager(link);
        assertEquals(manager.settingPage, manager.viewFlipper.getCurrentView());
        assertEquals("Games", manager.settingTitle.getText().toString());
        // The stored open style of 10 is loaded into the spinner.
        assertEquals(10, manager.openStyleSpinner.getSelectedItemPosition());
        manager.findViewById(R.id.applyButton).performClick();
        assertTrue(manager.isFinishing());
    }

    @Test
    public void createShortcutReturnsAnIntentThatOpensTheFolder() throws Exception {
        ApplicationFolderManager manager = ManagerFolderTest.startManager(new Intent(Intent.ACTION_CREATE_SHORTCUT));
        manager.folderListView.performItemClick(null, 0, 0);
        manager.openStyleSpinner.setSelection(5);
        manager.findViewById(R.id.applyButton).performClick();

        // For shortcut creation, the result carries the name and launch intent the launcher needs.
        Intent result = shadowOf(manager).getResultIntent();
        assertEquals("Games", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent open = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(BubbleMenuActivity.class.getName(), open.getComponent().getClassName());
        // The widgetId extra carries the folder id here, with type 2 marking a folder shortcut.
        assertEquals(GAMES, open.getIntExtra("widgetId", -1));
        assertEquals(2, open.getIntExtra("widgetType", -1));
        assertEquals(5, open.getIntExtra("folderOpen", -1));
    }

    @Test
    public void installNoticeAddsTheNewAppToTheChosenFolderInOrder() throws Exception {
        FolderDbAdapter db = new FolderDbAdapter(RuntimeEnvironment.getApplication());
        db.open();
        // Games sorts A to Z; Tools keeps its own order; Empty has no item yet.
        db.addFolder(102, "Tools", "", 0, "", "", "", -1, 0, 0L, 1, 0);
        db.addFolder(102, "Tools", "", 0, "Zed", "org.zed.Main", "org.zed", 0, 0, 0L, 1, 0);
        db.addFolder(102, "Tools", "", 0, "Abc", "org.abc.Main", "org.abc", 1, 0, 0L, 1, 0);
        db.addFolder(103, "Empty", "", 0, "", "", "", -1, 0, 0L, 1, 0);
        int[] folders = {GAMES, 102, 103};
        // Sorted Games puts Mail before Zork; Tools appends it after its two items at position 2;
        // Empty gets it at 0.
        String[][] expected = {{"Mail", "Zork"}, {"Zed", "Abc", "Mail"}, {"Mail"}};
        for (int f = 0; f < folders.length; f++) {
            Intent notice = new Intent().putExtra("packageName", "org.mail").putExtra("activityName", "org.mail.Inbox");
            // Each pass starts a new manager with the new app's package and activity.
            ApplicationFolderManager manager = ManagerFolderTest.startManager(notice);
            // Row f of the folder list is taken to be folders[f], because the rows come in
            // folder-id order.
            manager.folderListView.performItemClick(null, f, 0);
            clickDialogButton(DialogInterface.BUTTON_POSITIVE);
            Cursor c = db.queryWidgetApps(folders[f]);
            assertEquals(expected[f].length, c.getCount());
            for (int i = 0; c.moveToNext(); i++) {
                assertEquals(expected[f][i], c.getString(5));
                // Positions run from 0 with no gaps after the insert.
                assertEquals(i, c.getInt(8));
            }
            c.close();
            // Advances the main looper by a second, so the work the confirmation posted with a
            // delay runs before isFinishing is checked.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(manager.isFinishing());
        }
        db.close();
    }

    @Test
    public void settingsWriteTheirPreferencesAndRedrawWidgets() throws Exception {
        ApplicationFolderManager manager = ManagerFolderTest.startManager(ManagerFolderTest.launcherIntent());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(manager);
        // The settings dialog applies each box as it changes, without an OK button.
        menuEntry(manager, R.id.Setting).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.setBouncing)).setChecked(true);
        // Ticking bouncing changes the static duration at once; other tests in the same JVM see
        // it.
        assertEquals(850, ApplicationFolderManager.animationDuration);
        ((CheckBox) dialog.findViewById(R.id.setNotifyInstall)).setChecked(true);
        assertTrue(prefs.getBoolean("notifyInstall", false));
        ((CheckBox) dialog.findViewById(R.id.setWidgetBgColor)).setChecked(false);
        View drawn = shadowOf(widgets).getViewFor(widgetId);
        assertEquals(View.VISIBLE, drawn.findViewById(R.id.TextLabel2).getVisibility());

        // Margins go to the widgets, out-of-range values to zero.
        dialog.findViewById(R.id.setMargin).performClick();
        AlertDialog margins = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) margins.findViewById(R.id.editTop)).setText("12");
        ((EditText) margins.findViewById(R.id.editBottom)).setText("99");
        // Confirming the margins dialog checks the values: 12 is kept, and 99 is out of range and
        // stored as 0.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(12, prefs.getInt("marginTop", 0));
        // The default of -1 shows that 0 was written, not simply missing.
        assertEquals(0, prefs.getInt("marginBottom", -1));
        drawn = shadowOf(widgets).getViewFor(widgetId);
        assertEquals(View.VISIBLE, drawn.findViewById(R.id.imageTopMargin).getVisibility());
    }

    @Test
    public void mainMenuBacksUpAndRestoresTheDatabase() throws Exception {
        ApplicationFolderManager manager = ManagerFolderTest.startManager(ManagerFolderTest.launcherIntent());
        // Without a backup the restore entry is hidden, and a restore fails.
        assertEquals(View.GONE, ((View) menuEntry(manager, R.id.In).getParent()).getVisibility());
        // Run directly with no dialog: with no backup present the restore fails, shows the cancel
        // toast and keeps the manager open.
        new ImportConfirmListener(manager).onClick(null, 0);
        assertEquals(manager.getString(R.string.cancel_title), ShadowToast.getTextOfLatestToast());
        assertFalse(manager.isFinishing());

        menuEntry(manager, R.id.Out).performClick();
        // Confirming the backup writes the file "folder" to external storage and shows the ok
        // toast.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(manager.getString(R.string.ok_title), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "folder").exists());

        FolderDbAdapter db = new FolderDbAdapter(manager);
        db.open();
        // Deleting the folder's rows makes the restore visible in the database.
        db.deleteFoldersByWidget(GAMES);
        db.close();
        menuEntry(manager, R.id.In).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // A successful restore closes the manager.
        assertTrue(manager.isFinishing());
        db.open();
        Cursor c = db.queryWidgetFolders(GAMES);
        // The restored data has one folder row for Games again.
        assertEquals(1, c.getCount());
        c.close();
        db.close();
    }

    @Test
    public void mainMenuKeyNoticeCacheAndShortcutManager() throws Exception {
        ApplicationFolderManager manager = ManagerFolderTest.startManager(ManagerFolderTest.launcherIntent());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(manager);
        // The notice asked for from the menu; unchecked, its box leaves the stored version.
        menuEntry(manager, R.id.Notice).performClick();
        // Opened from the menu, the notice shows its update box.
        assertEquals(View.VISIBLE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.checkUpdate).getVisibility());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, prefs.getInt("version", 0));

        // The key of the current half-month of 2011 or 2012 only; any other is wrong.
        menuEntry(manager, R.id.Key).performClick();
        ((EditText) ((android.view.ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom)).getChildAt(0)).setText("DONATION_KEY_01");
        // A wrong key gives the toast and stores nothing under "key".
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sorry, wrong...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, prefs.getString("key", null));

        // An empty file named like a cached app entry, which the cache entry must delete.
        manager.openFileOutput("org.mail.Inbox in org.mail", 0).close();
        menuEntry(manager, R.id.Cache).performClick();
        assertFalse(manager.getFileStreamPath("org.mail.Inbox in org.mail").exists());

        menuEntry(manager, R.id.ShortcutGoGo).performClick();
        // Confirming the shortcut-manager entry starts that activity and closes this one.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ApplicationShortcutManager.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        assertTrue(manager.isFinishing());
    }
}
