package com.quanolin.http;

import com.quanolin.bean.AccountInfo;
import com.quanolin.bean.Avatar;
import com.quanolin.bean.ImToken;
import com.quanolin.bean.Repo;

import io.reactivex.l_2;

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
     * Each call returns the server envelope wrapped in l_2.
     */
    @POST("user/set_user_info_ex")
    l_2<ResultResponse<AccountInfo>> setUserInfo(@Body RequestBody params);

    @POST("user/imbind")
    l_2<ResultResponse<ImToken>> bindIm();

    @POST("user/report ")
    l_2<ResultResponse<AccountInfo>> report(@Body RequestBody params);


    @POST("user/signup")
    l_2<ResultResponse<AccountInfo>> signUp(@Body RequestBody params);

    @POST("user/get_user_info")
    l_2<ResultResponse<AccountInfo>> getUserInfo();


    /**
     * signIn and deleteUser return Repo rather than a ResultResponse envelope.
     */
    @POST("user/signin")
    l_2<Repo> signIn(@Body RequestBody params);

    @POST("user/delete_user")
    l_2<Repo> deleteUser();

    /**
     * Sends a single multipart part.
     */
    @Multipart
    @POST("user/upload_avatar")
    l_2<ResultResponse<Avatar>> uploadAvatar(@Part MultipartBody.Part file);
}
