/*
 * Maps one row of the xUtils "account" table onto an object: each annotated field is a column, and
 * id is the table key. Plain getters and setters fill and read the fields. saveOrUpdate passes the
 * whole object to the shared DatabaseManager. It picks insert or update by looking up a stored
 * user with the same uuuId. id has no setter here, so its value comes only through the database
 * mapping. New objects start with courseType and courseLevel at 1.
 */
package account;

import com.quanolin.drkegel.database.DatabaseManager;

import org.xutils.ex.DbException;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "account")
public class Account2 {

    /**
     * The primary key column, yet saveOrUpdate never reads it. Whether a row exists is decided by
     * uuuId alone.
     */
    @Column(isId = true, name = "id")
    private int id;
    @Column(name = "u_id")
    private int uId;
    /**
     * The lookup key for saveOrUpdate. Two objects with the same uuuId both go down the update
     * path, so they do not produce two inserts.
     */
    @Column(name = "uuuid")
    private String uuuId;
    @Column(name = "active")
    private int active;
    @Column(name = "app_id")
    private String appId;
    @Column(name = "avatar")
    private String avatar;
    @Column(name = "birth_type")
    private int birthType;
    @Column(name = "birthday")
    private String birthday;
    @Column(name = "created")
    private String created;
    @Column(name = "gender")
    private int gender;
    @Column(name = "last_visit")
    private String lastVisit;
    @Column(name = "nick")
    private String nick;
    @Column(name = "open_id")
    private String openId;
    @Column(name = "phone")
    private String phone;
    @Column(name = "union_id")
    private String unionId;

    /**
     * Starts at 1 rather than 0, so a new object saved before setCourseType is called stores 1 in
     * this column.
     */
    @Column(name = "course_Type")
    private int courseType = 1;


    /**
     * Starts at 1 for the same reason as courseType: an unset level is written as 1, not 0.
     */
    @Column(name = "course_level")
    private int courseLevel = 1;


    /**
     * Stored as a boolean column; a new object is false until setLogin(true) is called.
     */
    @Column(name = "login")
    private boolean login;

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLastVisit(String lastVisit) {
        this.lastVisit = lastVisit;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUuuId(String uuuId) {
        this.uuuId = uuuId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public int getActive() {
        return active;
    }

    public String getAppId() {
        return appId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBirthType() {
        return birthType;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCourseLevel() {
        return courseLevel;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getCreated() {
        return created;
    }

    public int getGender() {
        return gender;
    }

    public String getLastVisit() {
        return lastVisit;
    }

    public String getNick() {
        return nick;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhone() {
        return phone;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUuuId() {
        return uuuId;
    }

    public int getUId() {
        return uId;
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * Existence is checked by uuuId, not by the id key: no matching row means insert, otherwise
     * update. isCloud is only passed through. A DbException is printed and swallowed, so
     * callers cannot tell whether the write happened.
     */
    public void saveOrUpdate(boolean isCloud) {
        // One shared manager instance serves both the lookup and the write below.
        DatabaseManager manager = DatabaseManager.getInstance();
        try {
            // Only a null lookup result leads to an insert; any found user, whatever its other
            // fields, leads to an update of this object.
            if (manager.findUserByUuid(uuuId) == null) {
                manager.saveEntity(this, isCloud);
            } else {
                manager.updateEntity(this, isCloud);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        // Includes every column, phone and openId among them, so logging this text writes those
        // values out as well.
        return "KegelAccount{" +
                "id=" + id +
                ", uId=" + uId +
                ", uuuId='" + uuuId + '\'' +
                ", active=" + active +
                ", appId='" + appId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", birthType=" + birthType +
                ", birthday='" + birthday + '\'' +
                ", created='" + created + '\'' +
                ", gender=" + gender +
                ", lastVisit='" + lastVisit + '\'' +
                ", nick='" + nick + '\'' +
                ", openId='" + openId + '\'' +
                ", phone='" + phone + '\'' +
                ", unionId='" + unionId + '\'' +
                ", courseType=" + courseType +
                ", courseLevel=" + courseLevel +
                ", login=" + login +
                '}';
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthType(int birthType) {
        this.birthType = birthType;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCourseLevel(int courseLevel) {
        this.courseLevel = courseLevel;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
