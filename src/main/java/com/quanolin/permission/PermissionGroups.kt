/*
 * Groups the manifest permission arrays requested together, choosing some of them by the running
 * Android version when the object is first loaded.
 */
package com.quanolin.permission

import android.Manifest
import android.os.Build
import com.quanolin.utils.ScreenUtils

object PermissionGroups {
    // 定位权限
    val locationPermissions = if (ScreenUtils.isAndroid12OrLater()) {
        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    } else {
        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    //存储以及媒体库读写权限
    val mediaPermissions = if (ScreenUtils.isAndroid13OrLater()) {
        //Android13版本，只需要READ_MEDIA_AUDIO权限，不需要WRITE_EXTERNAL_STORAGE权限
        arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
    } else {
        // Below Android 13, both read and write external storage are requested.
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    //麦克风权限
    val audioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    //存储权限
    val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    //相机权限
    val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
}
