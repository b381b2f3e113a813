/*
 * Retrofit definitions of the user account endpoints, all POST, sent with a JSON body, as a
 * multipart avatar upload, or with no body. All but two return the ResultResponse envelope.
 */
package com.quanolin.http;

import com.quanolin.bean.AccountInfo;
import com.quanolin.bean.Avatar;
import com.quanolin.bean.ImToken;
import com.quanolin.bean.Repo;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 用户相关Api接口
 */


public interface UserApi {

    /**
     * Each call returns the server envelope wrapped in Flowable.
     */
    @POST("user/set_user_info_ex")
    Flowable<ResultResponse<AccountInfo>> updateAccount(@Body RequestBody params);

    /**
     * Takes no parameters, so an empty POST is sent.
     */
    @POST("user/imbind")
    Flowable<ResultResponse<ImToken>> getImToken();

    @POST("user/report")
    Flowable<ResultResponse<AccountInfo>> reportJubao(@Body RequestBody params);


    /**
     * Posts to user/signup.
     */
    @POST("user/signup")
    Flowable<ResultResponse<AccountInfo>> loginWithUuid(@Body RequestBody params);

    @POST("user/get_user_info")
    Flowable<ResultResponse<AccountInfo>> getAccountInfo();


    /**
     * login and getRepo (user/delete_user) return Repo rather than a ResultResponse envelope.
     */
    @POST("user/signin")
    Flowable<Repo> login(@Body RequestBody params);

    @POST("user/delete_user")
    Flowable<Repo> getRepo();

    @Multipart
    @POST("user/upload_avatar")
    Flowable<ResultResponse<Avatar>> uploadAvatar(@Part MultipartBody.Part file);
}
