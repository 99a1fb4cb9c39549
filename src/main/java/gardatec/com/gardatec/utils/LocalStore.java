/*
 * SQLite helper held as one process-wide instance. init builds that instance from the application
 * context, closing any earlier one, and db() hands out a writable database from it, throwing
 * IllegalStateException until init has run. Both tables are created when the file is first opened.
 * A higher DB_VERSION drops and recreates them, which discards every stored row.
 */
package gardatec.com.gardatec.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The small database on the device that keeps each user's tagged places (PlaceDetails) and liked
 * interests (MenuLikedBean). The application hands its Context over once, in onCreate.
 */
public class LocalStore extends SQLiteOpenHelper {

    public static final String TABLE_PLACES = "place_details";
    public static final String TABLE_LIKED = "menu_liked";

    private static final String DB_NAME = "gardatec_local.db";
    private static final int DB_VERSION = 1;

    private static LocalStore instance;

    private LocalStore(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /** Opens the store for this application; called from Application.onCreate. */
    public static synchronized void init(Context context) {
        if (instance != null) {
            instance.close();
        }
        // The application context is kept so the static instance does not hold on to an Activity
        // that created it.
        instance = new LocalStore(context.getApplicationContext());
    }

    public static synchronized SQLiteDatabase db() {
        if (instance == null) {
            throw new IllegalStateException("LocalStore.init was not called");
        }
        // getWritableDatabase opens or creates the file on first use, which is when onCreate runs.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_PLACES + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " userId TEXT NOT NULL, mainId TEXT NOT NULL, placeid TEXT NOT NULL, dragId INTEGER,"
                + " name TEXT, tempName TEXT, types TEXT, vincinity TEXT, photo TEXT, phoneNumber TEXT,"
                + " website TEXT, rating INTEGER, latTemp TEXT, lngTemp TEXT)");
        // The UNIQUE pair means one user can store a keyword only once; a second insert of the
        // same pair conflicts.
        db.execSQL("CREATE TABLE " + TABLE_LIKED + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " userId TEXT NOT NULL, keyword TEXT NOT NULL, radius INTEGER, UNIQUE (userId, keyword))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls this when DB_VERSION rises above the stored version, so any
        // version bump wipes both tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLACES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LIKED);
        onCreate(db);
    }
}
