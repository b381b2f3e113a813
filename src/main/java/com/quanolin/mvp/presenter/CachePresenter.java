/*
 * Forwards each of three cache calls to one DataSyncModel created with the presenter; no view is
 * involved and nothing is returned.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.mvp.model.DataSyncModel;

public class CachePresenter {

    private DataSyncModel model = new DataSyncModel();

    public void loadCache() {
        model.syncKegelTrainDetails();
    }

    public void saveCache(String userId) {
        model.syncVelsaren(userId);
    }

    public void clearCache() {
        model.syncReportData();
    }
}
