/*
 * Runs the folder editor over FolderDbAdapter: folder headers with their item names, one folder's
 * items in folderEditItems, and three pick lists of applications, bookmarks and shortcuts, with
 * folders bound to widgets or returned as launcher shortcuts. onCreate decides the mode from the
 * entry intent, reads the folders at once, and starts a ReloadRunnable thread behind a progress
 * dialog. Pages change through slideNextPage, goForward and goBack; goBack merges pick-list checks
 * into the folder and writes back a changed folder. The folder writes in goBack and savePicture
 * are followed by updateWidgetsForFolder, which redraws only the widgets mapped to that folder.
 */
package personal.jhjeong.app.appfolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Browser;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.vending.licensing.LicenseChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The folder manager. Its flipper holds four pages: the widget setting page (0), the folder list
 * (1), the items of one folder (2) and the pick list that adds items (3). The mode tells how it was
 * entered: 0 from the launcher, 1 from an install notice, 2 to create a folder shortcut, 3 to
 * configure a new widget and 4 from a widget's settings link.
 */
public class ApplicationFolderManager extends Activity {

    static int[] folderIconIds = { R.drawable.folder_icon0, R.drawable.folder_icon1, R.drawable.folder_icon2, R.drawable.folder_icon3 };

    /**
     * Static so the static createSlide can read them; every slide animation copies both values
     * when it is built, so changing them only affects animations built afterwards.
     */
    static Interpolator animationInterpolator = new AccelerateDecelerateInterpolator();
    static int animationDuration = 600;

    /**
     * Stays 0 unless onCreate matches the entry intent to another mode; goBack compares it with 2,
     * so modes 0 and 1 leave the activity from the folder list while widget and shortcut setup
     * slide back to the setting page.
     */
    int mode = 0;
    /**
     * -1 means no widget. onCreate fills it from the widgetId extra, and a configure intent
     * replaces it with the platform's widget id, which defaults to
     * AppWidgetManager.INVALID_APPWIDGET_ID.
     */
    int widgetId = -1;
    // The new application of an install notice (mode 1): its label, class and package.
    String appLabel, activityName, packageName;

    LayoutInflater layoutInflater;
    Handler updateHandler = new ManagerHandler(this);

    /**
     * Created afresh by each showProgress call and held here so code outside that method can reach
     * the dialog, its bar and its texts.
     */
    Dialog progressDialog;
    ProgressBar progressBar;
    TextView maxText, progressText, currentText;

    ViewFlipper viewFlipper;
    View settingPage, folderPage, activityPage, itemPage;
    Animation slideInNext, slideOutNext, slideInPrev, slideOutPrev, clickAnimation;

    TextView settingTitle, folderTitle, itemTitle;
    ImageView folderImage, subSortImage, subPinImage;
    Spinner openStyleSpinner;
    CheckBox badgeCheck;
    View newShortcutButton;
    LinearLayout alphaPanel;

    ListView folderListView, itemListView, recentListView;
    /**
     * Shows folderEditItems through activityAdapter; drag reordering is reported to
     * ReorderDropListener.
     */
    DragDropSortListView activityListView;

    // Folders with the new-folder row last.
    ArrayList folderList = new ArrayList();
    /**
     * Row with folder id -1 that onCreate appends after the real folders; findFolder skips it by
     * identity, so it is never returned, even for id -1.
     */
    FolderInfo newFolderEntry;
    FolderRowAdapter folderAdapter;

    // Items of the folder being edited with the add-item row last; its type is the pick list shown.
    ArrayList folderEditItems = new ArrayList();
    /**
     * One shared instance: loadFolderItems resets its type to -1 and appends it, saveFolderItems
     * skips it by identity and markSelectedItems ignores it, so it never becomes a database row or
     * a checked pick.
     */
    FolderItem2 addItemEntry = new FolderItem2(-1, null, "", "", "", -1);
    AppRowAdapter activityAdapter;

    // The pick lists: applications, bookmarks and stored shortcuts.
    ArrayList activityItems = new ArrayList();
    ArrayList bookmarkItems = new ArrayList();
    ArrayList shortcutItems = new ArrayList();
    /**
     * Each adapter wraps the pick list object itself, which is why the loaders clear and refill
     * those lists in place instead of assigning new ones.
     */
    ManagerRowAdapter appItemAdapter, bookmarkItemAdapter, shortcutItemAdapter;
    /**
     * Linked maps keep the order in which computeAlphaIndexes first meets each initial, which is
     * the order of the sorted list, so bindAlphaIndex shows the letters in that order.
     */
    LinkedHashMap appAlphaIndexes = new LinkedHashMap();
    LinkedHashMap bookmarkAlphaIndexes = new LinkedHashMap();
    LinkedHashMap shortcutAlphaIndexes = new LinkedHashMap();
    // Item key to its position in its own pick list.
    HashMap itemIndexMap = new HashMap();

    /**
     * Built by createSection in onCreate; each pairs a label and an optional icon with the
     * listener that runs when it is chosen.
     */
    FolderItem appSection, bookmarkSection, contactSection, shortcutSection;
    FolderItem topSection, bottomSection, deleteSection;
    FolderItem sortNoneSection, sortAscSection, sortDescSection;
    TextQuickAction addItemPopup, itemActionPopup, sortPopup;

    /**
     * A folder's sortMode picks between these: 1 uses ascComparator and any other non-zero value
     * uses descComparator, while 0 keeps the stored order. The pick lists are always sorted with
     * ascComparator.
     */
    Comparator ascComparator = new FolderItemComparator(this);
    Comparator descComparator = new ReverseLabelComparator(this);

