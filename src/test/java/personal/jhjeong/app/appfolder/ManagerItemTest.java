/*
 * Drives the folder manager through editing the items of one folder. setUp registers two launcher
 * apps, writes folder 101 with a Chess item and a Mail history entry, starts the manager and opens
 * that folder. The tests tap rows of the item list, pick popup entries by child index, and tick
 * apps in the pick list. They then leave through the back buttons and read the folder back from
 * the database with savedItems. Clicks that post work are followed by an idle of the main looper,
 * so rows and popups exist before they are read.
 */
package personal.jhjeong.app.appfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Filling a folder in the manager: pick lists, remove, reorder, sort, save.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerItemTest {

    /**
     * Folder id written in setUp and read back by savedItems; every row of the folder is keyed by
     * it.
     */
    static final int GAMES = 101;
    ApplicationFolderManager manager;

    /**
     * Registers the activity with the shadow package manager and gives it a MAIN/LAUNCHER filter,
     * so launcher queries return it. The label is set through nonLocalizedLabel, so it resolves
     * without a string resource. ManagerModeTest reuses it.
     */
    static void addLauncherActivity(String packageName, String className, String label) {
        ComponentName component = new ComponentName(packageName, className);
        // addActivityIfNotPresent returns the entry already registered for the component, so a
        // second call for the same app does not add a duplicate.
        ActivityInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Before
    public void setUp() throws Exception {
        addLauncherActivity("org.chess", "org.chess.Main", "Chess");
        addLauncherActivity("org.mail", "org.mail.Inbox", "Mail");
        FolderDbAdapter db = new FolderDbAdapter(RuntimeEnvironment.getApplication());
        db.open();
        // The row with no item and position -1 belongs to the folder itself; savedItems never
        // reads it back, because queryWidgetApps returns only item rows.
        db.addFolder(GAMES, "Games", "", 0, "", "", "", -1, 0, 0L, 1, 0);
        db.addFolder(GAMES, "Games", "", 0, "Chess", "org.chess.Main", "org.chess", 0, 0, 0L, 1, 0);
        // The history entry is why Mail heads the recent list in the first test.
        db.addHistory("Mail", "org.mail", "org.mail.Inbox", System.currentTimeMillis());
        db.close();
        manager = ManagerFolderTest.startManager(ManagerFolderTest.launcherIntent());
        // Row 0 of the folder list is Games, the only folder, so this opens its item page.
        manager.folderListView.performItemClick(null, 0, 0);
        idle();
    }

    /**
     * Runs every task queued on the main looper, so posted UI work such as a popup or a list
     * layout has happened before the test looks at it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the entry container of the newest popup; the tests click its entries from child 1
     * upward.
     */
    static ViewGroup popupTracks() {
        idle();
        // If the tap before this showed no popup, this is still the earlier one, and a child index
        // would hit the wrong menu.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (ViewGroup) popup.getContentView().findViewById(R.id.tracks);
    }

    /**
     * A real row view is built through the adapter and passed to the click, so the listener gets
     * the view it would get on screen; the position doubles as the id.
     */
    private void tapItem(int position) {
        View row = manager.activityAdapter.getView(position, null, manager.activityListView);
        manager.activityListView.performItemClick(row, position, position);
    }

    /**
     * Checks Mail in the application list; the manager itself is listed there too.
     */
    private FolderItem2 pickMail() {
        // At this point activityItems holds the pick list in the order of itemListView's rows, so
        // the index found here is the row to click; the scan is needed because other launcher apps
        // shift Mail's place.
        for (int i = 0; i < manager.activityItems.size(); i++) {
            if (((FolderItem2) manager.activityItems.get(i)).label.equals("Mail")) {
                manager.itemListView.performItemClick(null, i, i);
                // The item is read after the click, so the caller can see that the click set
                // checked; null means Mail was not listed.
                return (FolderItem2) manager.activityItems.get(i);
            }
        }
        return null;
    }

    /**
     * Column 5 is the label and column 8 the position, so Chess at 0 and Mail at 1 read "Chess0
     * Mail1"; a folder with no items gives "".
     */
    private String savedItems() {
        FolderDbAdapter db = new FolderDbAdapter(manager);
        db.open();
        Cursor c = db.queryWidgetApps(GAMES);
        StringBuilder names = new StringBuilder();
        while (c.moveToNext()) {
            names.append(c.getString(5)).append(c.getInt(8)).append(' ');
        }
        c.close();
        db.close();
        return names.toString().trim();
    }

    @Test
    public void appsPickedFromTheListAreSavedOnTheWayBack() {
        // Chess plus the trailing add-item row, which is why tapItem(1) always opens the section
        // popup.
        assertEquals(2, manager.folderEditItems.size());
        // The add-item row opens the section popup; its first entry is the application list.
        tapItem(1);
        popupTracks().getChildAt(1).performClick();
        // The pick list replaces the item page in the flipper and uses the application adapter.
        assertEquals(manager.itemPage, manager.viewFlipper.getCurrentView());
        assertEquals(manager.appItemAdapter, manager.itemListView.getAdapter());
        // The new app is offered on top, and the initials index the list.
        assertEquals("Mail (org.mail.Inbox)", manager.recentListView.getAdapter().getItem(0).toString());
        assertEquals(3, manager.alphaPanel.getChildCount());
        // The folder's own app comes up checked.
        FolderItem2 chess = (FolderItem2) manager.activityItems.get(0);
        assertEquals("Chess", chess.label);
        assertEquals(true, chess.checked);
        assertEquals(true, pickMail().checked);

        // Leaving the pick list adds the ticked app, so the folder grows from Chess plus the add
        // row to three rows.
        manager.findViewById(R.id.itemBack).performClick();
        assertEquals(manager.activityPage, manager.viewFlipper.getCurrentView());
        assertEquals(3, manager.folderEditItems.size());
        // Leaving the folder writes it, with positions following the list order.
        manager.findViewById(R.id.folderBack).performClick();
        assertEquals("Chess0 Mail1", savedItems());
        // The folder row's text numbers the items from 1 in list order.
        assertEquals("1) Chess, 2) Mail", ((FolderInfo) manager.folderList.get(0)).labelText);
    }

    @Test
    public void itemPopupMovesAndRemovesItems() {
        tapItem(1);
        popupTracks().getChildAt(1).performClick();
        pickMail();
        manager.findViewById(R.id.itemBack).performClick();
        // Chess, Mail: Mail to the top, then Chess (now last) removed.
        tapItem(1);
        ViewGroup tracks = popupTracks();
        // The item popup has three children; child 1 moves the row to the top and child 2 removes
        // it.
        assertEquals(3, tracks.getChildCount());
        tracks.getChildAt(1).performClick();
        // After the move the list is Mail, Chess, so row 1 is now Chess.
        tapItem(1);
        popupTracks().getChildAt(2).performClick();
        manager.findViewById(R.id.folderBack).performClick();
        // The positions are written again from 0, so the one item left is saved at 0 and not at 1.
        assertEquals("Mail0", savedItems());
    }

    @Test
    public void dragReordersUnlessTheFolderSorts() {
        tapItem(1);
        popupTracks().getChildAt(1).performClick();
        pickMail();
        manager.findViewById(R.id.itemBack).performClick();

        // A long press lifts the first row, and dropping it on the second moves it there.
        DragDropSortListView list = manager.activityListView;
        // Rows exist as children only after layout; without this idle, getChildAt returns null.
        idle();
        View second = list.getChildAt(1);
        // The DOWN event records where the touch began; the long press that follows lifts the row
        // under it.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, list.getChildAt(0).getTop() + 5, 0));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // While row 0 is lifted it is out of the adapter, so three rows count as two.
        assertEquals(2, manager.activityAdapter.getCount());
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, second.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, second.getTop() + 5, 0));
        // The drop puts the row back at the second place, which brings the count back to three.
        assertEquals(3, manager.activityAdapter.getCount());
        manager.findViewById(R.id.folderBack).performClick();
        assertEquals("Mail0 Chess1", savedItems());

        // A sorted folder refuses the drag, and a new pick lands in order.
        manager.folderListView.performItemClick(null, 0, 0);
        manager.subSortImage.performClick();
        // Child 3 of the sort popup turns sorting on for this folder.
        popupTracks().getChildAt(3).performClick();
        // The listener refuses before it touches the row view, which is why null is enough here.
        manager.activityListView.getOnItemLongClickListener().onItemLongClick(manager.activityListView, null, 0, 0);
        assertEquals(manager.getString(R.string.sorting_warning_label), ShadowToast.getTextOfLatestToast());
        assertEquals(3, manager.activityAdapter.getCount());
        manager.findViewById(R.id.folderBack).performClick();
        // The refused drag left the stored order as it was.
        assertEquals("Mail0 Chess1", savedItems());
    }

    /**
     * The contacts provider of the test: one phone number.
     */
    public static class Contacts extends ContentProvider {
        /**
         * Every URI, including the picked row id, gets the same single row. Values go in by
         * position, so the caller's projection must ask for exactly two columns, name first and
         * number second; any other length makes addRow throw.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] { "Mom", "555-0100" });
            return cursor;
        }

        @Override
        public boolean onCreate() { return true; }
        @Override
        public String getType(Uri uri) { return null; }
        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickedContactIsAddedWithItsAction() {
        // Registering under the contacts authority routes the manager's resolver queries to the
        // provider above and not to a real contacts database.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        tapItem(1);
        // Child 3 of the section popup starts the phone-number pick for a result instead of
        // opening a list.
        popupTracks().getChildAt(3).performClick();
        Intent pick = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.getData());
        // The result names row 7 of the phone table; the provider ignores the id and answers with
        // its one row.
        shadowOf(manager).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
        // The actions are open, call and SMS; SMS is picked.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        manager.findViewById(R.id.folderBack).performClick();
        // The contact is saved under its name column, after Chess at position 1.
        assertEquals("Chess0 Mom1", savedItems());
        FolderItem2 mom = (FolderItem2) manager.folderEditItems.get(1);
        // The title joins the number and the chosen action.
        assertEquals("555-0100 - SMS", mom.resolveTitle(manager.getResources()));
    }

    @Test
    public void shortcutRowsShowWhenTheirIconIsNoBitmapOrTheirIntentNoLongerParses() {
        FolderDbAdapter db = new FolderDbAdapter(manager);
        db.open();
        // A shortcut row whose icon names a framework drawable that is no bitmap and whose intent
        // carries only an action.
        db.addFolder(GAMES, "Games", new Intent("org.ex.PLAY").toUri(0), 5, "Play", "android:drawable/screen_background_dark", manager.getPackageName(), 1, 0, 0L, 1, 4);
        // The intent text of this row cannot be parsed back into an Intent.
        db.addFolder(GAMES, "Games", "#Intent;xyz;end", 6, "Old", "", "", 2, 0, 0L, 1, 4);
        db.close();
        // Leaving and reopening the folder reloads its items from the database, so the two rows
        // written behind the manager's back show up.
        manager.findViewById(R.id.folderBack).performClick();
        manager.folderListView.performItemClick(null, 0, 0);
        idle();

        // The colour drawable gives the error icon; the broken intent gives no title.
        View play = manager.activityAdapter.getView(1, null, manager.activityListView);
        // assertSame checks for the one shared error bitmap, not just any bitmap.
        assertSame(FolderItem2.errorIcon, ((BitmapDrawable) ((ImageView) play.findViewById(R.id.ImageIcon)).getDrawable()).getBitmap());
        // With no component, the second line of the row shows the intent's action.
        assertEquals("org.ex.PLAY", ((TextView) play.findViewById(R.id.TextActivityName)).getText().toString());
        View old = manager.activityAdapter.getView(2, null, manager.activityListView);
        assertEquals("Old", ((TextView) old.findViewById(R.id.TextHumanName)).getText().toString());
        // The unparsable intent leaves the second line blank, while the label still shows.
        assertEquals("", ((TextView) old.findViewById(R.id.TextActivityName)).getText().toString());
    }

    @Test
    public void emptyShortcutListSaysSo() {
        tapItem(1);
        // Child 4 of the section popup opens the shortcut list.
        popupTracks().getChildAt(4).performClick();
        assertEquals(manager.shortcutItemAdapter, manager.itemListView.getAdapter());
        assertEquals(manager.getString(R.string.no_shortcut_label), ShadowToast.getTextOfLatestToast());
        // With no shortcut to list, the button for making a new one is shown.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.newShortcut).getVisibility());
    }
}
