/*
 * Wraps one xUtils DbUtils database as a process-wide singleton and gives entity classes save,
 * update, delete and lookup calls, many of them filtering rows by the owner uuuId column. The
 * database is opened on the first getInstance call using the application context, and a database
 * still at schema version 1 is dropped outright. Single-entity save, saveOrUpdate and the
 * WhereBuilder update take a post flag: after a write that returns normally they hand the entity
 * to each registered OnDbChangeListener, while the bulk writes never notify. The account and
 * gesture helpers catch the library exception, print it and return null or false, whereas the
 * generic wrappers let it propagate.
 */
package com.quanolin.database;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.quanolin.database.table.Account;
import com.quanolin.database.table.GestureData;
import com.quanolin.database.table.UserInfo;
import com.quanolin.manager.AccountManager;
import com.quanolin.utils.MainApplication;
import com.quanolin.utils.LogUtils;

import app.error.AppSubException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

@SuppressLint("SimpleDateFormat")
public class DatabaseHelper {
    private static final String TAG = DatabaseHelper.class.getSimpleName();
    /**
     * Version 2; opening a database that is still at version 1 triggers the drop in
     * dbUpgradeListener.
     */
    private static final String DATABASE_NAME = "magicmotion_1.0.db";
    private static final int DATABASE_VERSION = 2;
    private static DatabaseHelper sSingleton = null;
    /**
     * Static and overwritten on every getInstance call; the constructor reads it, so it must be
     * set before the first instance is built.
     */
    private static Context mContext = null;
    private DbUtils mDbUtils = null;
    /**
     * Listeners are weak keys, so one that nothing else references drops out without being
     * unregistered; only the keys are ever read.
     */
    private static WeakHashMap<OnDbChangeListener, Object> mListener = new WeakHashMap<>();

    /**
     * Table names; USERINFO, RECORDS and STEPCOUNT reuse the Category strings, so a category and
     * its table share one name.
     */
    public interface Tables {
        String USERINFO = Category.userinfo;
        String MOTIONSENSORDATA = "motionSensorData";
        String RECORDS = Category.record;
        String STEPCOUNT = Category.stepcount;
        String ACCOUNT = "account";
    }

    public interface Category {
        String record = "record";
        String userinfo = "userinfo";
        String motionrecord = "motionrecord";
        String stepcount = "stepcount";
    }

    public interface UserInfoColumns {
        String NAME = "name";
        String TOTALDAY = "totalDay";
        String TOTALTIME = "totalTime";
        String RUNNINGDAY = "runningDay";
        String GENDER = "gender";
        String HEIGHT = "height";
        String BIRTH = "birth";
        String HASDEVICE = "hasDevice";
        String METADATA = "metaData";
    }

    public interface RecordsColumns {
        String DATETIME = "dateTime";
        String TRAININGTIME = "trainingTime";
    }

    public interface MotionSensorDatas {
        String DATETIME = "dateTime";
        String DURACALORIE = "duraCalorie";
        String DURACOUNT = "duraCount";
        String DURATIME = "duraTime";
        String DURASCORE = "duraScore";
        String JSONSTRING = "jsonString";
    }

    /**
     * Columns that every EntityBase subclass carries; the uuuId column ties a row to a user.
     */
    public interface BaseColumns {
        String ID = "id";
        String UUUID = "uuuId";
    }

    public interface SyncDataColumns {
        String ID = BaseColumns.ID;
        String UUUID = BaseColumns.UUUID;
        String CATEGORY = "category";
    }

    /**
     * The same constants name Account's annotated columns, so the queries built here match that
     * table.
     */
    public interface AccountColumns {
        String NAME = "name";
        String NICKNAME = "nickname";
        String PWD = "pwd";
        String TOKEN = "token";
        String UNIONID = "unionId";
        String CACHEVERSION = "cacheVersion";
        String TYPE = "type";
        String LOGIN = "login";
    }

    /**
     * Opens or creates the database file with transactions enabled and debug logging off; relies
     * on mContext having already been set by getInstance.
     */
    private DatabaseHelper() {
        mDbUtils = DbUtils.create(mContext, DATABASE_NAME, DATABASE_VERSION, dbUpgradeListener);
        mDbUtils.configAllowTransaction(true);
        mDbUtils.configDebug(false);
    }

    /**
     * Synchronized so two threads cannot both build the instance; the context is refreshed on
     * every call, but only the value from the first call reaches DbUtils.
     */
    public static synchronized DatabaseHelper getInstance() {
        mContext = MainApplication.getContext();
        if (sSingleton == null) {
            sSingleton = new DatabaseHelper();
        }
        return sSingleton;
    }


