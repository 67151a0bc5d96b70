/*
 * Robolectric tests of ApplicationFolderManager's folder jobs, run against a real FolderDbAdapter
 * database. setUp stores folder GAMES with one app, places an ApplicationFolderWidget mapped to
 * that folder, and starts the manager as the launcher activity. Each test drives the UI through
 * clicks, popups and dialogs. Results are read back from the folder's header row through header,
 * from the widget's label view, and from the manager's folderList. The main looper is idled after
 * each step, since much of the UI work is posted.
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
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import widget.wheel.WheelView;

/**
 * Folder jobs of the manager: create, rename, icon, sort mode, PIN and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerFolderTest {

    /**
     * Folder id used for the stored rows, the widget mapping and every header lookup.
     */
    static final int GAMES = 101;
    ApplicationFolderManager manager;
    int widgetId;

    /**
     * A stored folder with one app, shown on a placed widget; the manager as the launcher starts it.
     */
    static ApplicationFolderManager startManager(Intent intent) throws Exception {
        ApplicationFolderManager manager = Robolectric.buildActivity(ApplicationFolderManager.class, intent).setup().get();
        // Setup can return while progressDialog is still set. The loop idles the main looper every
        // 10 ms, for at most 300 rounds (about 3 s), until that reference is cleared.
        for (int i = 0; i < 300 && manager.progressDialog != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever the last round posted.
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Before
    public void setUp() throws Exception {
        FolderDbAdapter db = new FolderDbAdapter(RuntimeEnvironment.getApplication());
        db.open();
        // The first call, with empty app fields, stands for the folder itself, and the second adds
        // its Chess entry. Both carry GAMES and the title Games.
        db.addFolder(GAMES, "Games", "", 0, "", "", "", -1, 0, 0L, 1, 0);
        db.addFolder(GAMES, "Games", "", 0, "Chess", "org.chess.Main", "org.chess", 0, 0, 0L, 1, 0);
        // The widget id created here is mapped to GAMES below, so title changes reach this
        // widget's label.
        widgetId = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).createWidget(ApplicationFolderWidget.class, R.layout.widget2);
        db.addMapping(widgetId, 1);
        db.setMappingFolder(widgetId, GAMES);
        db.close();
        manager = startManager(launcherIntent());
    }

    /**
     * A column of the folder's header row, or null when the folder is gone.
     */
    private String header(int column) {
        FolderDbAdapter db = new FolderDbAdapter(manager);
        db.open();
        Cursor c = db.queryWidgetFolders(GAMES);
        // An empty cursor, as after deletion, yields null instead of a value.
        String value = c.moveToFirst() ? c.getString(column) : null;
        c.close();
        db.close();
        return value;
    }

    private String widgetLabel() {
        View view = shadowOf(AppWidgetManager.getInstance(manager)).getViewFor(widgetId);
        return ((TextView) view.findViewById(R.id.TextLabel)).getText().toString();
    }

    private void openGames() {
        // Position 0 is the Games row, the only stored folder at this point.
        manager.folderListView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View popupContent() {
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The test fails unless the latest popup is showing, so callers always get the content of
        // a popup that is on screen.
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void newFolderRowAddsAFolder() {
        // The new-folder row is the last child of the list.
        View newRow = manager.folderListView.getChildAt(manager.folderListView.getChildCount() - 1);
        newRow.findViewById(R.id.TextNewFolder).performClick();

        FolderDbAdapter db = new FolderDbAdapter(manager);
        db.open();
        Cursor c = db.queryFolders();
        // Two folders are stored: Games and the new one.
        assertEquals(2, c.getCount());
        c.close();
        db.close();
        // folderList holds the two folders plus the final new-folder entry, with the new folder
        // placed at index 1, ahead of that entry.
        assertEquals(3, manager.folderList.size());
        assertEquals(manager.getString(R.string.new_label), ((FolderInfo) manager.folderList.get(1)).title);
        assertEquals(manager.getString(R.string.new_hint_label), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameInBothDialogsReachesTheDatabaseAndTheWidget() {
        openGames();
        // Opening a folder flips the view to activityPage.
        assertEquals(manager.activityPage, manager.viewFlipper.getCurrentView());
        manager.folderTitle.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editNew)).setText("Play");
        // The positive button commits the rename; column 2 of the header row holds the title.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Play", header(2));
        assertEquals("Play", manager.folderTitle.getText().toString());
        assertEquals("Play", widgetLabel());

        // With the in-place dialog preferred, the edit pops up under the title instead.
        PreferenceManager.getDefaultSharedPreferences(manager).edit().putBoolean("nameChangeDlg", true).commit();
        manager.folderTitle.performClick();
        View edit = popupContent();
        ((EditText) edit.findViewById(R.id.editNew)).setText("Fun");
        // textOK in the popup commits the rename the same way the dialog's positive button does.
        edit.findViewById(R.id.textOK).performClick();
        assertEquals("Fun", header(2));
        assertEquals("Fun", widgetLabel());
    }

    @Test
    public void iconPickerStoresTheChosenIcon() throws Exception {
        openGames();
        manager.folderImage.performClick();
        GridView grid = (GridView) popupContent().findViewById(R.id.iconGrid);
        // The click reports position 2, which IconGridItemClickListener stores as icon index 2 in
        // column 4.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals("2", header(4));

        // The mini-icon style.
        manager.folderImage.performClick();
        // iconMini999 writes 999 to the same column.
        popupContent().findViewById(R.id.iconMini999).performClick();
        assertEquals("999", header(4));

        // A picture from the gallery becomes the icon, kept as a file of the app.
        manager.folderImage.performClick();
        popupContent().findViewById(R.id.iconPicture).performClick();
        // The returned entry holds the pick intent, which receiveResult below uses to route the
        // result back.
        Intent pick = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File picture = new File(manager.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picture);
        // The picked image is a 200 by 200 PNG written to the cache directory and returned as a
        // file Uri.
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(manager).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After a picture is chosen, the icon column reads -1 and column 3 names a file that
        // exists.
        assertEquals("-1", header(4));
        assertTrue(new File(header(3)).exists());

        // Or behind the mini icons, picked from the same photos.
        manager.folderImage.performClick();
        popupContent().findViewById(R.id.iconPictureMini).performClick();
        pick = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(manager).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The mini-background pick stores 1099 in the icon column.
        assertEquals("1099", header(4));
    }

    @Test
    public void sortModeAndPinAreStored() {
        openGames();
        manager.subSortImage.performClick();
        ViewGroup tracks = (ViewGroup) popupContent().findViewById(R.id.tracks);
        // Child 0 is the spacer; the entries are none, ascending, descending.
        tracks.getChildAt(3).performClick();
        // Column 9 of the header row and the first FolderInfo in folderList both read 2 after the
        // click.
        assertEquals("2", header(9));
        assertEquals(2, ((FolderInfo) manager.folderList.get(0)).sortMode);

        manager.subPinImage.performClick();
        View pin = popupContent();
        int[] wheels = { R.id.passw_1, R.id.passw_2, R.id.passw_3, R.id.passw_4 };
        // Wheel i is set to item i+1, giving the digits 1, 2, 3 and 4, which are stored as 1234 in
        // column 10.
        for (int i = 0; i < 4; i++) {
            ((WheelView) pin.findViewById(wheels[i])).setCurrentItem(i + 1);
        }
        pin.findViewById(R.id.textOK).performClick();
        assertEquals("1234", header(10));

        // Cancel leaves the PIN as it was.
        manager.subPinImage.performClick();
        pin = popupContent();
        ((WheelView) pin.findViewById(R.id.passw_1)).setCurrentItem(9);
        pin.findViewById(R.id.textCancel).performClick();
        assertEquals("1234", header(10));
    }

    @Test
    public void longPressDeletesTheFolderAfterWarningOfItsWidget() {
        // A finger held on the row and lifted: the long press is not also a tap.
        View row = manager.folderListView.getChildAt(0);
        // Down and up are dispatched at the row's centre, with 1 s of looper time between them,
        // longer than the long-press timeout.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        manager.folderListView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        manager.folderListView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long press leaves the view on folderPage instead of opening the folder.
        assertEquals(manager.folderPage, manager.viewFlipper.getCurrentView());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView warning = (TextView) dialog.findViewById(R.id.textDelete);
        // The warning is formatted with the count 1, the one widget mapped to GAMES in setUp.
        assertEquals(manager.getString(R.string.folder_deletion_warning3, 1), warning.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // header returns null once the folder's rows are gone.
        assertEquals(null, header(2));
        // A further second lets the posted list updates run before folderList is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only one entry is left, and it is not the Games folder.
        assertEquals(1, manager.folderList.size());
        assertFalse(manager.folderList.get(0) instanceof FolderInfo && ((FolderInfo) manager.folderList.get(0)).folderId == GAMES);
        assertEquals(manager.folderPage, manager.viewFlipper.getCurrentView());
    }
}
