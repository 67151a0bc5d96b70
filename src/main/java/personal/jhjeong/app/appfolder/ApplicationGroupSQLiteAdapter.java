/*
 * Stores folder rows, widget-to-folder mappings, shortcuts and an install history in one SQLite
 * database, and copies that database file to and from the root of external storage. Callers create
 * the adapter, call open() to get the writable database, then use the add, query, update and
 * delete methods, and call close() when done. Every instance method uses mDb, which open() sets.
 * The folder table holds two kinds of rows per widget: a rank below zero marks the folder's own
 * meta row, and a rank of zero or more marks a package entry.
 */
package personal.jhjeong.app.appfolder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Date;

/**
 * Database access helper for folders, widget-to-folder mappings, shortcuts and
 * the install history. Query methods return a Cursor.
 */
public class ApplicationGroupSQLiteAdapter {

	public static final String KEY_ID = "_id";
	public static final String KEY_WIDGET = "widget";
	/**
	 * Same column name as KEY_WIDGET. In the mapping table it names the source widget side, and
	 * KEY_WIDGET_TO names the folder side.
	 */
	public static final String KEY_WIDGET_FROM = "widget";
	public static final String KEY_WIDGET_TO = "folder";
	public static final String KEY_LABEL = "label";
	public static final String KEY_DESC = "desc";
	public static final String KEY_ICON = "icon";
	public static final String KEY_NAME = "name";
	public static final String KEY_ACTIVITY = "activity";
	public static final String KEY_PACKAGE = "package";
	public static final String KEY_RANK = "rank";

	public static final String KEY_OPT1 = "opt1";
	public static final String KEY_OPT2 = "opt2";
	public static final String KEY_BADGE = "badge";// badge number
	public static final String KEY_TYPE = "ftype";// ftype
	public static final String KEY_OPEN = "open_style";
	public static final String KEY_DATE = "installtime";
	public static final String KEY_INTENT = "intent";
	/**
	 * Schema of the folder table. Badge defaults to 1 and ftype to 0 when an insert leaves them
	 * out, which is what the version-4 upgrade copy relies on.
	 */
	private static final String DATABASE_CREATE = "CREATE TABLE folder (_id integer primary key autoincrement, widget integer, label text, desc text, icon integer, name text, activity text, package text, rank integer, opt1 integer, opt2 integer, badge integer default 1, ftype integer default 0);";
	
	/**
	 * One row per widget when rows are written through makeLink. Its badge and open_style columns
	 * are written by updateBadge and updateOpen, not by the folder table's methods.
	 */
	private static final String DATABASE2_CREATE = "CREATE TABLE mapping (_id integer primary key autoincrement, widget integer, folder integer, ftype integer default 1, badge integer default 1, open_style integer default 0);";
	private static final String DATABASE3_CREATE = "CREATE TABLE shortcut (_id integer primary key autoincrement, name text, package text, icon text, intent text);";
	private static final String DATABASE4_CREATE = "CREATE TABLE history (_id integer primary key autoincrement, label text, package text, activity text, installtime integer);";

	static final String TAG = "ApplicationGroupSQLiteAdapter";

	public static final String DB_NAME = "folder";
	public static final String TABLE_NAME = "folder";
	// folder to widget mapping. many folders can be mapped to one widget.
	public static final String TABLE_NAME2 = "mapping";
	// shortcut
	public static final String TABLE_NAME3 = "shortcut";
	// execution history
	public static final String TABLE_NAME4 = "history";

	/**
	 * Raising this number makes the helper run onUpgrade with the stored version on the next open.
	 */
	private static final int DATABASE_VERSION = 12;

	private final Context mContext;
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	/**
	 * Constructor - takes the context to allow the database to be
	 * opened/created
	 * 
	 * @param ctx
	 *            the Context within which to work
	 */
	public ApplicationGroupSQLiteAdapter(Context ctx) {
		this.mContext = ctx;
	}

