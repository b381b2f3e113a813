/*
 * Declares three suspending Retrofit POST endpoints that each return an ApiResponse wrapper: one
 * reads the account info, one updates it from a request body, and one uploads an avatar as a
 * multipart part.
 */
package com.quanolin.profile

import com.quanolin.bean.AccountInfo
import com.quanolin.bean.Avatar
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

abstract interface ProfileApi {
    @POST("user/get_user_info")
    suspend fun getUserInfo(): ApiResponse<AccountInfo>

    @POST("user/set_user_info_ex")
    suspend fun setUserInfoEx(@Body body: RequestBody): ApiResponse<AccountInfo>

    @Multipart
    @POST("user/upload_avatar")
    suspend fun uploadAvatar(@Part file: MultipartBody.Part): ApiResponse<Avatar>
}
