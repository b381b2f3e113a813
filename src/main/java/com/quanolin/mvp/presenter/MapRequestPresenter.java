/*
 * Requests a room id from RoomIdModelImpl using a map of string parameters and relays the id or an
 * error message to the view. cancelRequest goes straight to the model, and no loading state is
 * shown or hidden here.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.mvp.model.RoomIdModelImpl;

import java.util.Map;

import contract.MapRequestContract;

public class MapRequestPresenter implements RoomIdModelImpl.RoomIdCallback {

    private MapRequestContract.MapRequestView view;

    private MapRequestContract.MapRequestOps model;

    public MapRequestPresenter(MapRequestContract.MapRequestView view) {
        this.view = view;
        model = new RoomIdModelImpl(this);
    }

    @Override
    public void onRoomIdLoaded(String roomId) {
        view.onRoomIdLoaded(roomId);
    }

    @Override
    public void onRoomIdError(String msg) {
        view.onRoomIdError(msg);
    }

    public void cancelRequest() {
        model.cancelRequest();
    }

    public void submitParams(Map<String, String> map) {
        model.requestRoomId(map);
    }
}