    private static DbUtils.DbUpgradeListener dbUpgradeListener = new DbUtils.DbUpgradeListener() {
        @Override
        public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
            LogUtils.debug(TAG, "onUpgrade: arg1: " + oldVersion + ", arg2: " + newVersion);
            // Moving up from version 1 discards the whole database and its data instead of
            // migrating it; other upgrade paths do nothing, and a failed drop is only printed.
            if (oldVersion == 1) {
                try {
                    dbUtils.dropDb();
                } catch (AppSubException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Delivers obj to the listeners on the calling thread. The keys are copied under the lock and
     * the callbacks run outside it, so a listener can register or unregister from inside its
     * callback without disturbing the loop.
     */
    private void notifyListener(Object obj) {
        List<OnDbChangeListener> listeners;
        synchronized (this) {
            if (mListener == null || mListener.size() == 0) {
                return;
            }
            listeners = new ArrayList<>(mListener.keySet());
        }
        Iterator<OnDbChangeListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            OnDbChangeListener listener = iterator.next();
            // WeakHashMap accepts a null key, so a null registration is skipped here rather than
            // called.
            if (listener != null)
                listener.onDbChanged(obj);
        }
    }

    /**
     * Registering the same listener twice keeps a single entry, and that entry lasts only as long
     * as the caller keeps a reference to the listener.
     */
    public void registerOnDbChangeListener(OnDbChangeListener listener) {
        synchronized (this) {
            mListener.put(listener, mContext);
        }
    }

    public void unregisterOnDbChangeListener(OnDbChangeListener listener) {
        synchronized (this) {
            mListener.remove(listener);
        }
    }

    /**
     * Thin pass-throughs: library exceptions propagate and no listener is told.
     */
    public void replace(Object entity) throws AppSubException {
        mDbUtils.replace(entity);
    }

    public void replaceAll(List<?> entities) throws AppSubException {
        mDbUtils.replaceAll(entities);
    }

    /**
     * Notifies only when post is true and the insert returned normally; a thrown exception skips
     * the notification.
     */
    public void save(Object entity, boolean post) throws AppSubException {
        mDbUtils.save(entity);
        if (post) {
            notifyListener(entity);
        }
    }

    /**
     * Bulk writes never notify listeners, whatever they wrote.
     */
    public void saveAll(List<?> entities) throws AppSubException {
        mDbUtils.saveAll(entities);
    }

    public boolean saveBindingId(Object entity) throws AppSubException {
        return mDbUtils.saveBindingId(entity);
    }

    public void saveBindingIdAll(List<?> entities) throws AppSubException {
        mDbUtils.saveBindingIdAll(entities);
    }

    public void saveOrUpdate(Object entity, boolean post) throws AppSubException {
        mDbUtils.saveOrUpdate(entity);
        if (post) {
            notifyListener(entity);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws AppSubException {
        mDbUtils.saveOrUpdateAll(entities);
    }

    public void update(Object entity, String... columnNames)
            throws AppSubException {
        mDbUtils.update(entity, columnNames);
    }

    public void updateAll(List<?> entities, String... columnNames)
            throws AppSubException {
        mDbUtils.updateAll(entities, columnNames);
    }

    /**
     * Account uses this with a name or uuuId filter; listeners hear of the change only when post
     * is true.
     */
    public void update(Object entity, WhereBuilder where, boolean post, String... columnNames)
            throws AppSubException {
        mDbUtils.update(entity, where, columnNames);
        if (post) {
            notifyListener(entity);
        }
    }

    public void updateAll(List<?> entities, WhereBuilder where, String... columnNames)
            throws AppSubException {
        mDbUtils.updateAll(entities, where, columnNames);
    }

    // 删除指定用户的账号记录
    public void deleteAccountByUuuid(String uuid)
    {
        // Removes every Account row with this uuuId, not just one; a failure is printed and the
        // call still returns normally.
        WhereBuilder where = WhereBuilder.b(BaseColumns.UUUID, "=", uuid);

        try
        {
            mDbUtils.delete(Account.class, where);
        }
        catch (AppSubException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Returns the first row of clazz whose uuuId matches, or null when none does; the caller has
     * to cast the result.
     */
    public Object findFirst(String uuuId, Class<?> clazz) throws AppSubException {
        Selector from = Selector.from(clazz).where(BaseColumns.UUUID,"=",uuuId);
        return mDbUtils.findFirst(from);
    }

    /**
     * 查询账号信息对象
     * @param name 需要查询的账号名
     * @return 账号信息对象
     */
    public Account getAccountByName(String name)
    {
        // A null result means either that no account has this name or that the query failed;
        // callers cannot tell the two apart.
        Account gDatas = null;

        try
        {
            Selector from = Selector.from(Account.class).where(AccountColumns.NAME,"=",name);
            gDatas = (Account)mDbUtils.findFirst(from);
        }
        catch (AppSubException e)
        {
            e.printStackTrace();
        }

        return gDatas;
    }

    /**
     * 查询账号信息对象
     * @param uuid 需要查询的uuid
     * @return 账号信息对象
     */
    public Account getAccountByUuuId(String uuid)
    {
        Account gDatas = null;

        try
        {
            Selector from = Selector.from(Account.class).where(BaseColumns.UUUID,"=",uuid);
            gDatas = (Account)mDbUtils.findFirst(from);
        }
        catch (AppSubException e)
        {
            e.printStackTrace();
        }

        return gDatas;
    }

    public UserInfo getUserInfoByUuuId(String uuid) throws AppSubException {
        return mDbUtils.findFirst(Selector.from(UserInfo.class).where(BaseColumns.UUUID, "=", uuid));
    }

    public Account getLoggedAccount()
    {
        Account gAccount = null;

        try
        {
            // Matches rows whose login flag is true; if several are flagged, whichever the
            // database returns first wins, and null means none is logged in.
            Selector from = Selector.from(Account.class).where(AccountColumns.LOGIN,"=",true);

            gAccount = (Account) mDbUtils.findFirst(from);
        }
        catch (AppSubException e)
        {
            e.printStackTrace();
        }

        return gAccount;
    }

    /**
     * 保存手势数据对象
     * @param entity 手势数据对象
     */
    public void saveGestureData(GestureData entity, boolean post)
    {
        //保存
        try
        {
            // The exception is swallowed, and listeners are not notified when this write failed.
            mDbUtils.saveOrUpdate(entity);
        }
        catch (AppSubException e)
        {
            e.printStackTrace();
            return;
        }

        if (post) {
            notifyListener(entity);
        }
    }

    /**
     * 移除手势数据对象
     * @param id 手势ID
     * @return 是否移除成功
     */
    public boolean removeGestureData(String id)
    {
        // Starts as true, so deleting an ID that matches no row still reports success; only an
        // exception yields false.
        boolean result = true;

        try
        {
            WhereBuilder where = WhereBuilder.b("dataID","=",id);
            mDbUtils.delete(GestureData.class,where);
        }
        catch (AppSubException e)
        {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public GestureData getGestureData(String id)
    {
        GestureData gResult = null;
        try {
            Selector tmp = Selector.from(GestureData.class).where("dataID", "=", id);
            gResult = (GestureData) mDbUtils.findFirst(tmp);
        } catch (AppSubException e) {
            e.printStackTrace();
        }
        return gResult;
    }


    /**
     * 移除所有手势数据对象
     * @param uuid 用户uuid
     * @return 是否移除成功
     */
    public boolean removeAllGestureData(String uuid) {
        // Deletes all of the user's gestures, preset and recorded alike; returns true unless the
        // delete throws.
        boolean result = true;
        try {
            WhereBuilder where = WhereBuilder.b(BaseColumns.UUUID, "=", uuid);
            mDbUtils.delete(GestureData.class, where);
        } catch (AppSubException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 获取用户的手势数据列表
     * @param uuid 用户uuid
     * @return 返回用户的手势数据列表
     */
    public List<GestureData> getAllPresetGestureData(String uuid)
    {
        List<GestureData> tmp = null;

        try
        {
            // Preset gestures are those whose gestureDistance column holds the text null, which
            // Gson writes when setGestureDistance is given a null list.
            WhereBuilder where = WhereBuilder.b(BaseColumns.UUUID, "=", uuid).and("gestureDistance","=","null");
            // Ordered on the createTime text column with the descending flag set; a null result
            // means the query failed.
            Selector from = Selector.from(GestureData.class).where(where).orderBy("createTime",true);

            tmp = mDbUtils.findAll(from);
        }
        catch (AppSubException e)
        {
            tmp = null;
            e.printStackTrace();
        }

        return tmp;
    }

    /**
     * 获取用户的手势数据列表
     * @param uuid 用户uuid
     * @return 返回用户的手势数据列表
     */
    public List<GestureData> getRecordGestureData(String uuid)
    {
        List<GestureData> tmp = null;

        try
        {
            // The complement of the preset filter: any other gestureDistance text, such as [] or a
            // JSON list of strings, marks a recorded gesture.
            WhereBuilder where = WhereBuilder.b(BaseColumns.UUUID, "=", uuid).and("gestureDistance","!=","null");
            Selector from = Selector.from(GestureData.class).where(where).orderBy("createTime",true);

            tmp = mDbUtils.findAll(from);
        }
        catch (AppSubException e)
        {
            tmp = null;
            e.printStackTrace();
        }

        return tmp;
    }

    /**
     * 获取用户的手势数据列表
     * @return 返回用户的手势数据列表
     */
    public List<GestureData> getAllGestureData()
    {
        List<GestureData> tmp1 = null;
        List<GestureData> tmp2 = null;

        // Needs a current account, whose uuuId scopes both queries.
        String uuid = AccountManager.getInstance().getCurrentAccount().getUuuId();

        //查询录制的手势
        tmp1 = getRecordGestureData(uuid);


        //查询预设的手势
        tmp2 = getAllPresetGestureData(uuid);

        //两者同时不为空,合并数据
        if((tmp1 != null) && (tmp2 != null))
        {
            // Recorded gestures are appended after the presets, inside the preset list itself; for
            // example, 3 presets and 2 recordings give 5 items with the presets first.
            tmp2.addAll(tmp1);
        }

        // When either query failed nothing is merged: a failed preset query returns null even if
        // recordings exist, and a failed recording query returns the presets alone.
        return tmp2;
    }
}
