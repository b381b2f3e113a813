/*
 * Gson-mapped category holding an id, name, maximum level and description, read from the JSON keys
 * c_id, c_name, c_max_level and c_desc.
 */
package com.quanolin.drkegel.models;

import com.google.gson.annotations.SerializedName;

public class KegelCategory {

    @SerializedName("c_id")
    private int id;

    @SerializedName("c_name")
    private String name;

    @SerializedName("c_max_level")
    private int maxLevel;

    @SerializedName("c_desc")
    private String desc;

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public String getName() {
        return name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setName(String name) {
        this.name = name;
    }
}
