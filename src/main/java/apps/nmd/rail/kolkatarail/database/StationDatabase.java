/*
 * Keeps one SQLite helper and one open database in static fields for the whole process.
 * getInstance must run before runQuery, because runQuery reads the database that getInstance
 * opens. On the first open of a new file, SQLiteOpenHelper calls onCreate, which fills it by
 * running the asset script one statement at a time.
 */
package apps.nmd.rail.kolkatarail.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's station, train and route tables. The database is built on first use from the SQL
 * script in assets, opened once and kept for runQuery.
 */
public class StationDatabase extends SQLiteOpenHelper {

    private static final String SCRIPT = "kolkata.sql";
    private static StationDatabase instance;
    private static SQLiteDatabase database;
    private final Context context;

    private StationDatabase(Context context, String name) {
        // Version 1 and no cursor factory; raising the version would send existing files to
        // onUpgrade, which is empty.
        super(context, name, null, 1);
        this.context = context;
    }

    public static synchronized StationDatabase getInstance(Context context, String name) {
        if (instance == null) {
            // The application context is kept, so the static instance never holds on to the
            // caller's activity.
            instance = new StationDatabase(context.getApplicationContext(), name);
            // Opening here runs onCreate on a fresh install, before any query can reach the
            // tables.
            database = instance.getReadableDatabase();
        }
        return instance;
    }

    public static Cursor runQuery(String sql) {
        // There are no bind arguments, so the SQL must be complete; the caller closes the returned
        // cursor.
        return database.rawQuery(sql, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statements are split on every ';', so the script must not contain a semicolon inside a
        // literal or a statement body.
        try (InputStream in = context.getAssets().open(SCRIPT); Scanner statements = new Scanner(in, "UTF-8").useDelimiter(";")) {
            while (statements.hasNext()) {
                String sql = statements.next().trim();
                // Whitespace after the last ';' gives an empty piece, which is skipped here.
                if (!sql.isEmpty()) {
                    db.execSQL(sql);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + SCRIPT, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
