/*
 * Keeps custom labels keyed by package and activity name in the "naming" database, and open must
 * come before any other call. saveName inserts or updates depending on findLabel, so writes that
 * all go through it keep one row per pair.
 */
package personal.jhjeong.app.appfolder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class NamingDbAdapter {

    private final Context context;

    private SQLiteDatabase database;
	private NamingDbHelper helper;

    public NamingDbAdapter(Context context) {
        this.context = context;
    }

    public NamingDbAdapter open() {
        helper = new NamingDbHelper(this, context);
        database = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    /**
     * Returns the new row id, or -1, when the pair is new, but the number of updated rows when it
     * already exists, so the returned value means different things in each case.
     */
    public long saveName(String label, String packagename, String activityname) {
        ContentValues values = new ContentValues();
        	String flabel = findLabel(packagename, activityname);
        	if (flabel == null) {
	            values.put("label", label);
	            values.put("activity", activityname);
	            values.put("package", packagename);
	            long res =  database.insert(NamingDbHelper.TABLE_NAME, null, values);
	            return res;
        	}
        	else {
                ContentValues values0 = new ContentValues();
        		values0.put("label", label);
        		// Matches on both names, with the arguments in the same order as the placeholders:
        		// activity first, then package.
        		long res = database.update(NamingDbHelper.TABLE_NAME, values0, NamingDbHelper.KEY_ACTIVITY + "=?"
						+ " AND " + NamingDbHelper.KEY_PACKAGE + "=?",
						new String[] {String.valueOf(activityname), String.valueOf(packagename)});
        		return res;
        	}
    }

    public String findLabel(String packagename, String activityname) {
        Cursor c = database.query(true, NamingDbHelper.TABLE_NAME, NamingDbHelper.ALL_KEYS,
                NamingDbHelper.KEY_ACTIVITY + "=?" + " AND " + NamingDbHelper.KEY_PACKAGE + "=?",
                new String[] {String.valueOf(activityname), String.valueOf(packagename)}, null, null,
                null, null);
        if (c != null) {
            c.moveToFirst();
            String name = null;
            // LABEL_COL is 1, which is "label" in ALL_KEYS; when several rows match, only the
            // first row's label is returned.
            if (c.getCount() > 0) name = c.getString(FolderDbHelper.LABEL_COL);
            c.close();
            return name;
        }
        return null;
    }
    
    /**
     * Removes every saved name of the package, whatever its activity.
     */
    public void deleteByPackage(String packagename) {
        database.delete(NamingDbHelper.TABLE_NAME, NamingDbHelper.KEY_PACKAGE + "=?",
                new String[] {String.valueOf(packagename)});
	}
    
    
    /**
     * Deletes every saved name and returns how many rows went.
     */
    public int deleteAll() {
        return database.delete(NamingDbHelper.TABLE_NAME, null, null);
    }


}
