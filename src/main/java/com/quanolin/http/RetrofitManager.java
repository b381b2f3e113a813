package com.quanolin.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.vt.net_lib.base.ServerUrls;
import com.quanolin.bean.AccountInfo;
import com.quanolin.bean.Avatar;
import com.quanolin.bean.FeedbackBody;
import com.quanolin.bean.FeedbackPic;
import com.quanolin.bean.ImToken;
import com.quanolin.bean.NormalNoticeRes;
import com.quanolin.bean.NoticeMsg;
import com.quanolin.bean.NoticeReqBody;
import com.quanolin.bean.Repo;
import com.quanolin.dream.bean.DreamCommentsBean;
import com.quanolin.dream.bean.DreamCommentsBody;
import com.quanolin.dream.bean.DreamCreateTagBean;
import com.quanolin.dream.bean.DreamDetailBean;
import com.quanolin.dream.bean.DreamFeedbackBody;
import com.quanolin.dream.bean.DreamInfoBody;
import com.quanolin.dream.bean.DreamListTagBean;
import com.quanolin.dream.bean.DreamQueryBean;
import com.quanolin.dream.bean.DreamTagBody;
import com.quanolin.dream.bean.DreamVersionBean;
import com.quanolin.dream.bean.VelsarenBedtimeBody;
import com.quanolin.dream.bean.VelsarenCustomModeSetBody;
import com.quanolin.dream.bean.VelsarenDataBean;
import com.quanolin.dream.bean.VelsarenDataWithCustomBean;
import com.quanolin.dream.bean.VelsarenRecordLatestBean;
import com.quanolin.dream.bean.VelsarenSuccessBean;
import com.quanolin.dream.bean.JuBaoBean;
import com.quanolin.drkegel.report.entity.KegelTrainDetailsEntity;
import com.quanolin.drkegel.report.entity.ReportVersionEntity;
import com.quanolin.http.dream.DreamConverterFactory;
import com.quanolin.http.dream.DreamResponse;
import com.quanolin.http.notice.NoticeResponse;
import com.quanolin.utils.MainApplication;

import velsaren.DreamAlarmManager;

import io.reactivex.l_2;

import java.io.File;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.s_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one service proxy per backend. All five proxies share a single HTTP client and therefore
 * one cookie jar. Each instance builds its own set.
 */
public class RetrofitManager {

    private static final String TAG = "RetrofitManager";
    private UserApi mainApi;
    private ReportApi reportApi;
    private com.quanolin.http.notice.NoticeApi noticeApi;
    private FeedBackApi kegelApi;
    private com.quanolin.http.dream.DreamApi dreamApi;

    /**
     * Sent as both the company and the product field on every login-style request below. Both
     * constants hold the same value.
     */
    private static final String COMPANY = "MagicMotion";
    private static final String PRODUCT = "MagicMotion";

