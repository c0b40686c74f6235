package unnamed;

import android.app.Application;

import androidx.room.Room;

import com.sysabex.sesplus.repositories.db.CallLogDatabase;

/**
 * Provides the app's call-log database (the Room database behind the recents list). One
 * database instance is shared by the whole process; every builder hands out the same one.
 */
public class AppComponentBuilder {

    private static final String DATABASE_NAME = "call_log_database";

    private static volatile CallLogDatabase database;

    public CallLogDatabase provideCallLogDatabase(Application application) {
        CallLogDatabase result = database;
        if (result == null) {
            synchronized (AppComponentBuilder.class) {
                result = database;
                if (result == null) {
                    result = Room.databaseBuilder(application, CallLogDatabase.class, DATABASE_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                    database = result;
                }
            }
        }
        return result;
    }

    public CallLogDatabase application(Application application) {
        return provideCallLogDatabase(application);
    }

    public CallLogDatabase create(Application application) {
        return provideCallLogDatabase(application);
    }

    public CallLogDatabase build(Application application) {
        return provideCallLogDatabase(application);
    }
}
