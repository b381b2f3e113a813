/*
 * Maps one row of the gesturedata table: a gesture's name, creation time, ID, owning user and
 * point data, plus the inherited id and uuuId. The same fields also serve as Gson names. Two
 * setters store their argument as Gson JSON text rather than keeping the object itself.
 */
package com.quanolin.database.table;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

@Table( name = "gesturedata")
public class GestureData extends EntityBase
{
    @SerializedName("data")
    @Column( column = "data")
    private String data;

    /**
     * The JSON name creatTime differs from the column name createTime, which is the column the
     * helper orders by.
     */
    @SerializedName("creatTime")
    @Column( column = "createTime")
    private String creatTime;

    @SerializedName("name")
    @Column( column = "name")
    private String name;

    /**
     * JSON key dataID, but database column dataId.
     */
    @SerializedName("dataID")
    @Column( column = "dataId")
    private String dataID;

    @SerializedName("gestureDistance")
    @Column( column = "gestureDistance")
    private String gestureDistance;

    @SerializedName("userID")
    @Column( column = "userID")
    private String userID;

    public String getCreatTime() {
        return creatTime;
    }

    public String getData() {
        return data;
    }

    public String getDataID() {
        return dataID;
    }

    public String getGestureDistance() {
        return gestureDistance;
    }

    public String getName() {
        return name;
    }

    public String getUserID() {
        return userID;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    /**
     * Stores the channels as JSON text; getData returns that raw text, so readers have to parse it
     * back into a FingerChannel.
     */
    public void setData(FingerChannel channel) {
        Gson gson = new Gson();
        this.data = gson.toJson(channel);
    }

    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    /**
     * Gson turns a null list into the text null, which the helper's preset query matches; any
     * non-null list, even an empty one stored as [], marks the gesture as recorded.
     */
    public void setGestureDistance(List<String> keyStroke) {
        Gson gson = new Gson();
        this.gestureDistance = gson.toJson(keyStroke);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
