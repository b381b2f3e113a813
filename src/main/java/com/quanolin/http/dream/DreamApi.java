/*
 * Retrofit service interface for dream endpoints; each method maps a relative path to a Flowable
 * of DreamResponse wrapping the expected payload type. GET calls carry identifiers in path
 * segments and query parameters. Most POST calls take a prebuilt RequestBody, so callers must
 * serialize the JSON themselves. Paths resolve against the base URL of the Retrofit instance, and
 * parsing depends on its converter factory. With DreamConverterFactory, a code other than "0"
 * arrives as an error in the Flowable rather than as an emitted item.
 */
package com.quanolin.http.dream;

import com.quanolin.dream.bean.DreamCommentsBean;
import com.quanolin.dream.bean.DreamCreateTagBean;
import com.quanolin.dream.bean.DreamDetailBean;
import com.quanolin.dream.bean.DreamListTagBean;
import com.quanolin.dream.bean.DreamQueryBean;
import com.quanolin.dream.bean.DreamVersionBean;
import com.quanolin.dream.bean.VelsarenBedtimeBean;
import com.quanolin.dream.bean.VelsarenCustomModeSetBean;
import com.quanolin.dream.bean.VelsarenDataBean;
import com.quanolin.dream.bean.VelsarenDataWithCustomBean;
import com.quanolin.dream.bean.VelsarenRecordLatestBean;
import com.quanolin.dream.bean.VelsarenSuccessBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Methods returning a raw DreamResponse give Gson no type argument for details, so callers of
 * those methods should rely only on the code and the message.
 */
public interface DreamApi {


    // -----------------------------------------dream_home-----------------------------------------
    @GET("dream/seq/version")
    Flowable<DreamResponse<String>> getDreamSeqVersion();

    /**
     * The Java parameter is deltaTime but fills the {version} segment; Retrofit URL-encodes the
     * value before inserting it.
     */
    @GET("dream/seq/{version}")
    Flowable<DreamResponse<List<VelsarenDataBean>>> getDreamSeq(@Path("version") String deltaTime);

    /**
     * getVersions and getUserVersions share the versions path. Retrofit omits a query parameter
     * whose value is null, so getUserVersions(null) requests the same URL as getVersions.
     */
    @GET("versions")
    Flowable<DreamResponse<List<DreamVersionBean>>> getVersions();

    /**
     * @param uuid  用户uuid
     */
    @GET("versions")
    Flowable<DreamResponse<List<DreamVersionBean>>> getUserVersions(@Query("uuid") String uuid);

    /**
     *  梦境版本信息
     * @param version  版本
     * @param uuid  用户uuid
     * @param page  页数
     */
    @GET("version/{dream_version}")
    Flowable<DreamResponse<DreamVersionBean>> getVersion(@Path("dream_version") String version, @Query("uuid") String uuid, @Query("page") int page);
    /**
     *  最新梦境版本信息
     * @param uuid  用户uuid
     */
    @GET("version_latest")
    Flowable<DreamResponse<DreamVersionBean>> getLatestVersion(@Query("uuid") String uuid);

    /**
     *  获取标签列表
     */
    @GET("tags")
    Flowable<DreamResponse<DreamListTagBean>> getTags(@Query("uuid") String uuid, @Query("lang") String lang);

    /**
     * Both identifiers are path segments. Retrofit throws IllegalArgumentException when a path
     * value is null, so neither argument may be null.
     */
    @GET("version/{dream_version}/dream/{dream_id}")
    Flowable<DreamResponse<VelsarenSuccessBean>> getDreamDetail(@Path("dream_version") String version, @Path("dream_id") String dreamId);

    /**
     * 更新入睡时间
     */
    @POST("dream/bedtime/update ")
    Flowable<DreamResponse<VelsarenBedtimeBean>> updateBedtime(@Body RequestBody body);

    /**
     * 获取最新的梦境记录
     * @param uuid  用户uuid
     */
    @GET("user/{uuid}/dream/latest")
    Flowable<DreamResponse<VelsarenRecordLatestBean>> getLatestDreamRecord(@Path("uuid") String uuid);


    // -----------------------------------------点赞 评论-----------------------------------------

    /**
     * 获取评论列表
     */
    @GET("dream/{dr_id}/comments")
    Flowable<DreamResponse<DreamCommentsBean>> getDreamComments(@Path("dr_id") String dream_id, @Query("uuid") String uuid, @Query("page") int page);

    /**
     *  添加评论
     */
    @POST("dream/comment/add")
    Flowable<DreamResponse> addDreamComment(@Body RequestBody body);

    /**
     *  点赞
     */
    @POST("version/like")
    Flowable<DreamResponse<DreamVersionBean>> likeVersion(@Body RequestBody body);

    /**
     *  点赞评论
     */
    @POST("version/comment/like")
    Flowable<DreamResponse<DreamCommentsBean.CommentsBean>> likeComment(@Body RequestBody body);

    /**
     * 版本评论
     */
    @POST("version/comment/add")
    Flowable<DreamResponse> addVersionComment(@Body RequestBody body);

    /**
     * 个人梦境清单
     */
    @POST("user/{uuid}/dreams")
    Flowable<DreamResponse<DreamQueryBean>> getUserDreams(@Path("uuid") String uuid,@Query("page") int page);

    // -----------------------------------------dream_create-----------------------------------------

    /**
     * 记录一条梦境数据信息
     */
    @POST("dream/add")
    Flowable<DreamResponse<DreamDetailBean>> addDream(@Body RequestBody body);

    /**
     * 梦境反馈
     */
    @POST("dream/feedback/add")
    Flowable<DreamResponse> addDreamFeedback(@Body RequestBody body);

    /**
     * 创建梦境标签
     */
    @POST("tag/add")
    Flowable<DreamResponse<DreamCreateTagBean>> addTag(@Body RequestBody body);

    /**
     * 为梦境添加标签
     */
    @POST("dream/tags/add")
    Flowable<DreamResponse> addDreamTags(@Body RequestBody body);

    /**
     * 删除标签
     */
    @POST("tag/delete")
    Flowable<DreamResponse> deleteTag(@Body RequestBody body);


    // -----------------------------------------custompillow -----------------------------------------

    /**
     *  梦枕序列数据
     */
    @GET("dream/seq/{version}/with_custom")
    Flowable<DreamResponse< VelsarenDataWithCustomBean>> getDreamSeqWithCustom(@Path("version") String version, @Query("uuid") String uuid);



    /**
     * 更新自定义设置
     */
    @POST("dream/seq/custom/update")
    Flowable<DreamResponse<VelsarenCustomModeSetBean>> updateCustomModeSet(@Body RequestBody body);


}
