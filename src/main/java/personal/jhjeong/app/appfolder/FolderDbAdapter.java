/*
 * Wraps the app's SQLite database, which has four tables: folder rows per widget, widget-to-folder
 * mappings, saved shortcuts and an install history. open must run before any instance method,
 * since all of them use the database field it sets. In the folder table a negative rank marks a
 * widget's header row and rank 0 or above marks its app rows. Most folder methods pick one side
 * with a rank filter, while a few touch every row of the widget. The static methods copy the whole
 * database file to and from the root of external storage.
 */
package personal.jhjeong.app.appfolder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.format.DateUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Date;

public final class FolderDbAdapter {

    private final Context context;
	/**
	 * Null until open runs; calling a query or update before that throws NullPointerException.
	 */
	private SQLiteDatabase database;
	private FolderDbHelper helper;
	
    public FolderDbAdapter(Context context) {
        this.context = context;
    }

    /**
     * Creates a fresh helper on each call; getWritableDatabase creates or upgrades the schema
     * through FolderDbHelper on first use, and returning this lets construction and open be
     * chained.
     */
    public FolderDbAdapter open() {
        helper = new FolderDbHelper(this, context);
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper closes the database it handed out, so open must run again before further
     * use.
     */
    public void close() {
        helper.close();
    }

    /**
     * Removes every folder-table row of the widget, header and apps alike, and returns how many
     * were deleted; the widget id is pasted into the SQL as a number.
     */
    public int deleteFoldersByWidget(int widget) {
        return database.delete(FolderDbHelper.TABLE_NAME, FolderDbHelper.KEY_WIDGET + "="
                + widget, null);
    }
    
    /**
     * No rank filter, so header and app rows of the widget all get the PIN and its time.
     */
    public int updatePinTime(int widget, long pinTime) {
        ContentValues values = new ContentValues();
        values.put(FolderDbHelper.KEY_OPT2, pinTime);
        return database.update(FolderDbHelper.TABLE_NAME, values, FolderDbHelper.KEY_WIDGET + "="
                + widget, null);
    }
    
    /**
     * Only the header row, with rank below 0, receives the label; app rows of the same widget keep
     * theirs.
     */
    public int updateFolderLabel(int widget, String label) {
        ContentValues values = new ContentValues();
        values.put(FolderDbHelper.KEY_LABEL, label);
        return database.update(FolderDbHelper.TABLE_NAME, values, FolderDbHelper.KEY_WIDGET + "="
                + widget + " AND " + FolderDbHelper.KEY_RANK + "<0", null);
    }

    /**
     * Clears the app rows but keeps the header, so a folder can be refilled by inserting new rows
     * with rank 0 and up.
     */
    public int deleteAppsByWidget(int widget) {
        return database.delete(FolderDbHelper.TABLE_NAME, FolderDbHelper.KEY_WIDGET + "="
                + widget + " AND " + FolderDbHelper.KEY_RANK + ">=0", null);
    }
    
    /**
     * Like the label, the description is written to the header row only.
     */
    public int updateFolderDesc(int widget, String desc) {
        ContentValues values = new ContentValues();
        values.put(FolderDbHelper.KEY_DESC, desc);
        return database.update(FolderDbHelper.TABLE_NAME, values, FolderDbHelper.KEY_WIDGET + "="
                + widget + " AND " + FolderDbHelper.KEY_RANK + "<0", null);
    }

    /**
     * String.valueOf turns a null package into the text "null", which matches only rows storing
     * that literal text, never SQL NULL.
     */
    public int deleteHistoryByPackage(String packagename) {
        return database.delete(FolderDbHelper.TABLE_HISTORY, FolderDbHelper.KEY_PACKAGE + "=?",
                new String[] {String.valueOf(packagename)});
	}
    
    public int deleteFoldersByPackage(String packagename) {
        return database.delete(FolderDbHelper.TABLE_NAME, FolderDbHelper.KEY_PACKAGE + "=?",
                new String[] {String.valueOf(packagename)});
	}
    
    /**
     * Empties the mapping table for every widget at once.
     */
    public int deleteAllMappings() {
        return database.delete(FolderDbHelper.TABLE_MAPPING, null, null);
    }
    
    public int deleteMappingByWidget(int widget) {
        return database.delete(FolderDbHelper.TABLE_MAPPING, FolderDbHelper.KEY_WIDGET + "="
                + widget, null);
    }
    
    /**
     * Header row only, as with label and description.
     */
    public int updateFolderIcon(int widget, int icon) {
        ContentValues values = new ContentValues();
        values.put(FolderDbHelper.KEY_ICON, icon);
        return database.update(FolderDbHelper.TABLE_NAME, values, FolderDbHelper.KEY_WIDGET + "="
                + widget + " AND " + FolderDbHelper.KEY_RANK + "<0", null);
    }

    /**
     * Unlike label, icon and description, the sort mode goes into opt1 on every row of the widget,
     * header and app rows alike.
     */
    public int updateSortMode(int widget, int sortMode) {
        ContentValues values = new ContentValues();
        values.put(FolderDbHelper.KEY_OPT1, sortMode);
        return database.update(FolderDbHelper.TABLE_NAME, values, FolderDbHelper.KEY_WIDGET + "="
                + widget, null);
    }
    
    /**
     * Header rows of all widgets; distinct is set, but each row includes its unique _id, so no
     * rows are merged.
     */
    public Cursor queryFolders() {
        return database.query(true, FolderDbHelper.TABLE_NAME, FolderDbHelper.APPGROUP_KEYS,
                FolderDbHelper.KEY_RANK + "<" + 0, null, null, null, null, null);
    }
    
    /**
     * Header rows of one widget in ascending rank order.
     */
    public Cursor queryWidgetFolders(int appWidgetId) {
        return database.query(true, FolderDbHelper.TABLE_NAME, FolderDbHelper.APPGROUP_KEYS,
                FolderDbHelper.KEY_WIDGET + "=" + appWidgetId + " AND " + FolderDbHelper.KEY_RANK + "<0", null, null, null, FolderDbHelper.KEY_RANK + " ASC", null);
    }

    /**
     * App rows of one widget, ordered by stored rank from 0 upward.
     */
    public Cursor queryWidgetApps(int appWidgetId) {
        return database.query(true, FolderDbHelper.TABLE_NAME, FolderDbHelper.APPGROUP_KEYS,
                FolderDbHelper.KEY_WIDGET + "=" + appWidgetId + " AND " + FolderDbHelper.KEY_RANK + ">=0", null, null, null, FolderDbHelper.KEY_RANK + " ASC", null);
    }
    
    /*
     * replaces any existing mapping of the widget
     */
    public long addMapping(int widget, int ftype) {
        // When a cursor comes back, empty or not, it is closed and every mapping row of the widget
        // is deleted, so the widget ends up with only the row inserted below.
        Cursor c = this.queryMapping(widget);
        if (c != null) {
            c.close();
            this.deleteMappingByWidget(widget);
        }
        ContentValues values = new ContentValues();
        values.put(FolderDbHelper.KEY_WIDGET, widget);
        // The folder starts as -1; setMappingFolder writes the real folder key afterwards.
        values.put(FolderDbHelper.KEY_FOLDER, -1);
        values.put(FolderDbHelper.KEY_FTYPE, ftype);
        return database.insert(FolderDbHelper.TABLE_MAPPING, null, values);
    }
    
    /*
     * returns folderKey
     */
    public long addFolder(int widget, String label, String desc, int icon, String name, String activity, String packagename, int rank, int opt1, long opt2, int badge, int ftype) {
        // Writes one row of either kind, and the sign of rank decides whether it is a header or an
        // app row. Returns the new _id, or -1 if the insert fails.
        ContentValues values = new ContentValues();
        values.put(FolderDbHelper.KEY_WIDGET, widget);
        values.put(FolderDbHelper.KEY_LABEL, label);
        values.put(FolderDbHelper.KEY_DESC, desc);
        values.put(FolderDbHelper.KEY_ICON, icon);
        values.put(FolderDbHelper.KEY_NAME, name);
        values.put(FolderDbHelper.KEY_ACTIVITY, activity);
        values.put(FolderDbHelper.KEY_PACKAGE, packagename);
        values.put(FolderDbHelper.KEY_RANK, rank);
        values.put(FolderDbHelper.KEY_OPT1, opt1);
        values.put(FolderDbHelper.KEY_OPT2, opt2);
        values.put(FolderDbHelper.KEY_BADGE, badge);
        values.put(FolderDbHelper.KEY_FTYPE, ftype);
        return database.insert(FolderDbHelper.TABLE_NAME, null, values);
    }
    
    /**
     * Like the badge below, this updates every mapping row of the widget and returns 0 when
     * addMapping has not created one yet.
     */
    public int updateMappingOpenStyle(int widget, int openStyle) {
        ContentValues values = new ContentValues();
        values.put(FolderDbHelper.KEY_OPENSTYLE, openStyle);
        return database.update(FolderDbHelper.TABLE_MAPPING, values, FolderDbHelper.KEY_WIDGET + "="
                + widget, null);
    }
    
    public int updateMappingBadge(int widget, int badge) {
        ContentValues values = new ContentValues();
        values.put(FolderDbHelper.KEY_BADGE, badge);
        return database.update(FolderDbHelper.TABLE_MAPPING, values, FolderDbHelper.KEY_WIDGET + "="
                + widget, null);
    }
    
    /**
     * Links a widget to a folder key returned by addFolder; it updates nothing and returns 0 if
     * the widget has no mapping row.
     */
    public int setMappingFolder(int widget, int folderKey) {
        ContentValues values = new ContentValues();
        values.put(FolderDbHelper.KEY_FOLDER, folderKey);
        return database.update(FolderDbHelper.TABLE_MAPPING, values, FolderDbHelper.KEY_WIDGET + "="
                + widget, null);
    }
    
    /**
     * Finds all widgets whose mapping points at the given folder key.
     */
    public Cursor queryMappingsByFolder(int folder) {
        return database.query(true, FolderDbHelper.TABLE_MAPPING, FolderDbHelper.MAPPING_KEYS,
                FolderDbHelper.KEY_FOLDER + "=" + folder, null, null, null, null, null);
    }
    
    public Cursor queryMapping(int widget) {
        return database.query(true, FolderDbHelper.TABLE_MAPPING, FolderDbHelper.MAPPING_KEYS,
                FolderDbHelper.KEY_WIDGET + "=" + widget, null, null, null, null, null);
    }
    
    public Cursor queryShortcuts() {
      return database.query(true, FolderDbHelper.TABLE_SHORTCUT, FolderDbHelper.SHORTCUT_KEYS,
      		null, null, null, null, null, null);
  }
    
    public long addShortcut(long shortcutId, String name, String packageName, String iconUri, Intent intent) {
        ContentValues values = new ContentValues();
        // The intent is stored as its URI string with flags 0, so it can later be rebuilt with
        // Intent.parseUri.
        String uri = intent.toUri(0);
        // The caller supplies _id instead of letting autoincrement choose it; insert returns -1 if
        // that id already exists.
        values.put(FolderDbHelper.KEY_ID, shortcutId);
        values.put(FolderDbHelper.KEY_NAME, name);
        values.put(FolderDbHelper.KEY_PACKAGE, packageName);
        // The shortcut table's icon column is text, so here the icon is kept as a URI string
        // rather than a resource id.
        values.put(FolderDbHelper.KEY_ICON, iconUri);
        values.put(FolderDbHelper.KEY_INTENT, uri);
        return database.insert(FolderDbHelper.TABLE_SHORTCUT, null, values);
    }
    
    public int deleteShortcut(int shortcutId) {
        return database.delete(FolderDbHelper.TABLE_SHORTCUT, FolderDbHelper.KEY_ID + "="
                + shortcutId, null);
    }
    
    /*
     * for History 
     */

    public Cursor queryHistory() {
        // Newest install time first.
        return database.query(true, FolderDbHelper.TABLE_HISTORY, FolderDbHelper.HISTORY_KEYS,
                null, null, null, null, FolderDbHelper.KEY_INSTALL_TIME + " DESC", null);
    }
    
    public long addHistory(String label, String packagename, String activityname, long installTime) {
        ContentValues values = new ContentValues();
        values.put(FolderDbHelper.KEY_LABEL, label);
        values.put(FolderDbHelper.KEY_PACKAGE, packagename);
        values.put(FolderDbHelper.KEY_ACTIVITY, activityname);
        values.put(FolderDbHelper.KEY_INSTALL_TIME, installTime);
        return database.insert(FolderDbHelper.TABLE_HISTORY, null, values);
    }
    
    public int deleteOldHistory() {
    	Date d = new Date();
    	// History older than three days is deleted.
    	long cutoff = d.getTime() - 3 * DateUtils.DAY_IN_MILLIS;
        // Three days is 3 × 86,400,000 = 259,200,000 ms before now; rows whose install time is
        // strictly below that cutoff are deleted and counted.
        return database.delete(FolderDbHelper.TABLE_HISTORY, FolderDbHelper.KEY_INSTALL_TIME + "<" + cutoff, null);
    }
    
    /**
     * These three wrap the usual sequence: beginTransaction, the writes, setTransactionSuccessful,
     * then endTransaction; ending without the success call rolls every write back.
     */
    public void beginTransaction() {
    	database.beginTransaction();
    }
    
    public void endTransaction() {
    	database.endTransaction();
    }
    
    public void setTransactionSuccessful() {
    	database.setTransactionSuccessful();
    }

    /**
     * Copies the database file, located by its name "folder" through getDatabasePath, to a file of
     * the same name at the root of external storage, replacing any earlier copy. It returns true
     * only after a copy and stays false if storage is not a directory, the database file is
     * missing, or an exception is thrown and printed.
     */
    public static boolean exportDatabase(Context context) {

    	boolean ret = false;

    	try {
    		File sd = Environment.getExternalStorageDirectory();
    		File data = Environment.getDataDirectory();

    		Log.i("ApplicationGroupSQLiteAdapter", sd.toString() + ", " + data.toString());
			               
			if (sd.isDirectory()) {
				File currentDB = context.getDatabasePath(FolderDbHelper.FOLDER_TABLE_NAME);
				File backupDB = new File(sd, FolderDbHelper.FOLDER_TABLE_NAME);
				Log.i("ApplicationGroupSQLiteAdapter", currentDB.toString() + ", " + backupDB.toString());

				if (currentDB.exists()) {
					// try-with-resources closes both channels even when the transfer throws, and
					// the exception then reaches the outer catch.
					try (FileChannel src = new FileInputStream(currentDB).getChannel();
							FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
						dst.transferFrom(src, 0, src.size());
					}
					ret = true;
				}
			}

    	} catch (Exception e) {

    		e.printStackTrace();

    	}
    		return ret;
    }

    /**
     * Works in the reverse direction, writing the backup over the live database file; it returns
     * false when no backup exists or when any exception is caught.
     */
    public static boolean importDatabase(Context context) {

    	boolean ret = false;

    	try {
    		File sd = Environment.getExternalStorageDirectory();

    		if (sd.isDirectory()) {
    			File currentDB = context.getDatabasePath(FolderDbHelper.FOLDER_TABLE_NAME);
    			File backupDB = new File(sd, FolderDbHelper.FOLDER_TABLE_NAME);

    			if (backupDB.exists()) {
    				try (FileChannel src = new FileInputStream(backupDB).getChannel();
    						FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
    					dst.transferFrom(src, 0, src.size());
    				}
    				ret = true;
    			}
    		}

    	} catch (Exception e) {

    		e.printStackTrace();

    	}
    		return ret;
    }

    /**
     * Checks only that the backup file exists, not whether it holds a usable database.
     */
    public static boolean hasBackup() {
    	File sd = Environment.getExternalStorageDirectory();
		File backupDB = new File(sd, FolderDbHelper.FOLDER_TABLE_NAME);

		return backupDB.exists();
    }

}
