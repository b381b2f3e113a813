package contract;

import java.util.Map;

/**
 * A random room id for the partner room: SecretTalkFragment, MapRequestPresenter, RoomIdModelImpl.
 */
public interface MapRequestContract {

    interface MapRequestView {
        void onRoomIdLoaded(String id);

        void onRoomIdError(String errorMsg);
    }

    interface MapRequestOps {
        void requestRoomId(Map<String, String> params);

        void cancelRequest();
    }
}
