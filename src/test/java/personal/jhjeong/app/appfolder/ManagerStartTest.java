/*
 * Starts the manager the way the launcher does, against a database with two folders. It waits for
 * the loading dialog to go away, then checks that the folder list shows both folders and a
 * trailing new-folder row. It also checks that one licence denial was counted in the preferences.
 */
package personal.jhjeong.app.appfolder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ManagerStartTest {

    @Test
    public void launcherStartListsTheFoldersAndTheNewFolderRow() throws Exception {
        FolderDbAdapter db = new FolderDbAdapter(RuntimeEnvironment.getApplication());
        db.open();
        db.addFolder(101, "Games", "", 0, "", "", "", -1, 0, 0L, 1, 0);
        // The first four arguments of each row are the folder id, its name, an empty intent and a
        // type; the -1 position marks the folder row itself.
        db.addFolder(102, "Tools", "", 1, "", "", "", -1, 0, 0L, 1, 0);
        db.close();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), ApplicationFolderManager.class.getName());
        // setup runs create, start, resume and the first layout in one call.
        ActivityController<ApplicationFolderManager> controller = Robolectric.buildActivity(ApplicationFolderManager.class, launch).setup();
        ApplicationFolderManager manager = controller.get();
        // Loading finishes off the main thread; each pass sleeps to let it progress and idles to
        // run what it posts. The field turns null once the list is ready, and the loop stops after
        // 200 passes, about two seconds.
        for (int i = 0; i < 200 && manager.progressDialog != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(manager.folderPage, manager.viewFlipper.getCurrentView());
        // Two folder rows plus the row for making a new folder.
        assertEquals(3, manager.folderListView.getAdapter().getCount());
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            View row = manager.folderListView.getAdapter().getView(i, null, manager.folderListView);
            // The last row shows its text in a separate view, so the title is looked up by row
            // kind.
            TextView title = (TextView) row.findViewById(i < 2 ? R.id.TextHumanName : R.id.TextNewFolder);
            assertEquals(View.VISIBLE, title.getVisibility());
            texts.append(title.getText()).append('|');
        }
        // The folders come in id order, followed by the new-folder label.
        assertEquals("Games|Tools|" + manager.getString(R.string.new_label) + "|", texts.toString());
        // The licence server stand-in refused, and the callback counted the denial.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(manager).getInt("applicationLicensing", 0));
    }
}
