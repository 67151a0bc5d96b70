/*
 * Robolectric tests of the three home-screen widget providers. seed writes folder 7 and its app or
 * contact rows. place creates a widget, maps it to the folder with an open style and a badge, and
 * sends it the update broadcast. The tests then read the drawn view, and tap clicks a part of it
 * to get the intent it starts. The db field is shared within a test and is opened and closed
 * around each use.
 */
package personal.jhjeong.app.appfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three home-screen widgets drawn from the mapping and folder rows, and their click intents. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(app);
    /**
     * Shared by seed, place and the tests, and opened only for the span of each use.
     */
    private final FolderDbAdapter db = new FolderDbAdapter(app);

    /** Folder 7 "Games" with the icon type and one app row per label (ftype 0, or 2 for a number). */
    private void seed(int iconType, String... labels) {
        db.open();
        db.addFolder(7, "Games", "", iconType, "", "", "", -1, 0, 0L, 1, 0);
        for (int i = 0; i < labels.length; i++) {
            // An all-digit label is stored as a contact: "555" gets activity "0", package "555"
            // and type 2. "Calc" gets activity "com.ex.Calc", package "com.ex" and type 0. Each
            // row's position is its index, and the folder row has -1.
            boolean contact = labels[i].matches("\\d+");
            db.addFolder(7, "", "", 0, labels[i], contact ? "0" : "com.ex." + labels[i],
                    contact ? labels[i] : "com.ex", i, 0, 0L, 1, contact ? 2 : 0);
        }
        db.close();
    }

    /** Places a widget, maps it to folder 7 (style >= 0) and delivers the system's update to it. */
    private int place(Class<? extends AppWidgetProvider> provider, int layout, int style, int badge) {
        // createWidget already draws the widget once, while it is still unmapped. The mapping
        // needs the new id, so it is written afterwards and a second update is sent to redraw.
        int id = shadowOf(widgets).createWidget(provider, layout);
        // A negative style leaves the widget unmapped, for the new-folder case.
        if (style >= 0) {
            db.open();
            db.addMapping(id, 1);
            db.setMappingFolder(id, 7);
            db.updateMappingOpenStyle(id, style);
            db.updateMappingBadge(id, badge);
            db.close();
        }
        // The update goes straight to the provider instance that Robolectric made for this widget.
        shadowOf(widgets).getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
        return id;
    }

    /**
     * Returns the activity started by the click, or null if the click started none.
     */
    private Intent tap(View view) {
        view.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void extWidgetDrawsTheFolderWithMiniIconsPreviewRowsBadgeAndMargin() {
        // A top margin of 10, which appears below as an image of that height in pixels.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("marginTop", 10).commit();
        // Folder type 1000 with four apps. The widget is then placed with open style 8 and badge
        // 2.
        seed(1000, "Calc", "Mail", "Maps", "Notes");
        int id = place(ApplicationFolderWidgetExt.class, R.layout.widget2, 8, 2);
        View v = shadowOf(widgets).getViewFor(id);

        assertEquals("Games", ((TextView) v.findViewById(R.id.TextLabel)).getText().toString());
        // The count shows the four app rows, and with badge 2 its image is shown too.
        assertEquals("4", ((TextView) v.findViewById(R.id.TextCount)).getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ImageCount).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.linearIconLayout).getVisibility());
        // With four apps, the third mini icon is visible and the fourth is invisible.
        assertEquals(View.VISIBLE, v.findViewById(R.id.imageSmallIcon3).getVisibility());
        assertEquals(View.INVISIBLE, v.findViewById(R.id.imageSmallIcon4).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.LinearLayoutIcon2).getVisibility());
        // The preview row for index 2 shows "Maps", the app at position 2.
        assertEquals("Maps", ((TextView) v.findViewById(R.id.TextApp2)).getText().toString());
        ImageView top = (ImageView) v.findViewById(R.id.imageTopMargin);
        assertEquals(View.VISIBLE, top.getVisibility());
        // The margin is 10 dp turned into pixels and rounded, so at density 1 the height is 10 and
        // at 1.5 it is 15.
        assertEquals((int) (10 * Resources.getSystem().getDisplayMetrics().density + 0.5f),
                ((BitmapDrawable) top.getDrawable()).getBitmap().getHeight());
        assertEquals(View.GONE, v.findViewById(R.id.imageBottomMargin).getVisibility());

        // In a mapped widget, a click opens MacMenuActivity with the widget id and a widget type
        // of 1.
        Intent click = tap(v.findViewById(R.id.widget));
        assertEquals(MacMenuActivity.class.getName(), click.getComponent().getClassName());
        assertEquals(id, click.getIntExtra("widgetId", -1));
        assertEquals(1, click.getIntExtra("widgetType", -1));
    }

    @Test
    public void oneByOneWidgetDropsPreviewRowsAndBadgeZeroHidesTheCount() {
        // Turns the widget background color off for this test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("widgetBgColor", false).commit();
        seed(0, "Calc");
        // Style 1 with badge 0.
        View v = shadowOf(widgets).getViewFor(place(ApplicationFolderWidget.class, R.layout.widget2, 1, 0));

        // The 1x1 widget hides the mini icons and the preview rows.
        assertEquals(View.GONE, v.findViewById(R.id.linearIconLayout).getVisibility());
        assertTrue(((ImageView) v.findViewById(R.id.ImageIcon)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, v.findViewById(R.id.LinearLayoutIcon0).getVisibility());
        // Badge 0 makes the count and its image invisible. They keep their space but are not
        // shown.
        assertEquals(View.INVISIBLE, v.findViewById(R.id.TextCount).getVisibility());
        assertEquals(View.INVISIBLE, v.findViewById(R.id.ImageCount).getVisibility());
        // This layout shows the folder name in TextLabel2, not in TextLabel.
        assertEquals(View.GONE, v.findViewById(R.id.TextLabel).getVisibility());
        assertEquals("Games", ((TextView) v.findViewById(R.id.TextLabel2)).getText().toString());
    }

    @Test
    public void unmappedWidgetShowsNewFolderAndOpensTheManager() {
        // Unmapped widgets show the new-folder label and a count of 0, and a click opens the
        // manager for this widget id.
        int id = place(ApplicationFolderWidgetExt.class, R.layout.widget2, -1, 0);
        View v = shadowOf(widgets).getViewFor(id);

        assertEquals(app.getString(R.string.new_label), ((TextView) v.findViewById(R.id.TextLabel)).getText().toString());
        assertEquals("0", ((TextView) v.findViewById(R.id.TextCount)).getText().toString());
        Intent click = tap(v.findViewById(R.id.widget));
        assertEquals(ApplicationFolderManager.class.getName(), click.getComponent().getClassName());
        assertEquals(id, click.getIntExtra("widgetId", -1));
    }

    @Test
    public void deletedWidgetLosesItsMappingAndTheFolderStays() {
        seed(0, "Calc");
        int id = place(ApplicationFolderWidgetTile.class, R.layout.metro5, 14, 1);
        // The deletion broadcast carries a single id, not an array.
        shadowOf(widgets).getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));

        db.open();
        Cursor mapping = db.queryMapping(id);
        Cursor folder = db.queryWidgetApps(7);
        // The widget's mapping is gone, but the folder's app row remains.
        assertEquals(0, mapping.getCount());
        assertEquals(1, folder.getCount());
        mapping.close();
        folder.close();
        db.close();
    }

    @Test
    public void tileWidgetPicksItsLayoutByCountAndEachTileOpensItsOwnItem() {
        // Four apps and two contacts, 555 and 666, at positions 0 to 5.
        seed(0, "Calc", "Mail", "Maps", "Web", "555", "666");
        db.open();
        // A seventh item at position 6. Its activity is "1", where the seeded contacts have "0",
        // and the asserts below show that this tile dials where 555 opens the contact menu.
        db.addFolder(7, "", "", 0, "777", "1", "777", 6, 0, 0L, 1, 2);
        db.close();
        int first = place(ApplicationFolderWidgetTile.class, R.layout.metro5, 14, 1);
        // The call tile calls nobody while the widget is drawn.
        assertNull(shadowOf(app).getNextStartedActivity());
        // A second widget of the same folder, placed after the first so its update could overwrite
        // the first's click intents.
        place(ApplicationFolderWidgetTile.class, R.layout.metro5, 14, 1);
        View v = shadowOf(widgets).getViewFor(first);

        // Seven items take metro7, which has no eighth tile.
        assertEquals(View.VISIBLE, v.findViewById(R.id.layoutFavor6).getVisibility());
        assertNull(v.findViewById(R.id.layoutFavor7));
        // Tiles follow position order, so tile 0 is Calc.
        assertEquals("Games", ((TextView) v.findViewById(R.id.textFolderName)).getText().toString());
        assertEquals("Calc", ((TextView) v.findViewById(R.id.textFavor0)).getText().toString());

        // An app tile launches its component with ACTION_MAIN.
        Intent app0 = tap(v.findViewById(R.id.layoutFavor0));
        assertEquals(Intent.ACTION_MAIN, app0.getAction());
        assertEquals(new ComponentName("com.ex", "com.ex.Calc"), app0.getComponent());
        // A contact tile opens ContactMenuActivity with the number in an extra.
        Intent contact = tap(v.findViewById(R.id.layoutFavor4));
        assertEquals(ContactMenuActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("555", contact.getStringExtra("number"));
        // This tile only opens the dialer with the number filled in. It does not place the call.
        Intent call = tap(v.findViewById(R.id.layoutFavor6));
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:777", call.getDataString());
        // The second widget's update must not take over the first one's link to its setting page.
        Intent myself = tap(v.findViewById(R.id.imageMyself));
        assertEquals(ApplicationFolderManager.class.getName(), myself.getComponent().getClassName());
        // The settings link keeps the first widget's id and passes a widget type of -1.
        assertEquals(first, myself.getIntExtra("widgetId", 0));
        assertEquals(-1, myself.getIntExtra("widgetType", 0));
    }
}
