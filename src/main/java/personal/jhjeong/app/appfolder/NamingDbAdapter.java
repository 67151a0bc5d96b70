package personal.jhjeong.app.appfolder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stores user-chosen labels per package and activity in the naming table. Call open() before any
 * other method and close() when done.
 */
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
     * Inserts when no label is found for the pair, otherwise updates it. The result is the new row
     * id after an insert but the updated row count after an update.
     */
    public long saveName(String label, String packageName, String activityName) {
        ContentValues values = new ContentValues();
        	String existingLabel = findLabel(packageName, activityName);
        	if (existingLabel == null) {
	            values.put("label", label);
	            values.put("activity", activityName);
	            values.put("package", packageName);
	            return database.insert(NamingDbHelper.TABLE_NAME, null, values);
        	}
        	else {
                ContentValues labelValues = new ContentValues();
        		labelValues.put("label", label);
        		// String.valueOf turns a null name into the text "null", so a null name matches
        		// only rows holding that text.
        		return database.update(NamingDbHelper.TABLE_NAME, labelValues, NamingDbHelper.KEY_ACTIVITY + "=?"
						+ " AND " + NamingDbHelper.KEY_PACKAGE + "=?",
						new String[] {String.valueOf(activityName), String.valueOf(packageName)});
        	}
    }

    public String findLabel(String packageName, String activityName) {
        Cursor c = database.query(true, NamingDbHelper.TABLE_NAME, NamingDbHelper.ALL_KEYS,
                NamingDbHelper.KEY_ACTIVITY + "=?" + " AND " + NamingDbHelper.KEY_PACKAGE + "=?",
                new String[] {String.valueOf(activityName), String.valueOf(packageName)}, null, null,
                null, null);
        if (c != null) {
            c.moveToFirst();
            String name = null;
            // ALL_KEYS also has label at index 1, so FolderDbHelper.LABEL_COL picks the right
            // column. A stored null label reads the same as no row.
            if (c.getCount() > 0) name = c.getString(FolderDbHelper.LABEL_COL);
            c.close();
            return name;
        }
        return null;
    }
    
    public void deleteByPackage(String packageName) {
        database.delete(NamingDbHelper.TABLE_NAME, NamingDbHelper.KEY_PACKAGE + "=?",
                new String[] {String.valueOf(packageName)});
	}
    
    
    public int deleteAll() {
        return database.delete(NamingDbHelper.TABLE_NAME, null, null);
    }


}
