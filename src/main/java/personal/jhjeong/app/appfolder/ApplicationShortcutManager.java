package personal.jhjeong.app.appfolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Shows a list of shortcuts that could be selected.
 */
public class ApplicationShortcutManager extends Activity {

    /**
     * Parallel to the ACTION_CREATE_SHORTCUT activities found in onCreate: menuItems[i] belongs to
     * the i-th resolved activity.
     */
    FolderItem[] menuItems;

    ShortcutRowAdapter adapter;
    ArrayList shortcuts = new ArrayList();

	LayoutInflater inflater;

	ListView listView;
    PackageManager packageManager;

    TextQuickAction itemDialog = null;

    final int REQUEST_CODE_SHORTCUT = 10;


    // the default shortcut item, always listed
    FolderItem2 defaultShortcut = new FolderItem2(0, null, "", "", "", -1);


    Comparator comparator = new ShortcutComparator(this);


    /**
     * Load shortcuts from DB
     */
    private void loadShortcuts() {

		FolderDbAdapter dbAdapter = new FolderDbAdapter(this);
		dbAdapter.open();

        Cursor cursor = dbAdapter.queryShortcuts();
        if (cursor != null) {

            cursor.moveToFirst();

            FolderItem2 item;
            while (!cursor.isAfterLast()) {
            	item = new FolderItem2(cursor);

            	// Rows whose intent cannot be restored are left out of the list.
            	if (item.getIntent() != null) {
            		shortcuts.add(item);
            	}

            	cursor.moveToNext();
            }

            cursor.close();
        }

        dbAdapter.close();

        // the default shortcut is always included in the shortcut menu
        shortcuts.add(defaultShortcut);

        // sort the loaded shortcut items
        Collections.sort(shortcuts, comparator);

    }


    /**
     * populate each row
     *
     * @param viewHolder the view holder which is used to contain the current row's span
     * @param shortcutItem the shortcut item populated into the span
     */
    final void bindViewHolder(RowViewHolder viewHolder, FolderItem2 shortcutItem) {

        viewHolder.newFolderLayout.setVisibility(View.GONE);

        viewHolder.itemLayout.setVisibility(View.VISIBLE);
        viewHolder.icon.setImageBitmap(shortcutItem.getIcon(this, packageManager));
        viewHolder.humanName.setText(shortcutItem.getLabel());
        viewHolder.activityName.setText(shortcutItem.getDisplayName());

    }


    /**
     * Adds shortcut and updates UI to reflect.
     *
     * @param intent the intent returned by the shortcut-creating activity
     */
    private void addShortcut(Intent intent) {

    	// Stays null when the shortcut supplies an icon resource; only a bitmap icon gets written
    	// to the local cache.
    	Bitmap bitmap = null;

    	// get the shortcut information which is included in the returned intent
    	// some applications only returns the icon resource instead of the bitmap
		Parcelable iconResource = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);

		String packageName = "";
		String resourceName = "";

		if (iconResource != null && iconResource instanceof Intent.ShortcutIconResource) {
			Intent.ShortcutIconResource shortcutIconResource = (Intent.ShortcutIconResource) iconResource;
			packageName = shortcutIconResource.packageName;
			resourceName = shortcutIconResource.resourceName;

		// in this case, retrieve bitmap from the intent
		// the bitmap will be saved locally later.
		} else {
			bitmap = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);

		}

		String shortcutName = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		Intent shortcutIntent = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

		// create a new shortcut item object
		FolderItem2 folderItem = new FolderItem2((int)(new Date().getTime()), shortcutName,
								packageName, resourceName, shortcutIntent);

		// save the shortcut item into DB
		FolderDbAdapter dbAdapter = new FolderDbAdapter(this);
		dbAdapter.open();

		dbAdapter.addShortcut(folderItem.getItemId(),
					folderItem.getLabel(),
					folderItem.getPackageName(),
					folderItem.getClassName(),
					folderItem.getIntent());

		dbAdapter.close();


    	if (bitmap != null) {

    		// if bitmap has resource, save it local cache file
    		FolderItem2.saveIcon(this, "SHORTCUT." + folderItem.getItemId(), bitmap);

    	}

    	// add the shortcut item to ArrayList and refresh the view
		shortcuts.add(folderItem);
		// Re-sorting after each add keeps the list in the same order loadShortcuts produces.
		Collections.sort(shortcuts, comparator);
		adapter.notifyDataSetChanged();

    }


    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only results for the shortcut-picking request with returned data create a shortcut;
		// cancelled picks are ignored.
		if (data != null && requestCode == REQUEST_CODE_SHORTCUT && resultCode == Activity.RESULT_OK) {

			addShortcut(data);

		}

		super.onActivityResult(requestCode, resultCode, data);
	}


    @Override
	public void onBackPressed() {
		// Returns to the manager screen explicitly, then finishes this activity through the
		// default back handling.
		startActivity(new Intent(this, ApplicationFolderManager.class));
		super.onBackPressed();
	}


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        
        // view shortcut manager activity
        setContentView(R.layout.shortcut_manager);

        FolderItem2.loadDefaultIcons(this.getResources());


        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        packageManager = getPackageManager();


        // build the menu of the activities that create shortcuts

        NamingDbAdapter dbAdapter = new NamingDbAdapter(this);
        dbAdapter.open();

        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        List<ResolveInfo> items = packageManager.queryIntentActivities(intent, 0);


        menuItems = new FolderItem[items.size()];
        ResolveInfo item;
        FolderItem folderItem;
        String labelName;

        int sleepCount = 0;


        for (int i = 0; i < items.size(); ++i) {
            item = items.get(i);

            // find the user defined name
            labelName = dbAdapter.findLabel(
                        item.activityInfo.applicationInfo.packageName,
                        item.activityInfo.name);

            // if the name is not existed, use default name
            if (labelName == null) {
            	// The first time an activity is seen, its system label is stored, so later runs
            	// read the stored name instead of loading the label again.
            	labelName = item.loadLabel(packageManager).toString();
            	// save it to the naming DB
            	dbAdapter.saveName(labelName, item.activityInfo.applicationInfo.packageName, item.activityInfo.name);
            }

            sleepCount += ApplicationFolderManager.cacheIcon(this, packageManager, item.activityInfo.applicationInfo.packageName, item.activityInfo.name);

            // The 250 ms pause happens only when the running icon count lands exactly on 32; it
            // then starts again from zero.
            if (sleepCount != 0 && sleepCount == 32) {
            	// pause once 32 icons have been counted
    			SystemClock.sleep(250);	
    			sleepCount = 0;
            }

            folderItem = new FolderItem();

            folderItem.setLabel(labelName);

            folderItem.setIcon(ApplicationFolderManager.loadIcon(this, packageManager, item.activityInfo.applicationInfo.packageName, item.activityInfo.name));
            folderItem.setClickListener(new CreateShortcutClickListener(this, item));

            menuItems[i] = folderItem;
        }


        // release connection
        dbAdapter.close();


        // load shortcut items
        loadShortcuts();


        listView = findViewById(R.id.listShortcutView);

        adapter = new ShortcutRowAdapter(this, this, shortcuts);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new ShortcutItemClickListener(this));
        listView.setOnItemLongClickListener(new ManagerLongClickListener(this));
        
    }

}