	/**
	 * This method is used for exporting database file via copying.
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean exportTo(Context ctx) {
		boolean result = false;
		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();
			Log.i(TAG, sd.toString() + ", " + data.toString());

			if (sd.isDirectory()) {
				// Absolute path of this app's database file, resolved against the data directory,
				// for example /data/data/<package>/databases/folder.
				String currentDBPath = "/data/" + ctx.getPackageName()
						+ "/databases/" + DB_NAME;
				File currentDB = new File(data, currentDBPath);
				File backupDB = new File(sd, DB_NAME);
				Log.i(TAG, currentDBPath.toString() + ", " + backupDB.toString());

				// Returns true only when the database file exists and the channel copy finished.
				// Any exception is printed and leaves the result false.
				if (currentDB.exists()) {
					try (FileChannel src = new FileInputStream(currentDB).getChannel();
							FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
						dst.transferFrom(src, 0, src.size());
					}
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * This method is used for importing database file via copying.
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean importFrom(Context ctx) {
		boolean result = false;
		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();

			if (sd.isDirectory()) {
				String currentDBPath = "/data/" + ctx.getPackageName()
						+ "/databases/" + DB_NAME;
				File currentDB = new File(data, currentDBPath);
				File backupDB = new File(sd, DB_NAME);
				// Overwrites the live database file with the external copy. It returns false when
				// no backup exists or the copy throws.
				if (backupDB.exists()) {
					try (FileChannel src = new FileInputStream(backupDB).getChannel();
							FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
						dst.transferFrom(src, 0, src.size());
					}
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static boolean importable() {
		File sd = Environment.getExternalStorageDirectory();
		File backupDB = new File(sd, DB_NAME);
		if (backupDB.exists()) {
			return true;
		} else
			return false;
	}

	/**
	 * Inserts one folder-table row with every column given. Returns the new row id, or -1 if the
	 * insert fails, per SQLiteDatabase.insert.
	 */
	public long addPackage(int widget, String label, String desc, int icon,
			String name, String activity, String pkg, int rank, int opt1,
			int opt2, int badge, int ftype) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_WIDGET, widget);
		initialValues.put(KEY_LABEL, label);
		initialValues.put(KEY_DESC, desc);
		initialValues.put(KEY_ICON, icon);
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_ACTIVITY, activity);
		initialValues.put(KEY_PACKAGE, pkg);// package
		initialValues.put(KEY_RANK, rank);
		initialValues.put(KEY_OPT1, opt1);
		initialValues.put(KEY_OPT2, opt2);
		initialValues.put(KEY_BADGE, badge);
		initialValues.put(KEY_TYPE, ftype);

		return mDb.insert(TABLE_NAME, null, initialValues);
	}

	public long addRecent(String name, String pkg, String activity, long installtime) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_LABEL, name);
		initialValues.put(KEY_PACKAGE, pkg);
		initialValues.put(KEY_ACTIVITY, activity);
		// Install time is compared in removeRecent against milliseconds from Date.getTime, so
		// callers store it in epoch milliseconds.
		initialValues.put(KEY_DATE, installtime);

		return mDb.insert(TABLE_NAME4, null, initialValues);
	}

	/**
	 * Uses the caller's id as the primary key, so an id already in the table makes the insert fail
	 * and return -1. The Intent is stored as its URI string from toUri(0).
	 */
	public long addShortcut(long id, String name, String pkg, String icon, Intent intent) {
		ContentValues initialValues = new ContentValues();
		String intent_uri = intent.toUri(0);

		initialValues.put(KEY_ID, id);
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_PACKAGE, pkg);
		initialValues.put(KEY_ICON, icon);
		initialValues.put(KEY_INTENT, intent_uri);

		return mDb.insert(TABLE_NAME3, null, initialValues);
	}

	/**
	 * Pair with setTransactionSuccessful and endTransaction. Ending without marking success rolls
	 * back every write since beginTransaction.
	 */
	public void beginTransaction() {
		mDb.beginTransaction();
	}

	public int cleanUp(int option) {
		// Removes every folder-table row, meta or package, whose opt2 equals the given option.
		return mDb.delete(TABLE_NAME, KEY_OPT2 + "=" + option, null);
	}

	/**
	 * Close the database
	 */
	public void close() {
		mDbHelper.close();
	}

	public int deleteGroup(int widget) {

		// Removes the widget's meta row and all of its package rows.
		return mDb.delete(TABLE_NAME, KEY_WIDGET + "=" + widget, null);
	}

	public int deletePackage(String pkg) {

		// Uses a bound argument. A null pkg becomes the text "null" through String.valueOf and
		// matches only rows holding that literal.
		return mDb.delete(TABLE_NAME, KEY_PACKAGE + "=?", new String[] { String.valueOf(pkg) });
	}

	/**
	 * deletePackages
	 * 
	 * @param widget
	 * @return
	 */
	public int deletePackages(int widget) {
		// Removes only package rows with rank >= 0, keeping the folder's meta row with rank < 0.
		return mDb.delete(TABLE_NAME, KEY_WIDGET + "=" + widget + " AND " + KEY_RANK + ">=0", null);
	}

	public void endTransaction() {
		mDb.endTransaction();
	}

	public boolean isOpen() {
		return mDb.isOpen();
	}

	/**
	 * link-task
	 * 
	 * @param widget
	 * @param folder
	 * @param type
	 * @return
	 */
	public long makeLink(int widget, int folder, int type) {
		// remove old mapping.
		Cursor mCur = queryLink(widget);
		// The query is used only as a presence check. The cursor is closed, and all mapping rows
		// for the widget are deleted before the new one is inserted, so a widget does not collect
		// several mappings.
		if (mCur != null) {
			// cleanup
			mCur.close();
			this.removeLink(widget);
		}

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_WIDGET, widget);
		initialValues.put(KEY_WIDGET_TO, folder);
		// The type goes into the mapping's ftype column. Badge and open_style take their defaults,
		// 1 and 0.
		initialValues.put(KEY_TYPE, type);

		return mDb.insert(TABLE_NAME2, null, initialValues);

	}

	public long newPackage(int widget, String label) {
		// Creates a folder's meta row with rank -1, badge 1 and ftype 0, so queryMeta finds it and
		// queryPackages and deletePackages skip it.
		return addPackage(widget, label, "", 0, "", "", "", -1, 0, 0, 1, 0);
	}

	/**
	 * Open the database. If it cannot be opened, try to create a new
	 * instance of the database. If it cannot be created, throw an exception to
	 * signal the failure
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialization call)
	 * @throws SQLException
	 *             if the database could be neither opened or created
	 */
	public ApplicationGroupSQLiteAdapter open() throws SQLException {
		// Must run before any other instance method, since they all use mDb. getWritableDatabase
		// runs onCreate or onUpgrade as needed.
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public Cursor queryGroup(int widget) throws SQLException {
		// Returns both the meta row and the package rows of the widget, ordered by rank ascending,
		// so the meta row with rank -1 comes first.
		Cursor mCursor = mDb.query(true, TABLE_NAME, new String[] { KEY_ID,
				KEY_WIDGET, KEY_LABEL, KEY_DESC, KEY_ICON, KEY_NAME,
				KEY_ACTIVITY, KEY_PACKAGE, KEY_RANK, KEY_OPT1, KEY_OPT2,
				KEY_BADGE, KEY_TYPE }, KEY_WIDGET + "=" + widget, null, null,
				null, KEY_RANK + " ASC", null);

		return mCursor;
	}

	/**
	 * link-task
	 * 
	 * @param widget
	 * @return
	 */
	public Cursor queryLink(int widget) {
		return mDb.query(true, TABLE_NAME2, new String[] { KEY_ID, KEY_WIDGET,
				KEY_WIDGET_TO, KEY_TYPE, KEY_BADGE, KEY_OPEN }, KEY_WIDGET
				+ "=" + widget, null, null, null, null, null);
	}

	/**
	 * link-task
	 * 
	 * @param widget
	 * @return
	 */
	public Cursor queryLinkR(int widget) {
		// Reverse lookup: matches the argument against the mapping's folder column, not its widget
		// column.
		return mDb.query(true, TABLE_NAME2, new String[] { KEY_ID, KEY_WIDGET,
				KEY_WIDGET_TO, KEY_TYPE, KEY_BADGE, KEY_OPEN }, KEY_WIDGET_TO
				+ "=" + widget, null, null, null, null, null);
	}

	/**
	 * queryMeta
	 * 
	 * @return
	 */
	public Cursor queryMeta() throws SQLException {

		// Meta rows of every folder across all widgets, in no set order.
		String where = KEY_RANK + "<0";
		Cursor mCursor = mDb.query(true, TABLE_NAME, new String[] { KEY_ID,
				KEY_WIDGET, KEY_LABEL, KEY_DESC, KEY_ICON, KEY_NAME,
				KEY_ACTIVITY, KEY_PACKAGE, KEY_RANK, KEY_OPT1, KEY_OPT2,
				KEY_BADGE, KEY_TYPE }, where, null, null, null, null, null);

		return mCursor;
	}

	/**
	 * queryMeta
	 * 
	 * @param widget
	 * @return
	 */
	public Cursor queryMeta(int widget) throws SQLException {
		Cursor mCursor = mDb.query(true, TABLE_NAME, new String[] { KEY_ID,
				KEY_WIDGET, KEY_LABEL, KEY_DESC, KEY_ICON, KEY_NAME,
				KEY_ACTIVITY, KEY_PACKAGE, KEY_RANK, KEY_OPT1, KEY_OPT2,
				KEY_BADGE, KEY_TYPE }, KEY_WIDGET + "=" + widget + " AND "
				+ KEY_RANK + "<0", null, null, null, KEY_RANK + " ASC", null);

		return mCursor;
	}

	/**
	 * get packages
	 * 
	 * @param widget
	 * @return
	 * @throws SQLException
	 */
	public Cursor queryPackages(int widget) throws SQLException {

		Cursor mCursor = mDb.query(true, TABLE_NAME, new String[] { KEY_ID,
				KEY_WIDGET, KEY_LABEL, KEY_DESC, KEY_ICON, KEY_NAME,
				KEY_ACTIVITY, KEY_PACKAGE, KEY_RANK, KEY_OPT1, KEY_OPT2,
				KEY_BADGE, KEY_TYPE }, KEY_WIDGET + "=" + widget + " AND "
				+ KEY_RANK + ">=0", null, null, null, KEY_RANK + " ASC", null);

		return mCursor;
	}
	
	public Cursor queryRecent() {
		// Newest installs first.
		return mDb.query(true, TABLE_NAME4, new String[] { KEY_ID, KEY_LABEL, KEY_PACKAGE, KEY_ACTIVITY,
				KEY_DATE }, null, null, null, null, KEY_DATE + " DESC", null);
	}

	public Cursor queryShortcut(int id) {
		return mDb.query(true, TABLE_NAME3, new String[] { KEY_ID, KEY_NAME, KEY_PACKAGE, KEY_ICON, KEY_INTENT },
				KEY_ID + "=" + id, null, null, null, null, null);
	}
	
	public Cursor queryShortcuts() {
		return mDb.query(true, TABLE_NAME3, new String[] { KEY_ID, KEY_NAME, KEY_PACKAGE, KEY_ICON, KEY_INTENT },
				null, null, null, null, null, null);
	}

	/**
	 * link-task
	 * 
	 * @return
	 */
	public int removeAllLinks() {

		return mDb.delete(TABLE_NAME2, null, null);
	}

	/**
	 * link-task
	 * 
	 * @param widget
	 * @return
	 */
	public int removeLink(int widget) {
		return mDb.delete(TABLE_NAME2, KEY_WIDGET + "=" + widget, null);
	}
	
	public int removeRecent() {
		// The cutoff is 72 hours before now in milliseconds, 72 * 3600000 = 259,200,000. With now
		// = 1,000,000,000 the cutoff is 740,800,000, and history rows with a smaller install time
		// are deleted.
		long invalid = (new Date()).getTime() - 72 * 3600000;
		return mDb.delete(TABLE_NAME4, KEY_DATE + "<" + invalid, null);
	}

	public int removeRecent(String pkg) {

		return mDb.delete(TABLE_NAME4, KEY_PACKAGE + "=?", new String[] { String.valueOf(pkg) });
	}

	public int removeShortcut(int id) {
		return mDb.delete(TABLE_NAME3, KEY_ID + "=" + id, null);
	}

	public void setTransactionSuccessful() {
		mDb.setTransactionSuccessful();
	}

	public int updateBadge(int widget, int opt2) {
		ContentValues args = new ContentValues();
		args.put(KEY_BADGE, opt2);
		// Writes the badge column of the mapping table, not the folder table's badge column.
		return mDb.update(TABLE_NAME2, args, KEY_WIDGET + "=" + widget, null);
	}

	public int updateDesc(int widget, String desc) {
		ContentValues args = new ContentValues();
		args.put(KEY_DESC, desc);
		// Sets the description on every row of the widget, meta and package rows alike. The icon,
		// label, opt1 and widget-scoped opt2 updates below match on the widget column in the same
		// way.
		return mDb.update(TABLE_NAME, args, KEY_WIDGET + "=" + widget, null);
	}

	public int updateIcon(int id, int icon) {
		ContentValues args = new ContentValues();
		args.put(KEY_ICON, icon);
		return mDb.update(TABLE_NAME, args, KEY_WIDGET + "=" + id, null);
	}

	/**
	 * Edit Task
	 * 
	 * @param id
	 * @param label
	 * @return
	 */
	public int updateLabel(int id, String label) {
		ContentValues args = new ContentValues();
		args.put(KEY_LABEL, label);
		return mDb.update(TABLE_NAME, args, KEY_WIDGET + "=" + id, null);
	}

	/**
	 * link-task
	 * 
	 * @param widget
	 * @return
	 */
	public int updateLink(int widget, int folder) {
		ContentValues args = new ContentValues();
		args.put(KEY_WIDGET_TO, folder);
		return mDb.update(TABLE_NAME2, args, KEY_WIDGET + "=" + widget, null);
	}

	/**
	 * link-task
	 * 
	 * @param widget
	 * @return
	 */
	public int updateOpen(int widget, int opt2) {
		ContentValues args = new ContentValues();
		args.put(KEY_OPEN, opt2);
		return mDb.update(TABLE_NAME2, args, KEY_WIDGET + "=" + widget, null);
	}

	public int updateOpt1(int widget, final int opt1) {

		ContentValues args = new ContentValues();
		args.put(KEY_OPT1, opt1);
		return mDb.update(TABLE_NAME, args, KEY_WIDGET + "=" + widget, null);
	}

	/*
	 * set OPT2 on every row
	 */
	public int updateOpt2(int opt2) {
		ContentValues args = new ContentValues();
		args.put(KEY_OPT2, opt2);
		// No where-clause, so every row in the folder table gets this opt2.
		return mDb.update(TABLE_NAME, args, null, null);
	}

	public int updateOpt2(int widget, int opt2) {
		ContentValues args = new ContentValues();
		args.put(KEY_OPT2, opt2);
		return mDb.update(TABLE_NAME, args, KEY_WIDGET + "=" + widget, null);
	}

	public int updateSort(int widget, int opt1) {
		// The sort setting is stored in opt1.
		return updateOpt1(widget, opt1);
	}

	public int updateType(int widget, int type) {
		ContentValues args = new ContentValues();
		args.put(KEY_TYPE, type);
		// Limited to the meta row, so package rows keep their own ftype.
		return mDb.update(TABLE_NAME, args, KEY_WIDGET + "=" + widget + " AND "
				+ KEY_RANK + "<0", null);
	}

	private class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, ApplicationGroupSQLiteAdapter.DB_NAME, null,
					DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// A fresh install creates all four tables at the current schema.
			db.execSQL(DATABASE_CREATE);
			db.execSQL(DATABASE2_CREATE);
			db.execSQL(DATABASE3_CREATE);
			db.execSQL(DATABASE4_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			Log.i(TAG, "DB Upgrading from " + oldVersion + " to " + newVersion);

			// Versions below 4 rebuild the folder table. The old table is renamed, recreated with
			// the badge and ftype columns, and its rows are copied back. SELECT * must yield
			// exactly the 11 listed columns in that order. The copied rows get badge 1 and ftype 0
			// from the defaults.
			if (oldVersion < 4) {
				final String DATABASE_ALTER = "ALTER TABLE " + TABLE_NAME
						+ " RENAME TO " + "oldfolder";
				final String DB_UPDATE = "INSERT INTO "
						+ TABLE_NAME
						+ " (_id,widget,label,desc,icon,name,activity,package,rank,opt1,opt2) "
						+ "SELECT * FROM " + "oldfolder";
				Log.i(TAG, "Update database from version 2 to version 3");

				// Rename the table, re-create it and copy the old rows back.
				db.execSQL(DATABASE_ALTER);
				db.execSQL(DATABASE_CREATE);
				db.execSQL(DB_UPDATE);
				db.execSQL("DROP TABLE IF EXISTS " + "oldfolder");
				db.execSQL(DATABASE2_CREATE);
				db.execSQL(DATABASE3_CREATE);
				db.execSQL(DATABASE4_CREATE);
			} else if ((oldVersion >= 4) && (oldVersion <= 8)) {
				db.execSQL("DROP TABLE IF EXISTS " + "mapping");
				db.execSQL(DATABASE2_CREATE);
				db.execSQL(DATABASE3_CREATE);
				db.execSQL(DATABASE4_CREATE);
			} else if ((oldVersion >= 9)) {
				db.execSQL("DROP TABLE IF EXISTS " + "shortcut");
				db.execSQL(DATABASE3_CREATE);
				db.execSQL(DATABASE4_CREATE);
			}
		}
	}

}
