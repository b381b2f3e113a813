/*
 * Links the diary view to DreamTagModel for tag lists, dream queries and tag saving. The three
 * request methods each show loading and then call one model method. onComplete alone hides
 * loading, while each result and error callback forwards to a matching view method, with
 * onQueryError going to showQueryError. Saved tags come back as the SparseArray of DreamTagBean
 * keyed by int.
 */
package com.quanolin.mvp.presenter;

import android.util.SparseArray;

import com.quanolin.dream.bean.DreamListTagBean;
import com.quanolin.dream.bean.DreamQueryBean;
import com.quanolin.dream.bean.DreamTagBean;
import com.quanolin.dream.bean.DreamTagBody;
import com.quanolin.mvp.model.DreamTagModel;

import contract.DreamDiaryContract;

public class DreamTagPresenter implements DreamTagModel.DreamTagCallback {

    private DreamDiaryContract.DiaryView view;

    private DreamDiaryContract.DreamTagOps model;

    public DreamTagPresenter(DreamDiaryContract.DiaryView view) {
        this.view = view;
        model = new DreamTagModel(this);
    }

    /**
     * updateTag passes the version and id straight to fetchTagList.
     */
    public void updateTag(String version, String id) {
        view.showLoading();
        model.fetchTagList(version, id);
    }

    /**
     * deleteTag sends the version and position to queryDream.
     */
    public void deleteTag(String version, int pos) {
        view.showLoading();
        model.queryDream(version, pos);
    }

    public void saveTags(DreamTagBody body, SparseArray<DreamTagBean> tags) {
        view.showLoading();
        model.saveTags(body, tags);
    }

    @Override
    public void onComplete() {
        view.hideLoading();
    }

    @Override
    public void onTagsSaved(SparseArray<DreamTagBean> tags) {
        view.onTagsSaved(tags);
    }

    @Override
    public void onSaveError(String msg) {
        view.onSaveError(msg);
    }


    @Override
    public void onTagListLoaded(DreamListTagBean bean) {
        view.onTagListLoaded(bean);
    }

    @Override
    public void onTagListError(String msg) {
        view.onTagListError(msg);
    }

    @Override
    public void onQueryLoaded(DreamQueryBean bean) {
        view.onQueryLoaded(bean);
    }

    @Override
    public void onQueryError(String msg) {
        view.showQueryError(msg);
    }
}
