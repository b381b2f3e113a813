/*
 * Binds a section with a LinearLayout root that holds, for each of six permission kinds (album,
 * audio, bluetooth, camera, location and notification), a detail TextView and a status TextView.
 * inflate builds the view from its layout and passes it to bind. bind resolves the twelve
 * TextViews one at a time, all detail views first and then all status views, and throws a
 * NullPointerException carrying the resource name of the first ID it cannot find. A successful
 * bind gives final references that callers can update directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/**
 * ViewBinding 绑定器类，对应于 layout_permission_list.xml
 */
public final class PermissionListBinding implements ViewBinding {
    /**
     * The root passed to bind; every field below is a descendant found under it, and getRoot
     * returns this same instance.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * The six detail views are declared first and the six status views after them; the constructor
     * and bind keep this same order.
     */
    @NonNull
    public final TextView albumDetail;

    @NonNull
    public final TextView audioDetail;

    @NonNull
    public final TextView bluetoothDetail;

    @NonNull
    public final TextView cameraDetail;

    @NonNull
    public final TextView locationDetail;

    @NonNull
    public final TextView notificationDetail;

    @NonNull
    public final TextView tvAlbumStatus;

    @NonNull
    public final TextView tvAudioStatus;

    @NonNull
    public final TextView tvBluetoothStatus;

    @NonNull
    public final TextView tvCameraStatus;

    @NonNull
    public final TextView tvLocationStatus;

    @NonNull
    public final TextView tvNotificationStatus;

    private PermissionListBinding(@NonNull LinearLayout rootLayout, @NonNull TextView albumDetail,
            @NonNull TextView audioDetail, @NonNull TextView bluetoothDetail, @NonNull TextView cameraDetail,
            @NonNull TextView locationDetail, @NonNull TextView notificationDetail, @NonNull TextView tvAlbumStatus,
            @NonNull TextView tvAudioStatus, @NonNull TextView tvBluetoothStatus, @NonNull TextView tvCameraStatus,
            @NonNull TextView tvLocationStatus, @NonNull TextView tvNotificationStatus) {
        this.rootLayout = rootLayout;
        this.albumDetail = albumDetail;
        this.audioDetail = audioDetail;
        this.bluetoothDetail = bluetoothDetail;
        this.cameraDetail = cameraDetail;
        this.locationDetail = locationDetail;
        this.notificationDetail = notificationDetail;
        this.tvAlbumStatus = tvAlbumStatus;
        this.tvAudioStatus = tvAudioStatus;
        this.tvBluetoothStatus = tvBluetoothStatus;
        this.tvCameraStatus = tvCameraStatus;
        this.tvLocationStatus = tvLocationStatus;
        this.tvNotificationStatus = tvNotificationStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PermissionListBinding bind(@NonNull View rootView) {
        // The first failing ID; the labelled block exits with it assigned, and the code after the
        // block runs only in that case.
        int id;
        missingId: {
            // Lookups run in declaration order, so the exception names the earliest missing view.
            // For example, if album_detail is present but audio_detail and tv_camera_status are
            // both absent, it names audio_detail.
            TextView albumDetail = (TextView) ViewBindings.findChildViewById(rootView, R.id.album_detail);
            if (albumDetail == null) {
                id = R.id.album_detail;
                break missingId;
            }

            TextView audioDetail = (TextView) ViewBindings.findChildViewById(rootView, R.id.audio_detail);
            if (audioDetail == null) {
                id = R.id.audio_detail;
                break missingId;
            }

            TextView bluetoothDetail = (TextView) ViewBindings.findChildViewById(rootView, R.id.bluetooth_detail);
            if (bluetoothDetail == null) {
                id = R.id.bluetooth_detail;
                break missingId;
            }

            TextView cameraDetail = (TextView) ViewBindings.findChildViewById(rootView, R.id.camera_detail);
            if (cameraDetail == null) {
                id = R.id.camera_detail;
                break missingId;
            }

            TextView locationDetail = (TextView) ViewBindings.findChildViewById(rootView, R.id.location_detail);
            if (locationDetail == null) {
                id = R.id.location_detail;
                break missingId;
            }

            TextView notificationDetail = (TextView) ViewBindings.findChildViewById(rootView, R.id.notification_detail);
            if (notificationDetail == null) {
                id = R.id.notification_detail;
                break missingId;
            }

            TextView tvAlbumStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_album_status);
            if (tvAlbumStatus == null) {
                id = R.id.tv_album_status;
                break missingId;
            }

            TextView tvAudioStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_audio_status);
            if (tvAudioStatus == null) {
                id = R.id.tv_audio_status;
                break missingId;
            }

            TextView tvBluetoothStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_bluetooth_status);
            if (tvBluetoothStatus == null) {
                id = R.id.tv_bluetooth_status;
                break missingId;
            }

            TextView tvCameraStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_camera_status);
            if (tvCameraStatus == null) {
                id = R.id.tv_camera_status;
                break missingId;
            }

            TextView tvLocationStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_location_status);
            if (tvLocationStatus == null) {
                id = R.id.tv_location_status;
                break missingId;
            }

            TextView tvNotificationStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_notification_status);
            if (tvNotificationStatus == null) {
                id = R.id.tv_notification_status;
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast of rootView requires a
            // LinearLayout root.
            return new PermissionListBinding((LinearLayout) rootView, albumDetail, audioDetail, bluetoothDetail,
                    cameraDetail, locationDetail, notificationDetail, tvAlbumStatus, tvAudioStatus,
                    tvBluetoothStatus, tvCameraStatus, tvLocationStatus, tvNotificationStatus);
        }
        // Turns the int ID into its full resource name so the message is readable. The thrown type
        // is NullPointerException even though nothing was dereferenced.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PermissionListBinding inflate(@NonNull LayoutInflater inflater) {
        // Overload with no parent and no attaching, so no container is used to create layout
        // params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view; addView below attaches it only when asked, and
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_permission_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
