/*
 * Runs each ProfileApi call inside runOnIo and returns the unwrapped result, so a failed reply
 * surfaces as the ApiException thrown by result(). Nick and avatar updates go through a map that
 * setUserInfo turns into a form body, while avatar upload wraps a local file as a multipart part.
 */
package com.quanolin.profile

import app.error2.RetrofitManager
import com.vt.net_lib.base.BaseRunner
import com.quanolin.bean.AccountInfo
import com.quanolin.bean.Avatar
import java.io.File
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ProfileRepository : BaseRunner() {
    suspend fun getUserInfo(): AccountInfo = runOnIo {
        // A service instance is fetched from RetrofitManager on every call rather than kept in a
        // field.
        val api = RetrofitManager.defaultService(ProfileApi::class.java)
        api.getUserInfo().result()
    }

    suspend fun updateNickAndAvatar(nick: String, avatar: String): AccountInfo = runOnIo {
        val data = HashMap<String, String>()
        data["avatar"] = avatar
        data["nick"] = nick
        // setUserInfo runs its own runOnIo, so this call nests one runOnIo inside another.
        setUserInfo(data)
    }

    suspend fun setUserInfo(data: Map<String, String>): AccountInfo = runOnIo {
        val formBuilder = FormBody.Builder()
        for (key in data.keys) {
            val value = data[key]
            // Indexing returns a nullable type, so any key whose lookup yields null is left out of
            // the form; empty strings are still sent.
            if (value != null) {
                formBuilder.add(key, value)
            }
        }

        val api = RetrofitManager.defaultService(ProfileApi::class.java)
        api.setUserInfoEx(formBuilder.build()).result()
    }

    suspend fun uploadAvatar(avatarFile: File): Avatar = runOnIo {
        val fileRq = RequestBody.create("image/*".toMediaType(), avatarFile)
        // The form field is named avatar and the filename is the local file's name, so a file at
        // /tmp/a.png is sent as a.png.
        val avatar = MultipartBody.Part.createFormData("avatar", avatarFile.name, fileRq)
        val api = RetrofitManager.defaultService(ProfileApi::class.java)
        api.uploadAvatar(avatar).result()
    }
}
