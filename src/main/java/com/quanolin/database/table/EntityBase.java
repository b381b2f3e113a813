/*
 * Base class for stored entities, supplying the id primary key and the uuuId owner column that
 * DatabaseHelper's per-user queries filter on.
 */
package com.quanolin.database.table;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.quanolin.database.DatabaseHelper;

public abstract class EntityBase {
    @Id
    @Column(column = DatabaseHelper.BaseColumns.ID)
    private int id;

    /**
     * Holds the owning user's key; lookups and deletes by user match on this column.
     */
    @Column(column = DatabaseHelper.BaseColumns.UUUID)
    private String uuuId;

    public int getId() {
        return id;
    }

    public String getUuuId() {
        return uuuId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUuuId(String uuuId) {
        this.uuuId = uuuId;
    }

    @Override
    public String toString() {
        return "EntityBase{" +
                "id=" + id +
                ", uuuId='" + uuuId + '\'' +
                '}';
    }
}
