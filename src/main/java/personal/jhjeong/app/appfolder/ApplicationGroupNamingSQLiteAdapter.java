/*
 * Stores user-chosen labels for activities in a SQLite table keyed by activity and package name.
 * open must run before any other method because it creates the helper and the writable database
 * they use. A schema version change drops and recreates the table, so all saved labels are lost on
 * upgrade.
 */
package personal.jhjeong.app.appfolder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite DB 접속 어댑터
 * 
 */
public class ApplicationGroupNamingSQLiteAdapter {
	public static final String KEY_LABEL = "label";
	public static final String KEY_ACTIVITY = "activity";
	public static final String KEY_PACKAGE = "package";
	public static final String KEY_ID = "_id";

	public static final String DB_NAME = "naming";
	public static final String TABLE_NAME = "naming";

	static final String TAG = "ApplicationGroupNamingSQLiteAdapter";

	/**
	 * Changing this value triggers onUpgrade, which erases every stored label.
	 */
	private static final int DATABASE_VERSION = 4;
	private static final String DATABASE_CREATE = "CREATE TABLE naming (_id integer primary key autoincrement, label text, activity text, package text);";
	private final Context mContext;

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS naming");
			db.execSQL(DATABASE_CREATE);
		}
	}

	public ApplicationGroupNamingSQLiteAdapter(Context context) {
		mContext = context;
	}

	public void close() {
		mDbHelper.close();
	}

	public int deleteAll() {
		return mDb.delete(TABLE_NAME, null, null);
	}

	public void deletePackage(String mPackage) {
		mDb.delete(TABLE_NAME, KEY_PACKAGE + "=?", new String[] { String.valueOf(mPackage) });
	}

	public ApplicationGroupNamingSQLiteAdapter open() throws SQLException {
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Returns the label of the first row matching both names, or null when none matches.
	 */
	public String queryLabel(String mPackage, String mActivity) throws SQLException {
		String label = null;
		Cursor cursor = mDb.query(true, TABLE_NAME, new String[] { KEY_ID, KEY_LABEL, KEY_ACTIVITY, KEY_PACKAGE }, KEY_ACTIVITY + "=? AND "
				+ KEY_PACKAGE + "=?", new String[] { String.valueOf(mActivity), String.valueOf(mPackage) }, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				label = cursor.getString(1);
			}
			cursor.close();
		}
		return label;
	}

	/**
	 * Inserts only when no label exists yet, so calls made through this method keep one row per
	 * activity and package pair. The result differs by path: the new row id (or -1 if the insert
	 * fails) versus the count of rows updated.
	 */
	public long setLabel(String label, String mPackage, String mActivity) {
		long index = 0;
		ContentValues values = new ContentValues();
		String value = queryLabel(mPackage, mActivity);
		if (value == null) {
			values.put(KEY_LABEL, label);
			values.put(KEY_ACTIVITY, mActivity);
			values.put(KEY_PACKAGE, mPackage);
			index = mDb.insert(TABLE_NAME, null, values);
		} else {
			index = updateLabel(label, mPackage, mActivity);
		}
		return index;
	}

	public int updateLabel(String label, String mPackage, String mActivity) {
		ContentValues values = new ContentValues();
		values.put(KEY_LABEL, label);
		return mDb.update(TABLE_NAME, values, KEY_ACTIVITY + "=? AND " + KEY_PACKAGE + "=?", new String[] { String.valueOf(mActivity), String.valueOf(mPackage) });
	}
}