    /**
     * checkServerTrusted defers to the platform's default X509 trust manager, so certificate
     * chains are judged by the system trust store.
     */
    final X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Validate against the system's default trust store.
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's default trust anchors
                // rather than a custom store.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        ((X509TrustManager) manager).checkServerTrusted(chain, authType);
                        // Only the first X509TrustManager returned by the factory decides. Any
                        // later managers are never consulted.
                        return;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                // Lookup failures are wrapped so callers only ever see the CertificateException
                // that the interface declares.
                throw new CertificateException(e);
            }
            // Reached only when the factory offers no X509TrustManager. The chain is then
            // rejected, not accepted.
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * Private, so instances come only from newInstance(). Every instance has all services built
     * before the constructor returns.
     */
    private RetrofitManager() {
        initServices();
    }

    /**
     * Not a singleton. Each call builds a new HTTP client, a new cookie jar object and five new
     * service proxies.
     */
    public static RetrofitManager newInstance() {
        return new RetrofitManager();
    }

    @NonNull
    private OkHttpClient createHttpClient() {
        // Cookies are cached in memory and persisted to SharedPreferences, so they outlive the
        // process. Every service on this client shares this one jar.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(MainApplication.getContext()));
        HttpLoggingInterceptor loggingInterface = new HttpLoggingInterceptor();
        loggingInterface.g(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Any exception while configuring the builder is only printed. build() still runs with
        // whatever settings were applied before the failure.
        try {
            builder.c(loggingInterface)
                    .j0(60, TimeUnit.SECONDS)
                    .R0(60, TimeUnit.SECONDS)
                    .k(60, TimeUnit.SECONDS)
                    .cookieJar(cookieJar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }

    /**
     * All five services share one client but differ in base URL and response converter. Changing a
     * converter changes how every response of that interface is parsed. Calling this again
     * replaces every proxy with one built on a fresh client.
     */
    public void initServices() {
        OkHttpClient httpClient = createHttpClient();
        ServerUrls serverUrls = ServerUrls.instance;
        // Account calls are parsed by ResponseConverterFactory.
        mainApi = new Retrofit.Builder()
                .baseUrl(serverUrls.getAccountUrl())
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.a())
                .addConverterFactory(ResponseConverterFactory.create())
                .build()
                .create(UserApi.class);

        // Report calls use plain Gson conversion.
        reportApi = new Retrofit.Builder()
                .baseUrl(serverUrls.getSyncUrl())
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.a())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ReportApi.class);

        // Feedback calls use GsonConverterFactory2, like the notice service below.
        kegelApi = new Retrofit.Builder()
                .baseUrl(serverUrls.getFeedbackUrl())
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.a())
                .addConverterFactory(GsonConverterFactory2.create())
                .build()
                .create(FeedBackApi.class);

        // Dream calls use DreamConverterFactory's default setup.
        dreamApi = new Retrofit.Builder()
                .baseUrl(serverUrls.getDreamUrl())
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.a())
                .addConverterFactory(DreamConverterFactory.createDefault())
                .build()
                .create(com.quanolin.http.dream.DreamApi.class);

        noticeApi = new Retrofit.Builder()
                .baseUrl(serverUrls.getNoticeUrl())
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.a())
                .addConverterFactory(GsonConverterFactory2.create())
                .build()
                .create(com.quanolin.http.notice.NoticeApi.class);
    }

    /**
     * Each value is sent verbatim as a form field name, so changing a constant changes the field
     * name on the wire. UUUID is spelled "uuuid".
     */
    public interface ParamKeys {
        public static final String EMAIL = "email";
        public static final String MOBILE = "mobile";
        public static final String NICK = "nick";
        public static final String AVATAR = "avatar";
        public static final String UUUID = "uuuid";
        public static final String USERNAME = "username";
        public static final String COMPANY = "company";
        public static final String PRODUCT = "product";
        public static final String APP_OS = "appOs";
        public static final String CONNECT_TIMES = "connectTimes";
        public static final String PUSH_TOKEN = "pushToken";
    }

    /**
     * Shares mainApi.login with loginByOpenId. This method sends username and password, while that
     * one sends open_id.
     */
    public l_2<Repo> login(String username, String password) {
        RequestBody requestBody = new s_2.a_2()
                .a(ParamKeys.USERNAME, username)
                .a("password", password)
                .a(ParamKeys.COMPANY, COMPANY)
                .a(ParamKeys.PRODUCT, PRODUCT)
                .c();
        return mainApi.login(requestBody);
    }

    public l_2<Repo> getRandomRepo() {
        return mainApi.getRepo();
    }

    public l_2<DreamResponse<DreamQueryBean>> queryDream(String uuid, int dreamId) {
        return dreamApi.getUserDreams(uuid, dreamId);
    }

    public l_2<DreamResponse<DreamCommentsBean>> getDreamComments(String version, String drId, int commentId) {
        return dreamApi.getDreamComments(version, drId, commentId);
    }

    public l_2<DreamResponse<VelsarenRecordLatestBean>> getVelsarenLatest(String uuid) {
        return dreamApi.getLatestDreamRecord(uuid);
    }

    public l_2<DreamResponse<DreamVersionBean>> getDreamVersion(String uuid) {
        return dreamApi.getLatestVersion(uuid);
    }

    /**
     * The uuid goes out under the field name "uuuid". loginByThirdParty posts to the same
     * endpoint.
     */
    public l_2<ResultResponse<AccountInfo>> loginWithUuid(String uuuid, String username, String password) {
        RequestBody requestBody = new s_2.a_2()
                .a(ParamKeys.UUUID, uuuid)
                .a(ParamKeys.USERNAME, username)
                .a("password", password)
                .a(ParamKeys.COMPANY, COMPANY)
                .a(ParamKeys.PRODUCT, PRODUCT)
                .c();
        return mainApi.loginWithUuid(requestBody);
    }

    /**
     * Every map entry becomes one field, with the key used as given, in the key set's iteration
     * order. Company and product are not added. The request goes to updateAccount, not a login
     * endpoint. An empty map produces a request with no fields.
     */
    public l_2<ResultResponse<AccountInfo>> loginWithParams(Map<String, String> params) {
        s_2.a_2 builder = new s_2.a_2();
        for (String key : params.keySet()) {
            builder.a(key, params.get(key));
        }
        RequestBody requestBody = builder.c();
        return mainApi.updateAccount(requestBody);
    }

    public l_2<Repo> loginByOpenId(String openid) {
        RequestBody requestBody = new s_2.a_2()
                .a("open_id", openid)
                .a(ParamKeys.COMPANY, COMPANY)
                .a(ParamKeys.PRODUCT, PRODUCT)
                .c();
        return mainApi.login(requestBody);
    }

    /**
     * Despite the parameter name uuid, the value is sent under "uuuid". open_id and third_party
     * replace the username and password.
     */
    public l_2<ResultResponse<AccountInfo>> loginByThirdParty(String uuid, String openId, String thirdParty) {
        RequestBody requestBody = new s_2.a_2()
                .a(ParamKeys.UUUID, uuid)
                .a("open_id", openId)
                .a("third_party", thirdParty)
                .a(ParamKeys.COMPANY, COMPANY)
                .a(ParamKeys.PRODUCT, PRODUCT)
                .c();
        return mainApi.loginWithUuid(requestBody);
    }

    public l_2<ResultResponse<AccountInfo>> getAccountInfo() {
        return mainApi.getAccountInfo();
    }

    /**
     * The part is named "avatar" and keeps the file's own name as its filename. OkHttp reads the
     * file when the body is written, not at this point.
     */
    public l_2<ResultResponse<Avatar>> uploadAvatar(File file) {
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.j("image/*"),
                        file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData(ParamKeys.AVATAR, file.getName(), requestFile);
        return mainApi.uploadAvatar(body);
    }

    /**
     * The "uuid" field takes its value from getUuuid() on the body object.
     */
    public l_2 setBedtime(VelsarenBedtimeBody bedtime) {
        RequestBody body = new s_2.a_2()
                .a("uuid", bedtime.getUuuid())
                .a("version", bedtime.getVersion())
                .a("conf", bedtime.getConf())
                .c();
        return dreamApi.updateBedtime(body);
    }

    /**
     * seq_id is numeric and sent as its decimal text; 12 becomes "12".
     */
    public l_2 setCustomMode(VelsarenCustomModeSetBody customMode) {
        RequestBody body = new s_2.a_2()
                .a("uuid", customMode.getUuuid())
                .a("version", customMode.getVersion())
                .a("seq_id", String.valueOf(customMode.getSeq_id()))
                .a("custom", customMode.getCustom())
                .c();
        return dreamApi.updateCustomMode(body);
    }

    /**
     * Works like uploadAvatar, but the part is named "pic" and the request goes to the feedback
     * service.
     */
    public l_2<FeedBackResponse<FeedbackPic>> uploadFeedbackPic(File file) {
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.j("image/*"),
                        file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("pic", file.getName(), requestFile);
        return kegelApi.uploadPic(body);
    }

    public l_2<Repo> trackUser() {
        return reportApi.trackUser();
    }

    public l_2<FeedBackResponse> submitFeedback(FeedbackBody feedbackBody) {
        RequestBody requestBody = new s_2.a_2()
                .a("email", feedbackBody.getEmail())
                .a("attachment", feedbackBody.getAttachment())
                .a("f_types", feedbackBody.getfTypes())
                .a("content", feedbackBody.getContent())
                .a("source", feedbackBody.getSource())
                .a("device", feedbackBody.getDevice())
                .c();
        return kegelApi.submitFeedback(requestBody);
    }

    public l_2<DreamResponse<VelsarenSuccessBean>> getVelsarenSuccess(String uuuid, String version) {
        return dreamApi.getDreamDetail(uuuid, version);
    }

    public l_2<DreamResponse<String>> getVelsarenText() {
        return dreamApi.getDreamSeqVersion();
    }

    public l_2<DreamResponse<List<VelsarenDataBean>>> getVelsarenData(String uuuid) {
        return dreamApi.getDreamSeq(uuuid);
    }

    public l_2<DreamResponse<VelsarenDataWithCustomBean>> getVelsarenDataWithCustom(String uuuid, String modes) {
        return dreamApi.getDreamSeqWithCustom(uuuid, modes);
    }

    public l_2<DreamResponse<DreamVersionBean>> getDreamDetailVersion(String uuuid, String version_id, int codeId) {
        return dreamApi.getVersion(uuuid, version_id, codeId);
    }

    public l_2<DreamResponse<List<DreamVersionBean>>> getDreamVersionList() {
        return dreamApi.getVersions();
    }

    public l_2<DreamResponse<List<DreamVersionBean>>> getUserDreamVersions(String uuid) {
        return dreamApi.getUserVersions(uuid);
    }

    /**
     * version is not read from the record. It is taken from DreamAlarmManager's current dream
     * version at call time. Numeric fields are sent as decimal text.
     */
    public l_2<DreamResponse<DreamDetailBean>> addDreamRecord(DreamInfoBody record) {
        s_2.a_2 builder = new s_2.a_2()
                .a("uuid", record.getUuid())
                .a("dream_id", String.valueOf(record.getDreamId()))
                .a("bed_time", String.valueOf(record.getBedTime()))
                .a("wakeup_time", String.valueOf(record.getWakeupTime()))
                .a("version", DreamAlarmManager.INSTANCE.getDreamVersion());
        // custom_id is sent only when non-null and non-empty, because TextUtils.isEmpty treats
        // null as empty.
        if (!TextUtils.isEmpty(record.getCustomId())) {
            builder.a("custom_id", record.getCustomId());
        }
        return dreamApi.addDream(builder.c());
    }

    /**
     * used_dream, experience and orgasm are numbers sent as their decimal text.
     */
    public l_2<DreamResponse> submitDreamFeedback(DreamFeedbackBody feedback) {
        RequestBody body =
                new s_2.a_2()
                        .a("uuid", feedback.getUuid())
                        .a("dr_id", feedback.getDrId())
                        .a("used_dream", String.valueOf(feedback.getUsedDream()))
                        .a("experience", String.valueOf(feedback.getExperience()))
                        .a("orgasm", String.valueOf(feedback.getOrgasm()))
                        .a("suggest", feedback.getSuggest())
                        .c();
        return dreamApi.addDreamFeedback(body);
    }

    /**
     * Includes dr_id and posts to addDreamComment. postDreamComment omits dr_id and posts to
     * addVersionComment.
     */
    public l_2<DreamResponse> submitDreamComment(DreamCommentsBody commentsBean) {
        RequestBody body =
                new s_2.a_2()
                        .a("uuid", commentsBean.getUuid())
                        .a("dr_id", commentsBean.getDrId())
                        .a("avatar", commentsBean.getAvatar())
                        .a("version", commentsBean.getVersion())
                        .a("nick", commentsBean.getNick())
                        .a("comment", commentsBean.getComment())
                        .c();
        return dreamApi.addDreamComment(body);
    }

    /**
     * Has no dr_id field, so the comment is attached through version alone.
     */
    public l_2<DreamResponse> postDreamComment(DreamCommentsBody commentsBean) {
        RequestBody body =
                new s_2.a_2()
                        .a("uuid", commentsBean.getUuid())
                        .a("version", commentsBean.getVersion())
                        .a("avatar", commentsBean.getAvatar())
                        .a("nick", commentsBean.getNick())
                        .a("comment", commentsBean.getComment())
                        .c();
        return dreamApi.addVersionComment(body);
    }

    /**
     * op is sent as decimal text, so 1 becomes "1".
     */
    public l_2<DreamResponse<DreamCommentsBean.CommentsBean>> operateComment(String uuid, String commentId, int op) {
        RequestBody body =
                new s_2.a_2()
                        .a("uuid", uuid)
                        .a("comment_id", commentId)
                        .a("op", String.valueOf(op))
                        .c();
        return dreamApi.likeComment(body);
    }

    /**
     * Same field layout as operateComment, with version_id in place of comment_id.
     */
    public l_2<DreamResponse<DreamVersionBean>> likeVersion(String uuid, String version_id, int op) {
        RequestBody body =
                new s_2.a_2()
                        .a("uuid", uuid)
                        .a("version_id", version_id)
                        .a("op", String.valueOf(op))
                        .c();
        return dreamApi.likeVersion(body);
    }

    public l_2<ResultResponse<ImToken>> getImToken() {
        return mainApi.getImToken();
    }
	
    public l_2<DreamResponse<DreamListTagBean>> getDreamListTags(String uuid, String dreamId) {
        return dreamApi.getTags(uuid, dreamId);
    }

    public l_2<DreamResponse<DreamCreateTagBean>> createDreamTag(String uuid, String tagName) {
        RequestBody body =
                new s_2.a_2()
                        .a("uuid", uuid)
                        .a("tag_name", tagName)
                        .c();
        return dreamApi.addTag(body);
    }

    public l_2<DreamResponse> deleteDreamTag(String uuid, int dId) {
        RequestBody body =
                new s_2.a_2()
                        .a("uuid", uuid)
                        .a("tag_id", String.valueOf(dId))
                        .c();
        return dreamApi.deleteTag(body);
    }

    /**
     * Each tag is sent as its own repeated "tags" field; tags [3, 7] sends tags=3 and tags=7. An
     * empty list sends only uuid and dream_id. A null list throws NullPointerException in the
     * loop.
     */
    public l_2<DreamResponse> updateDreamTags(DreamTagBody dreamTagBody) {
        s_2.a_2 builder = new s_2.a_2()
                .a("uuid", dreamTagBody.getUuid())
                .a("dream_id", String.valueOf(dreamTagBody.getDream_id()));
        for (Integer tage : dreamTagBody.getTags()) {
            builder.a("tags", String.valueOf(tage));
        }
        return dreamApi.addDreamTags(builder.c());
    }

    public l_2<com.quanolin.drkegel.report.ApiResponse<ReportVersionEntity>> getKegelCourseVersion() {
        return reportApi.getCourseVersion();
    }

    public l_2<com.quanolin.drkegel.report.ApiResponse<KegelTrainDetailsEntity>> getKegelTrainDetails() {
        return reportApi.getLatestReport();
    }

    /**
     * The fourth argument is the version here, whereas getNormalNotice passes the page.
     */
    public l_2<com.quanolin.http.notice.NoticeResponse<List<NoticeMsg>>> getNotices(NoticeReqBody body) {
        return noticeApi.getNotices(body.getSource(), body.getPlatform(), body.getLang(), body.getVersion());
    }

    public l_2<com.quanolin.http.notice.NoticeResponse<NormalNoticeRes>> getNormalNotice(NoticeReqBody body) {
        return noticeApi.getNormalNotice(body.getSource(), body.getPlatform(), body.getLang(), body.getPage());
    }

    public l_2<Repo> getRandomRepoByParams(Map<String, String> params) {
        return reportApi.getRandomApp(params);
    }

    public l_2<ResultResponse<AccountInfo>> reportJubao(JuBaoBean bean) {
        RequestBody requestBody = new s_2.a_2()
                .a("type", bean.getType())
                .a("jubaoId", bean.getJubaoId())
                .a("beiJubaoId", bean.getBeiJubaoId())
                .a("url", bean.getUrl())
                .a("desc", bean.getDesc())
                .c();
        return mainApi.reportJubao(requestBody);
    }

}
