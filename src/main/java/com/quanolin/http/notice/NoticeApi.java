package com.quanolin.http.notice;

import com.quanolin.bean.NormalNoticeRes;
import com.quanolin.bean.NoticeMsg;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Both calls send source, platform and lang as query parameters. A null one is left out of the
 * URL, while page, an int, is always sent.
 */
public interface NoticeApi {

    /**
     *  获取通知消息
     *
     * @param source     来源
     * @param platform     平台
     * @param lang  语言
     * @param page  页数
     */
    @GET("notice/msg")
    Flowable<NoticeResponse<NormalNoticeRes>> getNotices(@Query("source") String source, @Query("platform") String platform, @Query("lang") String lang, @Query("page") int  page);

    /**
     *  获取版本更新通知信息
     * @param source  来源
     * @param platform  平台
     * @param lang  语言
     * @param version  版本号
     */
    @GET("notice/sys_update")
    Flowable<NoticeResponse<List<NoticeMsg>>> getSystemUpdateNotices(@Query("source") String source, @Query("platform") String platform, @Query("lang") String lang, @Query("version") String version);

}
