/*
 * Opens the "naming" database at version 4, which holds one table of label, activity and package
 * text columns.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class NamingDbHelper extends SQLiteOpenHelper {

    static final String TABLE_NAME = "naming";

    public static final String[] ALL_KEYS = new String[] {"_id","label","activity","package"};

    public static final String KEY_ACTIVITY = "activity";
    public static final String KEY_PACKAGE = "package";

    final NamingDbAdapter adapter;

    public NamingDbHelper(NamingDbAdapter adapter, Context context) {
        // File and table share the name "naming", and version 4 decides when onUpgrade runs.
        super(context, TABLE_NAME, null, 4);
        this.adapter = adapter;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS " +
                "android_metadata (locale TEXT DEFAULT 'en_US')");
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id integer primary key autoincrement, " +
                "label text, " +
                "activity text, " +
                "package text" +
        		");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Any version change drops the table, so every saved name is lost rather than carried
        // over.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id integer primary key autoincrement, " +
                "label text, " +
                "activity text, " +
                "package text" +
        		");");
    }

}
