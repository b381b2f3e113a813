/*
 * Keeps one shared xUtils DbManager for the app's SQLite database and wraps its calls in a lazily
 * created singleton. The database is opened with write-ahead logging, and its upgrade listener
 * only logs the version change. Account2 rows are found or deleted by id, uuid or login flag; a
 * DbException is printed and becomes null or false. Generic save, update and delete calls pass
 * entities straight to DbManager, then may tell registered DatabaseChangeListeners. The listeners
 * sit in a weak map guarded by the class lock.
 */
package com.quanolin.drkegel.database;

import android.annotation.SuppressLint;
import android.content.Context;

import account.Account2;

import com.quanolin.utils.MainApplication;
import com.quanolin.drkegel.utils.KegelLog;

import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

@SuppressLint("SimpleDateFormat")
public class DatabaseManager {
    private static final String TAG = "b";
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "drkegel.db";
    private DbManager dbManager;
    private static DatabaseManager instance;
    private static Context appContext;

    /**
     * Only passes the old and new version to KegelLog.logDebug, so no schema change is run when
     * DB_VERSION rises.
     */
    private DbManager.DbUpgradeListener upgradeListener = new DbManager.DbUpgradeListener() {
        @Override
        public void onUpgrade(DbManager db, int oldVersion, int newVersion) throws DbException {
            KegelLog.logDebug(TAG, "onUpgrade: oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        }
    };

    /**
     * Listeners are weak keys, so registering one does not keep it reachable; the values are never
     * read here. Every access goes through the DatabaseManager.class lock.
     */
    private static WeakHashMap<DatabaseChangeListener, Object> listeners = new WeakHashMap();

    /**
     * On DbException the stack trace is only printed and dbManager is left null.
     */
    private DatabaseManager() {
        DbManager.DaoConfig dbConfig = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbVersion(DB_VERSION)
                .setDbOpenListener(db -> configureDb(db))
                .setDbUpgradeListener(upgradeListener)
                .setAllowTransaction(true);
        try {
            dbManager = x.getDb(dbConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so only one instance is created across threads. appContext is refreshed on
     * every call, even once the instance exists. If the database cannot be opened, an uncached
     * instance is returned so the next call tries again.
     */
    public synchronized static DatabaseManager getInstance() {
        appContext = MainApplication.getContext();
        if (instance == null) {
            DatabaseManager manager = new DatabaseManager();
            if (manager.dbManager == null) {
                return manager;
            }
            instance = manager;
        }
        return instance;
    }

    /**
     * Turns on SQLite write-ahead logging on the object returned by getDatabase, so reads can run while a
     * write is in progress.
     */
    private static void configureDb(DbManager db) throws DbException {
        db.getDatabase().enableWriteAheadLogging();
    }

    /**
     * Copies the keys under the lock and calls back outside it. A callback can then register or
     * unregister without changing the set being walked, and a slow listener does not hold the
     * lock.
     */
    private void notifyListeners(Object entity) {
        List<DatabaseChangeListener> snapshot;
        synchronized (DatabaseManager.class) {
            if (listeners == null || listeners.size() == 0) {
                return;
            }
            snapshot = new ArrayList<>(listeners.keySet());
        }
        for (DatabaseChangeListener disposer : snapshot) {
            // WeakHashMap accepts a null key, so a null registration is skipped here.
            if (disposer != null) {
                disposer.onDataChanged(entity);
            }
        }
    }

    public interface KeyColumns {
        String COLUMN_ID = "id";
        String COLUMN_UID = "uId";
    }

    public interface UserColumns {
        String COLUMN_U_ID = "u_id";
        String COLUMN_UUID = "uuuid";
        String COLUMN_LOGIN = "login";
    }

    /**
     * true means only that no DbException was thrown.
     */
    public boolean deleteUserById(int user_Id) {
        boolean isOK = true;
        // Deletes every row whose u_id matches, not just one. It returns true even when no row
        // matched.
        WhereBuilder expr = WhereBuilder.b(UserColumns.COLUMN_U_ID, "=", user_Id);
        try {
            dbManager.delete(Account2.class, expr);
        } catch (DbException e) {
            e.printStackTrace();
            isOK = false;
        }
        return isOK;
    }

    public boolean deleteUserByUuid(String user_uuid) {
        boolean isOK = true;
        WhereBuilder expr = WhereBuilder.b(UserColumns.COLUMN_UUID, "=", user_uuid);
        try {
            dbManager.delete(Account2.class, expr);
        } catch (DbException e) {
            e.printStackTrace();
            isOK = false;
        }
        return isOK;
    }

    /**
     * Returns the first matching row, or null both when none matches and when the query throws.
     */
    public Account2 findUserById(int user_Id) {
        Account2 object = null;
        try {
            object = dbManager.selector(Account2.class).where(WhereBuilder.b(UserColumns.COLUMN_U_ID, "=", user_Id)).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return object;
    }

    public Account2 findUserByUuid(String user_uuid) {
        Account2 object = null;
        try {
            object = dbManager.selector(Account2.class).where(WhereBuilder.b(UserColumns.COLUMN_UUID, "=", user_uuid)).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Matches rows whose login column equals true. If several match, which one comes first is left
     * to the query.
     */
    public Account2 findLoggedInUser() {
        Account2 object = null;
        try {
            object = dbManager.selector(Account2.class).where(WhereBuilder.b(UserColumns.COLUMN_LOGIN, "=", true)).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * If saveOrUpdate throws, no listener is notified and the exception propagates to the caller.
     */
    public void saveEntity(Object entity, boolean notifyDataChange) throws DbException {
        dbManager.saveOrUpdate(entity);
        if (notifyDataChange) {
            notifyListeners(entity);
        }
    }

    /**
     * Returns DbManager.saveBindingId's result unchanged, and no listener is told of the save.
     */
    public boolean saveBindingId(Object entity) throws DbException {
        return dbManager.saveBindingId(entity);
    }

    /**
     * Unlike save and update, a successful delete always notifies the listeners.
     */
    public void deleteEntity(Object entity) throws DbException {
        dbManager.delete(entity);
        notifyListeners(entity);
    }

    public void updateEntity(Object entity, boolean notifyDataChange) throws DbException {
        dbManager.update(entity);
        if (notifyDataChange) {
            notifyListeners(entity);
        }
    }

    /**
     * Putting the same listener again only overwrites its entry, so a listener is called once per
     * change however often it registers.
     */
    public void registerOnDatabaseChangeListener(DatabaseChangeListener listener) {
        synchronized (DatabaseManager.class) {
            listeners.put(listener, appContext);
        }
    }

    public void unregisterOnDatabaseChangeListener(DatabaseChangeListener listener) {
        synchronized (DatabaseManager.class) {
            listeners.remove(listener);
        }
    }

    public interface DatabaseChangeListener {
        void onDataChanged(Object data);
    }
}
