/*
 * Defines the schema of the "folder" database at version 12, and the column-name constants that
 * FolderDbAdapter builds its queries from. onCreate builds all four tables in one pass. onUpgrade
 * brings older files to the same layout with a branch chosen by the old version. Most KEY_
 * constants are taken by index from the column arrays, so reordering an array changes which column
 * a key names.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class FolderDbHelper extends SQLiteOpenHelper {

    static final String FOLDER_TABLE_NAME = "folder";
    static final String TABLE_NAME = FOLDER_TABLE_NAME;
    static final String TABLE_MAPPING = "mapping";
    static final String TABLE_SHORTCUT = "shortcut";
    static final String TABLE_HISTORY = "history";

    /**
     * Projection arrays passed to queries; their order fixes the column index in the returned
     * cursors.
     */
    public static final String[] MAPPING_KEYS = new String[] {"_id","widget","folder","ftype","badge","open_style"};
    public static final String[] APPGROUP_KEYS = new String[] {"_id","widget","label","desc","icon","name","activity","package","rank","opt1","opt2","badge","ftype"};
    public static final String[] SHORTCUT_KEYS = new String[] {"_id","name","package","icon","intent"};
    public static final String[] HISTORY_KEYS = new String[] {"_id","label","package","activity","installtime"};

    public static final String KEY_ID = "_id";
    /**
     * Index lookups into APPGROUP_KEYS, for example [1] is "widget", [4] is "icon" and [8] is
     * "rank".
     */
    public static final String KEY_WIDGET = APPGROUP_KEYS[1];
    public static final String KEY_ICON = APPGROUP_KEYS[4];
    public static final String KEY_LABEL = APPGROUP_KEYS[2];
    public static final String KEY_NAME = APPGROUP_KEYS[5];
    public static final String KEY_DESC = APPGROUP_KEYS[3];
    public static final String KEY_ACTIVITY = APPGROUP_KEYS[6];
    public static final String KEY_PACKAGE = APPGROUP_KEYS[7];
    public static final String KEY_OPT1 = APPGROUP_KEYS[9];
    public static final String KEY_OPT2 = APPGROUP_KEYS[10];
    public static final String KEY_RANK = APPGROUP_KEYS[8];
    /**
     * Taken from MAPPING_KEYS: index 2 is "folder" and index 5 is "open_style".
     */
    public static final String KEY_FOLDER = MAPPING_KEYS[2];
    public static final String KEY_OPENSTYLE = MAPPING_KEYS[5];
    /**
     * Read from APPGROUP_KEYS but also used on the mapping table, which has badge and ftype
     * columns of the same names.
     */
    public static final String KEY_BADGE = APPGROUP_KEYS[11];
    public static final String KEY_FTYPE = APPGROUP_KEYS[12];
    public static final String KEY_INTENT = "intent";
    public static final String KEY_INSTALL_TIME = "installtime";

    /**
     * Index of "label" in HISTORY_KEYS and in NamingDbHelper.ALL_KEYS, and NamingDbAdapter uses it
     * on naming cursors; in APPGROUP_KEYS index 1 is "widget" instead.
     */
    public static final int LABEL_COL = 1;
    /**
     * Index 4 is "installtime" only in HISTORY_KEYS; in APPGROUP_KEYS it is "icon".
     */
    public static final int INSTALL_TIME_COL = 4;

    final FolderDbAdapter adapter;

    public FolderDbHelper(FolderDbAdapter adapter, Context context) {
        // Database file "folder" at schema version 12: a new file goes through onCreate, and a
        // file at a lower version goes through onUpgrade.
        super(context, FOLDER_TABLE_NAME, null, 12);
        this.adapter = adapter;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Created only if absent, with a default locale column.
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
				"android_metadata (locale TEXT DEFAULT 'en_US')");
        // badge defaults to 1 and ftype to 0 for rows inserted without them.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id integer primary key autoincrement, " +
                "widget integer, " +
                "label text, " +
                "desc text, " +
                "icon integer, " +
                "name text, " +
                "activity text, " +
                "package text, " +
                "rank integer, " +
        		"opt1 integer, " +
        		"opt2 integer, " +
        		"badge integer default 1, " +
        		"ftype integer default 0" +
        		");");
        // Mapping defaults are ftype 1, badge 1 and open_style 0, while addMapping writes folder
        // -1 itself.
        db.execSQL("CREATE TABLE " + TABLE_MAPPING + " (_id integer primary key autoincrement, " +
                "widget integer, " +
                "folder integer, " +
        		"ftype integer default 1, " +
        		"badge integer default 1, " +
        		"open_style integer default 0" +
                ");");
        db.execSQL("CREATE TABLE " + TABLE_SHORTCUT + " (_id integer primary key autoincrement, " +
                "name text, " +
                "package text, " +
                "icon text, " +
                "intent text" +
                ");");
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (_id integer primary key autoincrement, " +
                "label text, " +
                "package text, " +
                "activity text, " +
        		"installtime integer" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Each branch covers a range of old versions and does all its own work to reach 12, and
    	// only one branch runs; old version 10, for example, takes only the last branch.
    	Log.i("ApplicationGroupSQLiteAdapter", "DB Upgrading from " + oldVersion + " to " + newVersion);

    	if (oldVersion < 4) {
        	String oldDB = "old" + FOLDER_TABLE_NAME;
            // SELECT * copies by position, so the old table must have exactly these eleven columns
            // in this order; badge and ftype then take their defaults.
            String SQL_COPY = "INSERT INTO " + FOLDER_TABLE_NAME + " (_id,widget,label,desc,icon,name,activity,package,rank,opt1,opt2) SELECT * FROM " + oldDB;
            Log.i("ApplicationGroupSQLiteAdapter", "Update database from version 2 to version 3");
            // Renaming first keeps the old rows available while the new table is created under the
            // original name.
            db.execSQL("ALTER TABLE " + FOLDER_TABLE_NAME + " RENAME TO " + oldDB);
            db.execSQL("CREATE TABLE " + FOLDER_TABLE_NAME + " (_id integer primary key autoincrement, " +
	                "widget integer, " +
	                "label text, " +
	                "desc text, " +
	                "icon integer, " +
	                "name text, " +
	                "activity text, " +
	                "package text, " +
	                "rank integer, " +
	        		"opt1 integer, " +
	        		"opt2 integer, " +
            		"badge integer default 1, " +
            		"ftype integer default 0" +
	        		");");
            db.execSQL(SQL_COPY);
            db.execSQL("DROP TABLE IF EXISTS " + oldDB);
            db.execSQL("CREATE TABLE " + TABLE_MAPPING + " (_id integer primary key autoincrement, " +
	                "widget integer, " +
	                "folder integer, " +
            		"ftype integer default 1, " +
            		"badge integer default 1, " +
            		"open_style integer default 0" +
	                ");");
        	db.execSQL("CREATE TABLE " + TABLE_SHORTCUT + " (_id integer primary key autoincrement, " +
	                "name text, " +
	                "package text, " +
	                "icon text, " +
	                "intent text" +
	                ");");
        	db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (_id integer primary key autoincrement, " +
	                "label text, " +
	                "package text, " +
	                "activity text, " +
	        		"installtime integer" +
	                ");");
    	}
    	else if (oldVersion >= 4 && oldVersion <= 8) {
    		// Versions 4 to 8 keep folder rows but drop and rebuild mapping, so every mapping is
    		// lost; shortcut and history are created new.
    		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MAPPING);
            db.execSQL("CREATE TABLE " + TABLE_MAPPING + " (_id integer primary key autoincrement, " +
	                "widget integer, " +
	                "folder integer, " +
            		"ftype integer default 1, " +
            		"badge integer default 1, " +
            		"open_style integer default 0" +
	                ");");
        	db.execSQL("CREATE TABLE " + TABLE_SHORTCUT + " (_id integer primary key autoincrement, " +
	                "name text, " +
	                "package text, " +
	                "icon text, " +
	                "intent text" +
	                ");");
        	db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (_id integer primary key autoincrement, " +
	                "label text, " +
	                "package text, " +
	                "activity text, " +
	        		"installtime integer" +
	                ");");
    	}
    	else if (oldVersion >= 9 && oldVersion <= 11) {
    		// Versions 9 to 11 keep folder and mapping rows, and shortcut and history are dropped
    		// and recreated empty.
    		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHORTCUT);
    		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        	db.execSQL("CREATE TABLE " + TABLE_SHORTCUT + " (_id integer primary key autoincrement, " +
	                "name text, " +
	                "package text, " +
	                "icon text, " +
	                "intent text" +
	                ");");
        	db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (_id integer primary key autoincrement, " +
	                "label text, " +
	                "package text, " +
	                "activity text, " +
	        		"installtime integer" +
	                ");");
    	}
    }

}
