package app.upload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One SQLiteDatabase is shared by all callers, and a counter tracks how many have it open.
 */
public class DatabaseManager
{
    private static DatabaseManager instance = null;
    private static SQLiteOpenHelper dbHelper = null;
    private SQLiteDatabase database;

    private AtomicInteger readCount = new AtomicInteger();
    private AtomicInteger writeCount = new AtomicInteger();

    private synchronized static void initInstance(Context context){
        if(instance == null) {
            instance = new DatabaseManager();
            dbHelper = DatabaseHelperFactory.getHelper(context);
        }
    }

    public synchronized static DatabaseManager getInstance(Context context){
        if(null == instance)
            initInstance(context);
        return instance;
    }

    public synchronized SQLiteDatabase openReadableDatabase(){
        // Only the first opener gets the handle from the helper. Later callers receive the same
        // object.
        if(readCount.incrementAndGet() == 1) {
            database = dbHelper.getReadableDatabase();
        }
        return database;
    }

    public synchronized SQLiteDatabase openWritableDatabase(){
        if(readCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase(){
        // Each open must be matched by one closeDatabase call. The handle closes when the count
        // drops back to 0.
        if(readCount.decrementAndGet() == 0) {
            database.close();
        }

        if(writeCount.decrementAndGet() == 0) {
            database.close();
        }
    }
}
