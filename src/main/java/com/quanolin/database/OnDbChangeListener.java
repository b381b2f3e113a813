/*
 * Callback that receives each entity whose write DatabaseHelper was asked to announce.
 */
package com.quanolin.database;

public interface OnDbChangeListener {
    public void onDbChanged(Object entity);
}