    /**
     * Set by markFolderChanged and cleared by loadFolderItems and by goBack after it saves; goBack
     * writes the folder only while it is set.
     */
    boolean folderChanged = false;
    /**
     * Set by markItemChanged and cleared by markSelectedItems and applySelection; applySelection
     * returns at once while it is false, so an untouched pick list changes nothing.
     */
    boolean itemChanged = false;
    /**
     * Holds the address from showPromotion until onWindowFocusChanged can show it; null means
     * nothing is waiting.
     */
    String promotionUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.manager);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded before any adapter or the reload thread exists, so the static icons are ready
        // before the first row is bound.
        FolderItem2.loadDefaultIcons(getResources());

        // Must run before the four slides below are created, because createSlide copies the
        // interpolator and duration at that moment. With bouncingEffect on, the slides overshoot
        // and last 850 ms instead of 600.
        animationInterpolator = prefs.getBoolean("bouncingEffect", false) ? new OvershootInterpolator() : new AccelerateDecelerateInterpolator();
        animationDuration = prefs.getBoolean("bouncingEffect", false) ? 850 : 600;
        // Next slides move forward, with the new page entering from the right and the old one
        // leaving to the left; Prev slides mirror them.
        slideInNext = createSlideInFromRight();
        slideInPrev = createSlideInFromLeft();
        slideOutPrev = createSlideOutToRight();
        slideOutNext = createSlideOutToLeft();
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.show_ani3);

        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        settingPage = findViewById(R.id.settingPage);
        folderPage = findViewById(R.id.folderPage);
        activityPage = findViewById(R.id.activityPage);
        itemPage = findViewById(R.id.itemPage);
        settingTitle = (TextView) findViewById(R.id.settingTitle);
        folderTitle = (TextView) findViewById(R.id.folderTitle);
        itemTitle = (TextView) findViewById(R.id.itemTitle);
        folderImage = (ImageView) findViewById(R.id.folderImage);
        subSortImage = (ImageView) findViewById(R.id.subSortImage);
        subPinImage = (ImageView) findViewById(R.id.subPinImage);
        openStyleSpinner = (Spinner) findViewById(R.id.openStyle);
        badgeCheck = (CheckBox) findViewById(R.id.badgeCheck);
        newShortcutButton = findViewById(R.id.newShortcut);
        alphaPanel = (LinearLayout) findViewById(R.id.alphaPanel);
        folderListView = (ListView) findViewById(R.id.folderListView);
        itemListView = (ListView) findViewById(R.id.itemListView);
        recentListView = (ListView) findViewById(R.id.recentListView);
        activityListView = (DragDropSortListView) findViewById(R.id.activityListView);

        // The spinner position is the open style itself: saveWidgetSettings stores it in the
        // mapping, showWidgetSettings restores it and createShortcut passes it to the opener.
        ArrayAdapter styles = ArrayAdapter.createFromResource(this, R.array.openStyle, android.R.layout.simple_spinner_item);
        styles.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        openStyleSpinner.setAdapter(styles);
        badgeCheck.setOnCheckedChangeListener(new BadgeGroupToggleListener(this));
        findViewById(R.id.applyButton).setOnClickListener(new ApplyClickListener(this));
        findViewById(R.id.chooseFolder).setOnClickListener(new GoForwardClickListener(this));
        settingTitle.setOnClickListener(new ManagerActionClickListener(this));
        findViewById(R.id.menuButton).setOnClickListener(new FolderMenuClickListener(this));
        folderImage.setOnClickListener(new IconClickListener(this));
        folderTitle.setOnClickListener(new RenameClickListener(this));
        findViewById(R.id.renameButton).setOnClickListener(new ForwardClickListener(this));
        findViewById(R.id.folderBack).setOnClickListener(new GoBackClickListener(this));
        subSortImage.setOnClickListener(new OpenPopupListener(this));
        subPinImage.setOnClickListener(new PasswordDialogListener(this));
        findViewById(R.id.itemBack).setOnClickListener(new ItemBackClickListener(this));
        newShortcutButton.setOnClickListener(new ShortcutDialogClickListener(this));

        // Icon 0 makes createSection skip the icon, as for the top and bottom entries.
        appSection = createSection(R.string.section_apps, R.drawable.default_face, new AppsTabListener(this));
        bookmarkSection = createSection(R.string.section_bookmarks, R.drawable.bookmark, new BookmarksTabListener(this));
        contactSection = createSection(R.string.section_contacts, R.drawable.contact, new PickContactListener(this));
        shortcutSection = createSection(R.string.section_shortcuts, R.drawable.settings, new ShortcutsTabListener(this));
        topSection = createSection(R.string.section_top, 0, new MoveToTopListener(this));
        bottomSection = createSection(R.string.section_bottom, 0, new MoveToBottomListener(this));
        deleteSection = createSection(R.string.delete_label, R.drawable.delete, new RemoveItemListener(this));
        sortNoneSection = createSection(R.string.section_sort_none, R.drawable.sort_no, new SortNoneListener(this));
        sortAscSection = createSection(R.string.section_sort_asc, R.drawable.sort_a, new SortAscListener(this));
        sortDescSection = createSection(R.string.section_sort_desc, R.drawable.sort_d, new SortDescListener(this));

        // The entry intent picks the mode.
        Intent intent = getIntent();
        // The checks run in a fixed order: a configure action wins, then a create-shortcut action,
        // then a packageName extra. Only an intent with none of these but a widgetId extra becomes
        // mode 4, so an intent carrying both packageName and widgetId is mode 1.
        widgetId = intent.getIntExtra("widgetId", -1);
        if (AppWidgetManager.ACTION_APPWIDGET_CONFIGURE.equals(intent.getAction())) {
            mode = 3;
            widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            // Backing out leaves the new widget unplaced.
            setResult(RESULT_CANCELED, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        } else if (Intent.ACTION_CREATE_SHORTCUT.equals(intent.getAction())) {
            mode = 2;
        } else if (intent.getStringExtra("packageName") != null) {
            mode = 1;
            packageName = intent.getStringExtra("packageName");
            activityName = intent.getStringExtra("activityName");
            try {
                // The label comes from the installed activity; when the component is not found,
                // the class name is used as the label.
                appLabel = getPackageManager().getActivityInfo(new ComponentName(packageName, activityName), 0).loadLabel(getPackageManager()).toString();
            } catch (PackageManager.NameNotFoundException e) {
                appLabel = activityName;
            }
        } else if (widgetId != -1) {
            mode = 4;
        }

        // Must run before showWidgetSettings, whose findFolder searches folderList, and before
        // newFolderEntry is appended, so that the new-folder row ends up last.
        loadFolders();
        newFolderEntry = new FolderInfo(this, -1, "", 0, "", 0, 0L, -1);
        folderList.add(newFolderEntry);
        folderAdapter = new FolderRowAdapter(this, this, folderList);
        folderListView.setOnItemClickListener(new FolderItemClickListener(this));
        folderListView.setOnItemLongClickListener(new FolderLongClickListener(this));

        // The adapter wraps folderEditItems itself, so edits made in place to that list appear
        // once notifyDataSetChanged is called.
        activityAdapter = new AppRowAdapter(this, this, folderEditItems);
        activityListView.setAdapter(activityAdapter);
        activityListView.setOnItemClickListener(new ItemPopupClickListener(this));
        activityListView.setOnItemLongClickListener(new ItemRemoveLongClickListener(this));
        activityListView.setOnDragDropMoveListener(new ReorderDropListener(this));

        appItemAdapter = new ManagerRowAdapter(this, this, activityItems);
        bookmarkItemAdapter = new ManagerRowAdapter(this, this, bookmarkItems);
        shortcutItemAdapter = new ManagerRowAdapter(this, this, shortcutItems);
        itemListView.setOnItemClickListener(new CheckToggleItemClickListener(this));

        // Every other mode starts with the flipper hidden behind the progress dialog.
        if (mode == 4) {
            // A widget's settings link opens its setting page at once, filled from its mapping.
            showWidgetSettings(widgetId);
            viewFlipper.setVisibility(View.VISIBLE);
        } else {
            viewFlipper.setVisibility(View.INVISIBLE);
        }

        // The dialog and its views are created before the thread starts, so they exist before any
        // work on that thread begins.
        showProgress();
        new Thread(new ReloadRunnable(this)).start();

        new LicenseChecker(this).checkAccess(new LicenseCheckCallback(this, this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The promotion popup needs the window, so it waits for the first focus.
        if (hasFocus && promotionUrl != null) {
            TextView text = new TextView(this);
            text.setText(getString(R.string.promotion_label, promotionUrl));
            BackgroundPopup popup = new BackgroundPopup(findViewById(R.id.textLicense), text);
            popup.setOnDismissListener(new LicensingDismissListener(this));
            popup.showPopup();
            // Cleared after showing, so later focus changes do not open the popup again.
            promotionUrl = null;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Decodes the icon resource on every call; icon 0 leaves the item without one.
     */
    private FolderItem createSection(int label, int icon, View.OnClickListener listener) {
        FolderItem item = new FolderItem();
        item.setLabel(getString(label));
        if (icon != 0) {
            item.setIcon(BitmapFactory.decodeResource(getResources(), icon));
        }
        item.setClickListener(listener);
        return item;
    }

    /**
     * Not cancelable, so the back key cannot close it during loading. The views stack as current
     * item, bar, progress count and maximum, and the padding is in raw pixels.
     */
    private void showProgress() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(16, 16, 16, 16);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        currentText = new TextView(this);
        progressText = new TextView(this);
        maxText = new TextView(this);
        box.addView(currentText);
        box.addView(progressBar);
        box.addView(progressText);
        box.addView(maxText);
        progressDialog = new Dialog(this);
        progressDialog.setTitle(R.string.loading_label);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(box);
        progressDialog.show();
    }

    /**
     * Reads every folder header with its item names, in creation order.
     */
    private void loadFolders() {
        FolderDbAdapter db = new FolderDbAdapter(this);
        db.open();
        ArrayList folders = new ArrayList();
        // Each header row becomes a FolderInfo, and its item names come from a second query per
        // folder, so n folders cost n + 1 queries.
        Cursor c = db.queryFolders();
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            FolderInfo folder = new FolderInfo(this, c.getInt(1), c.getString(2), c.getInt(4), c.getString(3), c.getInt(9), c.getLong(10), c.getInt(0));
            Cursor items = db.queryWidgetApps(folder.folderId);
            // The array is sized from the row count and filled from column 5; the cursor starts
            // before the first row, so moveToNext visits every row once.
            folder.entryNames = new String[items.getCount()];
            for (int i = 0; items.moveToNext(); i++) {
                folder.entryNames[i] = items.getString(5);
            }
            items.close();
            folder.buildLabel();
            folders.add(folder);
        }
        c.close();
        db.close();
        // The header _id is the folder's position.
        for (int i = 0; i < folders.size(); i++) {
            int at = 0;
            while (at < folderList.size() && ((FolderInfo) folderList.get(at)).position < ((FolderInfo) folders.get(i)).position) {
                at++;
            }
            folderList.add(at, folders.get(i));
        }
    }

    /**
     * Linear search that returns null when no real folder has the id, so a lookup for -1 (the
     * default galleryId) finds nothing unless a stored folder uses -1.
     */
    private FolderInfo findFolder(int folderId) {
        for (Iterator it = folderList.iterator(); it.hasNext();) {
            FolderInfo folder = (FolderInfo) it.next();
            if (folder != newFolderEntry && folder.folderId == folderId) {
                return folder;
            }
        }
        return null;
    }

    /**
     * Fills the setting page from the widget's mapping; an unmapped widget leaves it empty.
     */
    private void showWidgetSettings(int widget) {
        // Only the first mapping row is read: column 2 is the folder id, column 4 the badge and
        // column 5 the open style. With no row, every control stays as it was.
        FolderDbAdapter db = new FolderDbAdapter(this);
        db.open();
        Cursor c = db.queryMapping(widget);
        if (c.moveToFirst()) {
            FolderInfo folder = findFolder(c.getInt(2));
            if (folder != null) {
                // The folder goes into the setting page's tag, which bindFolderView compares by
                // identity to show its default mark.
                settingPage.setTag(folder);
                settingTitle.setText(folder.title);
                itemTitle.setText(folder.title);
            }
            // Badge 0 unchecks the box, 2 selects the second radio button and any other value the
            // first, which is the same coding badgeType produces.
            badgeCheck.setChecked(c.getInt(4) != 0);
            ((RadioGroup) findViewById(R.id.radioBadgeGroup)).check(c.getInt(4) == 2 ? R.id.badge2 : R.id.badge1);
            // An open style outside the spinner's range, such as -1, leaves the current selection
            // in place.
            if (c.getInt(5) >= 0 && c.getInt(5) < openStyleSpinner.getCount()) {
                openStyleSpinner.setSelection(c.getInt(5));
            }
        }
        c.close();
        db.close();
    }

    /**
     * No bounds check here; goForward adds one.
     */
    final void slideNextPage() {
        viewFlipper.setInAnimation(slideInNext);
        viewFlipper.setOutAnimation(slideOutNext);
        viewFlipper.showNext();
    }

    /**
     * ViewFlipper.showNext wraps from the last child to the first, so this guard keeps the pick
     * list page from sliding on to the setting page.
     */
    final void goForward() {
        if (viewFlipper.getDisplayedChild() < viewFlipper.getChildCount() - 1) {
            slideNextPage();
        }
    }

    /**
     * Leaves the current page, applying the picks of the pick list and saving a changed folder
     * on the way. The folder list is the first page unless a widget or shortcut is being set up.
     */
    final void goBack() {
        // Leaving the pick list first merges its checks into folderEditItems, which marks the
        // folder changed without saving it; the save happens when the item editor page itself is
        // left.
        View current = viewFlipper.getCurrentView();
        if (current == itemPage) {
            applySelection();
        } else if (current == activityPage && folderChanged) {
            // The edited folder travels in the item editor page's tag. After saving, its row and
            // every widget mapped to it are refreshed before the flag is cleared.
            FolderInfo folder = (FolderInfo) activityPage.getTag();
            saveFolderItems(folderEditItems, folder);
            folderAdapter.notifyDataSetChanged();
            updateWidgetsForFolder(folder.folderId);
            folderChanged = false;
        }
        // The setting page always finishes. The folder list finishes in modes 0 and 1 and
        // otherwise slides back to the setting page, so showPrevious never wraps from the first
        // page to the last.
        if (current == settingPage || (current == folderPage && mode < 2)) {
            finish();
            return;
        }
        viewFlipper.setInAnimation(slideInPrev);
        viewFlipper.setOutAnimation(slideOutPrev);
        viewFlipper.showPrevious();
    }

    final void markFolderChanged() {
        folderChanged = true;
    }

    final void markItemChanged() {
        itemChanged = true;
    }

    /**
     * Type 0 is the application list and 1 the bookmark list; every other type, -1 included, gets
     * the shortcut list.
     */
    private ArrayList pickList(int type) {
        return (type == 0) ? activityItems : (type == 1) ? bookmarkItems : shortcutItems;
    }

    /**
     * Keys of the pick lists: an application by its class, a bookmark by its address and a
     * shortcut by its id. Contacts are picked one by one and have none.
     */
    private static String itemKey(FolderItem2 item) {
        if (item.type == 0) {
            return item.className;
        } else if (item.type == 1) {
            // Bookmarks keep their address in packageName, as loadBookmarks builds them.
            return item.packageName;
        } else if (item.type == 4) {
            // Shortcut ids become strings so that all three lists share one String-keyed map.
            return String.valueOf(item.itemId);
        }
        // Any other type has no key; markSelectedItems skips type 2 before any lookup.
        return null;
    }

    /**
     * The shown pick list's checked entries become the folder's items of that type.
     */
    private void applySelection() {
        if (!itemChanged) {
            return;
        }
        // The add-item row's type names the pick list currently shown.
        ArrayList list = pickList(addItemEntry.type);
        // First pass: drop each folder item of the shown type whose key is not indexed or whose
        // pick entry is unchecked. Items of other types and the add-item row are untouched.
        for (Iterator it = folderEditItems.iterator(); it.hasNext();) {
            FolderItem2 item = (FolderItem2) it.next();
            if (item != addItemEntry && item.type == addItemEntry.type) {
                Integer pos = (Integer) itemIndexMap.get(itemKey(item));
                if (pos == null || !((FolderItem2) list.get(pos.intValue())).checked) {
                    it.remove();
                }
            }
        }
        // Second pass: insert each checked pick that no folder item matches just before the
        // add-item row, which stays last. The pick object itself is inserted, not a copy.
        for (int i = 0; i < list.size(); i++) {
            FolderItem2 pick = (FolderItem2) list.get(i);
            boolean present = false;
            for (int j = 0; j < folderEditItems.size(); j++) {
                // present is OR-ed over every folder item with no early exit, so a single match is
                // enough.
                present |= pick.isSameItem((FolderItem2) folderEditItems.get(j));
            }
            if (pick.checked && !present) {
                folderEditItems.add(folderEditItems.size() - 1, pick);
            }
        }
        FolderInfo folder = (FolderInfo) activityPage.getTag();
        if (folder.sortMode != 0) {
            Collections.sort(folderEditItems, (folder.sortMode == 1) ? ascComparator : descComparator);
        }
        activityAdapter.notifyDataSetChanged();
        // Marking the folder changed defers the save until goBack leaves the item editor page.
        markFolderChanged();
        itemChanged = false;
    }

    /**
     * Checks the pick list entries that the given folder items already hold.
     */
    final void markSelectedItems(ArrayList items, HashMap index) {
        // Every check in all three pick lists is cleared first, so only the items the folder still
        // holds end up checked.
        ArrayList[] lists = { activityItems, bookmarkItems, shortcutItems };
        for (int l = 0; l < lists.length; l++) {
            for (Iterator it = lists[l].iterator(); it.hasNext();) {
                ((FolderItem2) it.next()).checked = false;
            }
        }
        for (Iterator it = items.iterator(); it.hasNext();) {
            FolderItem2 item = (FolderItem2) it.next();
            // The add-item row and type 2 items get no lookup and are skipped.
            Integer pos = (item == addItemEntry || item.type == 2) ? null : (Integer) index.get(itemKey(item));
            // itemIndexMap holds positions from all three lists in one map, so the position must
            // fit this list's size and the entry there must be the same item before it is checked.
            if (pos != null && pos.intValue() < pickList(item.type).size()) {
                FolderItem2 pick = (FolderItem2) pickList(item.type).get(pos.intValue());
                // The |= keeps a check that an earlier item already set.
                pick.checked |= pick.isSameItem(item);
            }
        }
        // The checks now mirror the folder, so nothing counts as changed yet.
        itemChanged = false;
    }

    /**
     * Positions are valid only for the lists as they stood when this ran, so it must run again
     * after a reload or sort. When two lists hold the same key, the later list wins: bookmarks
     * over applications, and shortcuts over both.
     */
    final void rebuildItemIndex() {
        itemIndexMap.clear();
        ArrayList[] lists = { activityItems, bookmarkItems, shortcutItems };
        for (int l = 0; l < lists.length; l++) {
            for (int i = 0; i < lists[l].size(); i++) {
                itemIndexMap.put(itemKey((FolderItem2) lists[l].get(i)), Integer.valueOf(i));
            }
        }
    }

    /**
     * Maps each initial to the position of the first label that starts with it; the list is
     * sorted by label.
     */
    static void computeAlphaIndexes(ArrayList list, HashMap indexes) {
        // Clears the map first. Labels apple, Avocado, banana and an empty one, in that order,
        // give A at 0, B at 2 and # at 3; only the first label per initial counts, and initials
        // are upper-cased.
        indexes.clear();
        for (int i = 0; i < list.size(); i++) {
            String label = ((FolderItem2) list.get(i)).label;
            String initial = (label == null || label.length() == 0) ? "#" : label.substring(0, 1).toUpperCase();
            if (!indexes.containsKey(initial)) {
                indexes.put(initial, Integer.valueOf(i));
            }
        }
    }

    /**
     * Rebuilds the panel from scratch: one tappable letter per map entry, in map order, each
     * carrying the position that SelectPanelListener receives.
     */
    final void bindAlphaIndex(ArrayList list, HashMap indexes) {
        alphaPanel.removeAllViews();
        for (Iterator it = indexes.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            TextView letter = new TextView(this);
            letter.setText((String) entry.getKey());
            letter.setPadding(8, 2, 8, 2);
            letter.setOnClickListener(new SelectPanelListener(this, ((Integer) entry.getValue()).intValue()));
            alphaPanel.addView(letter);
        }
    }

    /**
     * setSelection both scrolls to the row and selects it.
     */
    static void scrollToPosition(ListView listView, int position) {
        listView.setSelection(position);
    }

    /**
     * Lists the recently installed applications above the application pick list, and offers a new
     * shortcut above the shortcut pick list.
     */
    final void updateRecentView(int type) {
        ArrayAdapter recent = new ArrayAdapter(this, android.R.layout.simple_list_item_1);
        // Only the application list has a history; for other types the adapter stays empty and the
        // list is hidden.
        if (type == 0) {
            FolderDbAdapter db = new FolderDbAdapter(this);
            db.open();
            Cursor c = db.queryHistory();
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                // A history entry is listed only when its column 3 is a key in itemIndexMap, so
                // entries no longer in any pick list drop out.
                if (itemIndexMap.containsKey(c.getString(3))) {
                    // The label is escaped before being wrapped in bold tags, so markup inside it
                    // shows as text; each row reads as the bold label followed by column 3 in
                    // parentheses.
                    recent.add(Html.fromHtml("<b>" + Html.escapeHtml(c.getString(FolderDbHelper.LABEL_COL)) + "</b> (" + c.getString(3) + ")"));
                }
            }
            c.close();
            db.close();
        }
        recentListView.setAdapter(recent);
        recentListView.setOnItemClickListener(new ItemNameClickListener(this, recent));
        recentListView.setVisibility(recent.getCount() > 0 ? View.VISIBLE : View.GONE);
        // The new-shortcut button shows only for type 4, the type itemKey treats as a shortcut.
        newShortcutButton.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
    }

    /**
     * Launcher activities of every installed package, named from the naming database when the
     * user renamed them. Reports the count (what 2) and each one (what 1) to the handler.
     */
    final void loadApplications(Handler handler) {
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        List infos = pm.queryIntentActivities(main, 0);
        // Message 2 carries the total in arg1 before any work; each message 1 then carries the
        // running count in arg1 and the label in obj. With 40 activities the handler sees 2/40 and
        // then 1/1 through 1/40.
        handler.sendMessage(handler.obtainMessage(2, infos.size(), 0));
        NamingDbAdapter names = new NamingDbAdapter(this);
        names.open();
        ArrayList list = new ArrayList();
        for (int i = 0; i < infos.size(); i++) {
            ResolveInfo info = (ResolveInfo) infos.get(i);
            String pkg = info.activityInfo.applicationInfo.packageName;
            // A label saved in the naming database wins over the one the package declares.
            String label = names.findLabel(pkg, info.activityInfo.name);
            if (label == null) {
                label = info.loadLabel(pm).toString();
            }
            // Each icon is written to the file cache the first time it is seen, so a full load
            // also fills the cache.
            cacheIcon(this, pm, pkg, info.activityInfo.name);
            list.add(new FolderItem2(-1, null, label, info.activityInfo.name, pkg, 0));
            handler.sendMessage(handler.obtainMessage(1, i + 1, 0, label));
        }
        names.close();
        // The list is built and sorted separately and copied into activityItems only at the end,
        // so the adapter's list is not touched during the slow loop.
        Collections.sort(list, ascComparator);
        activityItems.clear();
        activityItems.addAll(list);
    }

    /**
     * The browser's bookmarks; a device without a bookmark provider gives none.
     */
    final void loadBookmarks() {
        bookmarkItems.clear();
        try {
            // The selection keeps only rows flagged as bookmarks. A null cursor or a runtime
            // exception from the provider leaves the list empty, and the sort still runs.
            Cursor c = getContentResolver().query(Browser.BOOKMARKS_URI, new String[] { "title", "url" }, "bookmark = 1", null, null);
            if (c != null) {
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    // The address goes into the packageName slot, which itemKey reads for type 1.
                    bookmarkItems.add(new FolderItem2(-1, null, c.getString(0), null, c.getString(1), 1));
                }
                c.close();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        Collections.sort(bookmarkItems, ascComparator);
    }

    /**
     * The shortcuts stored by the shortcut manager.
     */
    final void loadShortcuts() {
        shortcutItems.clear();
        FolderDbAdapter db = new FolderDbAdapter(this);
        db.open();
        Cursor c = db.queryShortcuts();
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            FolderItem2 item = new FolderItem2(c);
            // Rows that yield no intent are left out of the pick list.
            if (item.getIntent() != null) {
                shortcutItems.add(item);
            }
        }
        c.close();
        db.close();
        Collections.sort(shortcutItems, ascComparator);
    }

    /**
     * Fills the list with the folder's items in rank order, the add-item row last.
     */
    final void loadFolderItems(ArrayList list, FolderInfo folder) {
        list.clear();
        FolderDbAdapter db = new FolderDbAdapter(this);
        db.open();
        Cursor c = db.queryWidgetApps(folder.folderId);
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            list.add(new FolderItem2(c));
        }
        c.close();
        db.close();
        // The shared add-item row is reset and appended to whatever list is passed, including a
        // temporary one; saveFolderItems then skips it.
        addItemEntry.type = -1;
        list.add(addItemEntry);
        // The list now mirrors the database, so the folder counts as unchanged.
        folderChanged = false;
    }

    /**
     * Replaces the folder's item rows with the list, in its order. A shortcut row keeps its intent
     * in desc and its id in icon, as FolderItem2 reads them back.
     */
    final void saveFolderItems(ArrayList list, FolderInfo folder) {
        ArrayList names = new ArrayList();
        FolderDbAdapter db = new FolderDbAdapter(this);
        db.open();
        // The delete and re-insert run in one transaction. If anything throws, endTransaction
        // without setTransactionSuccessful rolls back, the old rows stay, and the exception leaves
        // entryNames untouched.
        db.beginTransaction();
        try {
            db.deleteAppsByWidget(folder.folderId);
            for (Iterator it = list.iterator(); it.hasNext();) {
                FolderItem2 item = (FolderItem2) it.next();
                // The add-item row is never stored and takes no rank, so ranks run from 0 to n-1:
                // [A, B, add-item] stores A at 0 and B at 1.
                if (item == addItemEntry) {
                    continue;
                }
                if (item.type == 4) {
                    db.addFolder(folder.folderId, folder.title, item.intent.toUri(0), item.itemId, item.label, item.className, item.packageName, names.size(), folder.sortMode, folder.pinTime, 1, 4);
                } else {
                    // Every row repeats the folder's title, icon, sort mode and pin time alongside
                    // the item's own fields.
                    db.addFolder(folder.folderId, folder.title, folder.iconPath, folder.iconIndex, item.label, item.className, item.packageName, names.size(), folder.sortMode, folder.pinTime, 1, item.type);
                }
                names.add(item.label);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        folder.entryNames = (String[]) names.toArray(new String[names.size()]);
        folder.buildLabel();
    }

    /**
     * The number of widgets showing the folder, or -1 when the database can't tell.
     */
    final int countFolderWidgets(int folderId) {
        // On failure the -1 fails bindFolderView's count > 0 test, so a failed query hides the
        // link mark.
        int count = -1;
        try {
            FolderDbAdapter db = new FolderDbAdapter(this);
            db.open();
            Cursor c = db.queryMappingsByFolder(folderId);
            count = c.getCount();
            c.close();
            db.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return count;
    }

    final void updateWidgetsForFolder(int folderId) {
        FolderDbAdapter db = new FolderDbAdapter(this);
        db.open();
        Cursor c = db.queryMappingsByFolder(folderId);
        // Column 1 of each mapping row is a widget id; the array is sized from the row count and
        // filled by moveToNext from before the first row.
        int[] ids = new int[c.getCount()];
        for (int i = 0; c.moveToNext(); i++) {
            ids[i] = c.getInt(1);
        }
        c.close();
        db.close();
        redrawWidgets(ids);
    }

    /**
     * Redraws the given widgets, each through its own provider.
     */
    private void redrawWidgets(int[] ids) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
        // Each provider gets only the ids that are both requested and placed under that provider;
        // tile widgets are redrawn one at a time.
        ApplicationFolderWidget.updateWidgets(this, widgetManager, widgetsOf(widgetManager, ApplicationFolderWidget.class, ids));
        ApplicationFolderWidgetExt.updateWidgets(this, widgetManager, widgetsOf(widgetManager, ApplicationFolderWidgetExt.class, ids));
        int[] tiles = widgetsOf(widgetManager, ApplicationFolderWidgetTile.class, ids);
        for (int i = 0; i < tiles.length; i++) {
            ApplicationFolderWidgetTile.updateTileWidget(this, widgetManager, tiles[i]);
        }
    }

    private int[] widgetsOf(AppWidgetManager widgetManager, Class provider, int[] ids) {
        // Intersects the provider's placed ids with the requested ones, in placed order: placed
        // [5, 7] and ids [7, 9] give [7]. An id repeated in ids is returned repeatedly.
        int[] placed = widgetManager.getAppWidgetIds(new ComponentName(this, provider));
        ArrayList found = new ArrayList();
        for (int i = 0; i < placed.length; i++) {
            for (int j = 0; j < ids.length; j++) {
                if (placed[i] == ids[j]) {
                    found.add(Integer.valueOf(ids[j]));
                }
            }
        }
        int[] result = new int[found.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((Integer) found.get(i)).intValue();
        }
        return result;
    }

    private int badgeType() {
        // Returns 0 when badges are off, 2 for the second radio button and 1 otherwise, the coding
        // that showWidgetSettings reads back.
        if (!badgeCheck.isChecked()) {
            return 0;
        }
        return (((RadioGroup) findViewById(R.id.radioBadgeGroup)).getCheckedRadioButtonId() == R.id.badge2) ? 2 : 1;
    }

    /**
     * Maps the widget to the folder with the chosen open style and badge, redraws it and hands
     * the widget id back to the launcher.
     */
    final void saveWidgetSettings(int widget, FolderInfo folder) {
        FolderDbAdapter db = new FolderDbAdapter(this);
        db.open();
        // The mapping row is added first so the three updates after it have a row to change.
        db.addMapping(widget, 1);
        db.setMappingFolder(widget, folder.folderId);
        db.updateMappingOpenStyle(widget, openStyleSpinner.getSelectedItemPosition());
        db.updateMappingBadge(widget, badgeType());
        db.close();
        redrawWidgets(new int[] { widget });
        // RESULT_OK replaces the canceled result that onCreate set for a configure intent; it does
        // not finish the activity.
        setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget));
    }

    /**
     * Returns the launcher a shortcut that opens the folder (widgetType 2, the folder id in
     * widgetId) in the chosen style.
     */
    final void createShortcut(FolderInfo folder) {
        int style = openStyleSpinner.getSelectedItemPosition();
        // The style chooses the opener class as well as filling folderOpen. Nothing here finishes
        // the activity; setResult only records what the launcher will receive.
        Intent open = new Intent(this, ApplicationFolderWidgetExt.folderOpener(style));
        open.putExtra("widgetId", folder.folderId);
        open.putExtra("widgetType", 2);
        open.putExtra("folderOpen", style);
        Intent result = new Intent();
        result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
        result.putExtra(Intent.EXTRA_SHORTCUT_NAME, folder.title);
        result.putExtra(Intent.EXTRA_SHORTCUT_ICON, getIconBitmap(folder.iconIndex, folder.iconPath));
        setResult(RESULT_OK, result);
    }

    final Bitmap getIconBitmap(int iconIndex, String iconPath) {
        // Callers get FolderItem2.errorIcon whenever the widget helper returns null.
        Bitmap icon = ApplicationFolderWidget.getIconBitmap(this, iconIndex, iconPath);
        return (icon != null) ? icon : FolderItem2.errorIcon;
    }

    final void bindFolderView(RowViews holder, FolderInfo folder) {
        holder.newFolderText.setVisibility(View.GONE);
        holder.container.setVisibility(View.VISIBLE);
        holder.iconImage.setImageBitmap(getIconBitmap(folder.iconIndex, folder.iconPath));
        holder.iconImage.setOnClickListener(new FolderViewClickListener(this, folder));
        holder.nameText.setText(folder.title);
        holder.detailText.setText(folder.labelText);
        holder.editImage.setOnClickListener(new FolderSelectClickListener(this, folder));
        // The default mark compares by identity with the folder held in the setting page's tag.
        holder.defaultImage.setVisibility(folder == settingPage.getTag() ? View.VISIBLE : View.GONE);
        // Every bind opens the database through countFolderWidgets to decide the link mark.
        holder.linkImage.setVisibility(countFolderWidgets(folder.folderId) > 0 ? View.VISIBLE : View.GONE);
        holder.sortImage.setVisibility(folder.sortMode != 0 ? View.VISIBLE : View.GONE);
        // An iconIndex of 999 or above shows the mini-icon mark; the 1099 that savePicture sets
        // falls in that range.
        holder.miniIconImage.setVisibility(folder.iconIndex >= 999 ? View.VISIBLE : View.GONE);
        holder.lockImage.setVisibility(folder.pinTime > 0L ? View.VISIBLE : View.GONE);
    }

    final void bindItemView(AppRowHolder holder, FolderItem2 item) {
        holder.container.setVisibility(View.GONE);
        holder.layout.setVisibility(View.VISIBLE);
        holder.goIcon.setVisibility(View.GONE);
        holder.icon.setImageBitmap(item.getIcon(this, getPackageManager()));
        holder.humanName.setText(item.label);
        holder.activityName.setText(item.resolveTitle(getResources()));
    }

    final void bindCheckableItemView(AppRowHolder holder, FolderItem2 item) {
        bindItemView(holder, item);
        // The old listener goes first, so setting the state does not mark a change.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.checked);
        holder.checkBox.setOnCheckedChangeListener(new ItemCheckedListener(this, item));
    }

    final void showIconPicker(View view, FolderInfo folder) {
        // The grid and mini buttons are given no folder while the picture buttons are; the folder
        // is also stored under tag_folder_item on the folder page.
        folderPage.setTag(R.string.tag_folder_item, folder);
        View picker = layoutInflater.inflate(R.layout.icon_picker, null);
        QuickDialog dialog = new QuickDialog(view, picker);
        GridView grid = (GridView) picker.findViewById(R.id.iconGrid);
        grid.setAdapter(new IconGridAdapter(this, this));
        grid.setOnItemClickListener(new IconGridItemClickListener(this, dialog));
        picker.findViewById(R.id.iconMini999).setOnClickListener(new DarkMiniBackgroundClickListener(this, dialog));
        picker.findViewById(R.id.iconMini1000).setOnClickListener(new LightMiniBackgroundClickListener(this, dialog));
        picker.findViewById(R.id.iconMini1001).setOnClickListener(new ClearMiniBackgroundClickListener(this, dialog));
        picker.findViewById(R.id.iconPicture).setOnClickListener(new PictureIconClickListener(this, folder, dialog));
        picker.findViewById(R.id.iconPictureMini).setOnClickListener(new PictureMiniBackgroundClickListener(this, folder, dialog));
        // The dialog is shown through view.post, so it opens after the current pass of the message
        // queue.
        view.post(new ShowIconPickerRunnable(this, dialog));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled pick, or one without data, changes nothing for any request code.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Codes 9 and 10 return a picture for the folder whose id was saved as galleryId: 9 makes
        // it the icon on its own (-1) and 10 puts it behind mini icons (1099).
        if (requestCode == 9 || requestCode == 10) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            FolderInfo folder = findFolder(prefs.getInt("galleryId", -1));
            if (folder != null) {
                savePicture(folder, data.getData(), (requestCode == 9) ? -1 : 1099);
            }
        } else if (requestCode == 11) {
            // Code 11 returns a phone row. Its name and number are read before the cursor closes
            // and handed to AddItemClickListener with the contactAction choices.
            Cursor c = getContentResolver().query(data.getData(), new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    new AlertDialog.Builder(this).setTitle(c.getString(0)).setItems(R.array.contactAction, new AddItemClickListener(this, c.getString(0), c.getString(1))).create().show();
                }
                c.close();
            }
        }
    }

    /**
     * Keeps a copy of the picked picture, at most 96 px square, as the folder's icon: alone
     * (icon -1) or behind the mini icons (icon 1099).
     */
    private void savePicture(FolderInfo folder, Uri uri, int iconIndex) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            // A stream that does not decode gives null, and the folder is left as it was.
            Bitmap picture = BitmapFactory.decodeStream(in);
            in.close();
            if (picture == null) {
                return;
            }
            // Larger pictures are scaled to exactly 96 by 96 whatever their proportions; smaller
            // ones are kept as they are.
            if (picture.getWidth() > 96 || picture.getHeight() > 96) {
                picture = Bitmap.createScaledBitmap(picture, 96, 96, true);
            }
            // There is one file per folder id in private app storage, so a new picture replaces
            // the previous one. The name has no " in ", so the menu's icon cache clear keeps it.
            File file = getFileStreamPath("FOLDER." + folder.folderId);
            FileOutputStream out = new FileOutputStream(file);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The folder fields change only after the file is fully written; any exception returns
            // before the database is touched.
            folder.iconIndex = iconIndex;
            folder.iconPath = file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The database, every widget of the folder, the folder list and the header image are then
        // brought in line with the new icon.
        FolderDbAdapter db = new FolderDbAdapter(this);
        db.open();
        db.updateFolderIcon(folder.folderId, folder.iconIndex);
        db.updateFolderDesc(folder.folderId, folder.iconPath);
        db.close();
        updateWidgetsForFolder(folder.folderId);
        folderAdapter.notifyDataSetChanged();
        folderImage.setImageBitmap(getIconBitmap(folder.iconIndex, folder.iconPath));
    }

    /**
     * The link tip shows on widget and shortcut setup until its box is checked.
     */
    final void showLinkTip() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The tip shows while showLinkTip is unset or true; the checkbox goes to
        // LinkTipDialogListener together with the preferences.
        if (prefs.getBoolean("showLinkTip", true)) {
            CheckBox check = new CheckBox(this);
            check.setId(R.id.checkLinkTip);
            check.setText(R.string.dont_show_label);
            new AlertDialog.Builder(this).setMessage(R.string.link_tip_label).setView(check).setPositiveButton(R.string.ok_title, new LinkTipDialogListener(this, check, prefs)).create().show();
        }
    }

    /**
     * Tells what is new once per version, or always when asked from the menu.
     */
    final void showUpdateNotice(boolean always) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing stored version reads as 0, and a failed lookup leaves the current one at 0.
        // Without always, the notice shows only when the stored version is lower: stored 3 and
        // current 5 shows it, while a failed lookup hides it.
        int oldVersion = prefs.getInt("version", 0);
        int newVersion = 0;
        try {
            newVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (always || oldVersion < newVersion) {
            CheckBox check = new CheckBox(this);
            check.setId(R.id.checkUpdate);
            check.setText(R.string.dont_show_label);
            new AlertDialog.Builder(this).setTitle(R.string.menu_notice).setMessage(R.string.update_notice_label).setView(check).setPositiveButton(R.string.ok_title, new UpdateCheckDialogListener(this, oldVersion, newVersion, check, prefs)).create().show();
        }
    }

    final void showHelp() {
        new AlertDialog.Builder(this).setTitle(R.string.menu_tip).setMessage(R.string.help_label).setPositiveButton(R.string.ok_title, new NoOpClickListener(this)).create().show();
    }

    /**
     * Asks for the full version once the window is up.
     */
    final void showPromotion(String url) {
        promotionUrl = url;
    }

    final void handleMenuItem(int id) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (id == R.id.Notice) {
            showUpdateNotice(true);
        } else if (id == R.id.Tip) {
            showHelp();
        } else if (id == R.id.Out) {
            new AlertDialog.Builder(this).setMessage(R.string.export_label).setPositiveButton(R.string.ok_title, new ExportConfirmListener(this)).setNegativeButton(R.string.cancel_title, new DialogCancelListener(this)).create().show();
        } else if (id == R.id.In) {
            new AlertDialog.Builder(this).setMessage(R.string.import_label).setPositiveButton(R.string.ok_title, new ImportConfirmListener(this)).setNegativeButton(R.string.cancel_title, new DialogCancelListener(this)).create().show();
        } else if (id == R.id.Cache) {
            // The icon cache files are named "<class> in <package>".
            String[] files = fileList();
            // Deleting these only empties the cache: cacheIcon then finds no file and writes each
            // icon again on the next load.
            for (int i = 0; i < files.length; i++) {
                if (files[i].contains(" in ")) {
                    deleteFile(files[i]);
                }
            }
            ToastHelper.showToast(this, R.string.ok_title);
        } else if (id == R.id.Key) {
            EditText input = new EditText(this);
            new AlertDialog.Builder(this).setTitle(R.string.menu_key).setView(input).setPositiveButton(R.string.ok_title, new DonationKeyDialogListener(this, input)).setNegativeButton(R.string.cancel_title, new DialogCancelListener(this)).create().show();
        } else if (id == R.id.ShortcutGoGo) {
            new AlertDialog.Builder(this).setMessage(R.string.shortcut_manager_label).setPositiveButton(R.string.ok_title, new OpenShortcutManagerListener(this)).setNegativeButton(R.string.cancel_title, new DialogCancelListener(this)).create().show();
        } else if (id == R.id.Setting) {
            View settings = layoutInflater.inflate(R.layout.settings, null);
            // Each box shows its preference, using the default given here, and reports changes to
            // its own listener.
            bindSetting(settings, R.id.setBouncing, "bouncingEffect", false, new BouncingEffectToggleListener(this, prefs));
            bindSetting(settings, R.id.setBubbleAnimation, "bubbleFolderAnimation", true, new BubbleAnimationToggleListener(this, prefs));
            bindSetting(settings, R.id.setForcePortrait, "forcePortrait", false, new ForcePortraitToggleListener(this, prefs));
            bindSetting(settings, R.id.setHideStatusBar, "hideStatusBar", false, new HideStatusBarToggleListener(this, prefs));
            bindSetting(settings, R.id.setLinkToEditor, "linkToEditor", false, new LinkToEditorToggleListener(this, prefs));
            bindSetting(settings, R.id.setLinkToSetting, "linkToSetting", true, new LinkToSettingToggleListener(this, prefs));
            bindSetting(settings, R.id.setMacAnimation, "macFolderAnimation", true, new MacAnimationToggleListener(this, prefs));
            bindSetting(settings, R.id.setNameChangeDialog, "nameChangeDlg", false, new NameChangeDialogToggleListener(this, prefs));
            bindSetting(settings, R.id.setNotifyInstall, "notifyInstall", false, new NotifyInstallToggleListener(this, prefs));
            bindSetting(settings, R.id.setScrollAnimation, "scrollFolderAnimation", true, new ScrollAnimationToggleListener(this, prefs));
            bindSetting(settings, R.id.setWidgetBgColor, "widgetBgColor", true, new WidgetBgColorToggleListener(this, prefs));
            bindSetting(settings, R.id.setWindowAnimation, "windowFolderAnimation", true, new WindowAnimationToggleListener(this, prefs));
            settings.findViewById(R.id.setMargin).setOnClickListener(new MarginClickListener(this));
            Spinner locales = (Spinner) settings.findViewById(R.id.setLocale);
            ArrayAdapter localeAdapter = ArrayAdapter.createFromResource(this, R.array.setLocale, android.R.layout.simple_spinner_item);
            localeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            locales.setAdapter(localeAdapter);
            // The current locale is selected first, so the first selection event keeps it.
            String[] codes = getResources().getStringArray(R.array.setLocale);
            String current = getResources().getConfiguration().locale.getLanguage();
            for (int i = 0; i < codes.length; i++) {
                // Locale entries end in " - " plus a code. The current language matches an exact
                // code or one with a region, so pt matches "... - pt" and "... - pt-BR", and the
                // first match wins.
                if (codes[i].endsWith(" - " + current) || codes[i].contains(" - " + current + "-")) {
                    locales.setSelection(i);
                    break;
                }
            }
            locales.setOnItemSelectedListener(new LocaleSelectionListener(this));
            new AlertDialog.Builder(this).setTitle(R.string.menu_setting).setView(settings).setPositiveButton(R.string.ok_title, new NoOpClickListener(this)).create().show();
        }
    }

    private void bindSetting(View settings, int id, String key, boolean fallback, android.widget.CompoundButton.OnCheckedChangeListener listener) {
        CheckBox check = (CheckBox) settings.findViewById(id);
        // The state is set before the listener is attached, so filling the dialog does not report
        // a change.
        check.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, fallback));
        check.setOnCheckedChangeListener(listener);
    }

    /**
     * Height of the status bar in pixels, which screen coordinates include and layouts below it
     * do not.
     */
    static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        // Without the platform dimension it assumes 25 dp: at density 1.5 that is 37.5, cast down
        // to 37.
        return (int) (25 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The icon of an activity, from the file cache when it is there.
     */
    static Bitmap loadIcon(Context context, PackageManager packageManager, String packageName, String className) {
        // A temporary application item (type 0) with an empty label and no id does the lookup, so
        // the icon logic lives only in FolderItem2.
        return new FolderItem2(-1, null, "", className, packageName, 0).getIcon(context, packageManager);
    }

    /**
     * Writes the activity's icon to the file cache if it is not there yet; returns 1 when it wrote
     * one and 0 otherwise.
     */
    static int cacheIcon(Context context, PackageManager packageManager, String packageName, String className) {
        // The cache file is named by class, then " in ", then package, which is the pattern the
        // menu's cache clear deletes; an existing file means nothing is written.
        if (context.getFileStreamPath(className + " in " + packageName).exists()) {
            return 0;
        }
        loadIcon(context, packageManager, packageName, className);
        return 1;
    }

    private static Animation createSlide(float fromX, float toX) {
        // Positions are fractions of the parent's width, so 1.0 is one full width to the right and
        // -1.0 one to the left, with no vertical movement.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(animationDuration);
        animation.setInterpolator(animationInterpolator);
        return animation;
    }

    static Animation createSlideInFromRight() {
        return createSlide(1.0f, 0.0f);
    }

    static Animation createSlideInFromLeft() {
        return createSlide(-1.0f, 0.0f);
    }

    static Animation createSlideOutToRight() {
        return createSlide(0.0f, 1.0f);
    }

    static Animation createSlideOutToLeft() {
        return createSlide(0.0f, -1.0f);
    }
}
