/*
 * Retrofit endpoints for feedback: a multipart picture upload and a JSON-body submission, each
 * delivering a FeedBackResponse through a Flowable.
 */
package com.quanolin.http;

import com.quanolin.bean.FeedbackPic;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FeedBackApi {

    @Multipart
    @POST("feedback/pic/upload")
    Flowable<FeedBackResponse<FeedbackPic>> uploadPic(@Part MultipartBody.Part file);

    @POST("feedback")
    Flowable<FeedBackResponse> feedback(@Body RequestBody params);
}
