/*
 * Builds a single greenDAO session over the "users-db" SQLite database when the Android
 * application process starts, and exposes both the session and the application object through
 * static access so non-Context code can reach the database.
 */
package si.raldeza.api.medo.controller;

import android.app.Application;

import org.greenrobot.greendao.database.Database;

import si.raldeza.api.medo.db.DaoMaster;
import si.raldeza.api.medo.db.DaoSession;

public class AppController extends Application {
    public static final boolean ENCRYPTED = true;

    private DaoSession daoSession;
    private static AppController _INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();

        // getInstance returns null until this assignment runs, so callers must not build
        // MedoController before the application has been created.
        _INSTANCE = this;

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "users-db");

        Database db = helper.getWritableDb();

        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public static AppController getInstance() {
        return _INSTANCE;
    }
}
