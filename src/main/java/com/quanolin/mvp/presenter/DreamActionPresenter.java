/*
 * Turns deleteDream into a DeleteUserModel.deleteUser call and maps its success or error callback
 * onto the view, bracketing the request with onLoadingStart and onLoadingEnd.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.mvp.model.DeleteUserModel;

import contract.DreamActionContract;

public class DreamActionPresenter implements DeleteUserModel.DeleteUserCallback {

    private DreamActionContract.DreamActionView view;

    private DreamActionContract.DreamActionOps model;

    public DreamActionPresenter(DreamActionContract.DreamActionView view) {
        this.view = view;
        model = new DeleteUserModel(this);
    }


    @Override
    public void success() {
        // Both outcomes end loading before reporting the result, so the view leaves its loading
        // state first.
        view.onLoadingEnd();
        view.onDeleteSuccess();
    }

    @Override
    public void onError(String msg) {
        view.onLoadingEnd();
        view.onDeleteFailed(msg);
    }

    public void deleteDream() {
        view.onLoadingStart();
        model.deleteUser();
    }
}
