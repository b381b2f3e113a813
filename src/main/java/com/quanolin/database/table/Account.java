/*
 * Maps one row of the account table: login name, credentials, profile fields and a login flag,
 * plus the id and uuuId inherited from EntityBase. Instances write themselves through the
 * DatabaseHelper singleton, either matched by name with listeners notified or matched by uuuId
 * without notification. They can also be flattened to a JSON string.
 */
package com.quanolin.database.table;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.quanolin.database.DatabaseHelper;

import app.error.AppSubException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The table and column names come from DatabaseHelper constants, so the helper's name, uuuId and
 * login queries line up with these fields; changing a constant renames the column.
 */
@Table(name = DatabaseHelper.Tables.ACCOUNT)
public class Account extends EntityBase {

    @Column(column = DatabaseHelper.AccountColumns.NAME)
    private String name;

    @Column(column = DatabaseHelper.AccountColumns.NICKNAME)
    private String nickname;

    @Column(column = DatabaseHelper.AccountColumns.LOGIN)
    private boolean login;

    @Column(column = DatabaseHelper.AccountColumns.PWD)
    private String pwd;

    @Column(column = DatabaseHelper.AccountColumns.TOKEN)
    private String token;

    @Column(column = DatabaseHelper.AccountColumns.CACHEVERSION)
    private int cacheVersion;

    @Column(column = DatabaseHelper.AccountColumns.TYPE)
    private int type;

    /**
     * This column takes its name from UserInfoColumns rather than AccountColumns; both resolve to
     * metaData.
     */
    @Column(column = DatabaseHelper.UserInfoColumns.METADATA)
    private String metaData;

    @Column(column = DatabaseHelper.AccountColumns.UNIONID)
    private String unionId;

    @Column(column = "avatarUrl")
    private String avatarUrl;

    public Account() {
    }

    /**
     * Builds a logged-out account whose name is the given device ID and whose other text fields
     * are empty strings; metaData stays null and id stays at its default of 0.
     */
    public Account(String uuid, String deviceID) {
        setUuuId(uuid);
        name = deviceID;
        nickname = "";
        pwd = "";
        token = "";
        unionId = "";
        cacheVersion = 0;
        type = 0;
        avatarUrl = "";
        login = false;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public int getCacheVersion() {
        return this.cacheVersion;
    }

    public String getMetaData() {
        return this.metaData;
    }

    public String getName() {
        return this.name;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPwd() {
        return this.pwd;
    }

    public String getToken() {
        return this.token;
    }

    public int getType() {
        return this.type;
    }

    public String getUnionId() {
        return this.unionId;
    }

    public boolean isLogin() {
        return this.login;
    }

    /**
     * Upserts by name rather than by id. When no account with this name is found it inserts and
     * notifies listeners; otherwise it updates every row with that name and notifies. A failed
     * lookup also reads as not found and leads to an insert attempt, and write errors are only
     * printed.
     */
    public void saveOrUpdate() {
        DatabaseHelper gHence = DatabaseHelper.getInstance();
        try {
            if (gHence.getAccountByName(this.name) == null) {
                gHence.save(this, true);
            } else {
                gHence.update(this, WhereBuilder.b(DatabaseHelper.AccountColumns.NAME, "=", this.name), true);
            }
        } catch (AppSubException e) {
            e.printStackTrace();
        }
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    /**
     * Serializes the profile and credential fields, including pwd and token, but not id or uuuId.
     * org.json drops a key whose value is null, so a null metaData leaves that key out; after a
     * JSONException the fields already added are still returned.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", this.name);
            jsonObject.put("nickname", this.nickname);
            jsonObject.put("pwd", this.pwd);
            jsonObject.put("token", this.token);
            jsonObject.put("unionId", this.unionId);
            jsonObject.put("cacheVersion", this.cacheVersion);
            jsonObject.put("type", this.type);
            jsonObject.put("avatarUrl", this.avatarUrl);
            jsonObject.put("metaData", this.metaData);
            jsonObject.put("login", this.login);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Writes this object back over the rows that share its uuuId and does not notify listeners;
     * errors are only printed.
     */
    public void updateAccount() {
        DatabaseHelper gHence = DatabaseHelper.getInstance();
        try {
            gHence.update(this, WhereBuilder.b(DatabaseHelper.BaseColumns.UUUID, "=", getUuuId()), false);
        } catch (AppSubException e) {
            e.printStackTrace();
        }
    }
}
