/*
 * Builds five Retrofit service proxies over one OkHttpClient and exposes wrapper methods that turn
 * caller arguments into form, multipart or query requests, each returned as an RxJava Flowable.
 * The constructor runs initServices, which reads each base URL from ServerUrls.instance once and
 * pairs each service with its own converter, so account, sync, feedback, dream and notice calls
 * each come back in their own response envelope. Apart from the service proxies the wrappers keep
 * no state; many only forward arguments, and the rest copy bean fields into form fields. All five
 * services share one cookie jar backed by shared preferences.
 */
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

import io.reactivex.Flowable;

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
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static final String TAG = "RetrofitManager";
    /**
     * Service for the account host, parsed through ResponseConverterFactory; the login, account,
     * avatar, IM token and reportJubao calls all go through it.
     */
    private UserApi mainApi;
    /**
     * Service for the sync host, parsed with stock Gson; it backs trackUser, getRandomRepoByParams
     * and the two kegel report calls.
     */
    private ReportApi reportApi;
    private com.quanolin.http.notice.NoticeApi noticeApi;
    /**
     * FeedBackApi service on the feedback host, parsed through GsonConverterFactory2; only
     * uploadFeedbackPic and submitFeedback use it.
     */
    private FeedBackApi kegelApi;
    /**
     * Service for the dream host; every dream, tag, comment, bedtime and custom-mode wrapper goes
     * through it.
     */
    private com.quanolin.http.dream.DreamApi dreamApi;

    /**
     * Sent as the company and product form fields by login, loginWithUuid, loginByOpenId and
     * loginByThirdParty; both constants hold the same value.
     */
    private static final String COMPANY = "MagicMotion";
    private static final String PRODUCT = "MagicMotion";

    final X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Validate against the system's default trust store.
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        ((X509TrustManager) manager).checkServerTrusted(chain, authType);
                        return;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * Private, so instances come only from newInstance; construction builds the client and all
     * services at once, so a new instance needs no further setup call.
     */
    private RetrofitManager() {
        initServices();
    }

    /**
     * Each call returns a fresh manager with its own OkHttpClient and connection pool; cookies
     * reach other instances only through the SharedPreferences-backed persistor.
     */
    public static RetrofitManager newInstance() {
        return new RetrofitManager();
    }

    @NonNull
    private OkHttpClient createHttpClient() {
        // Cookies are cached in memory by SetCookieCache and written through
        // SharedPrefsCookiePersistor, so cookies set by a response are replayed on later requests
        // to matching hosts. MainApplication.getContext() must already be available when a manager
        // is built.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(MainApplication.getContext()));
        HttpLoggingInterceptor loggingInterface = new HttpLoggingInterceptor();
        // With level NONE the interceptor passes traffic through without logging; raising it to
        // BODY would log whole form bodies, including the password fields sent by the login
        // methods.
        loggingInterface.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            // Read, write and connect each get 60 seconds, so a stalled call can wait up to a
            // minute in a phase before the Flowable fails with a timeout.
            builder.addInterceptor(loggingInterface)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .cookieJar(cookieJar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }

    /**
     * Public, so it can run again to rebuild every service with a new client; base URLs are read
     * only here, so later ServerUrls changes are not seen until it is called again.
     * Retrofit.Builder.baseUrl throws IllegalArgumentException when a URL does not end in "/",
     * which would abort construction.
     */
    public void initServices() {
        // One client serves all five services, so they share the cookie jar, timeouts and
        // connection pool.
        OkHttpClient httpClient = createHttpClient();
        ServerUrls serverUrls = ServerUrls.instance;
        // RxJava2CallAdapterFactory.create() gives synchronous calls: the request runs on
        // whichever thread subscribes, so callers need subscribeOn with a background scheduler to
        // keep network work off the Android main thread.
        mainApi = new Retrofit.Builder()
                .baseUrl(serverUrls.getAccountUrl())
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .build()
                .create(UserApi.class);

        // The only service using the stock Gson converter; the other four use project converter
        // factories.
        reportApi = new Retrofit.Builder()
                .baseUrl(serverUrls.getSyncUrl())
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ReportApi.class);

        kegelApi = new Retrofit.Builder()
                .baseUrl(serverUrls.getFeedbackUrl())
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory2.create())
                .build()
                .create(FeedBackApi.class);

        // Dream wrappers return DreamResponse envelopes, read through
        // DreamConverterFactory.createDefault().
        dreamApi = new Retrofit.Builder()
                .baseUrl(serverUrls.getDreamUrl())
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(DreamConverterFactory.createDefault())
                .build()
                .create(com.quanolin.http.dream.DreamApi.class);

        noticeApi = new Retrofit.Builder()
                .baseUrl(serverUrls.getNoticeUrl())
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory2.create())
                .build()
                .create(com.quanolin.http.notice.NoticeApi.class);
    }

    /**
     * Form field names shared by the login and account methods; other wrappers write their field
     * names inline. UUUID is sent literally as "uuuid", while dream forms use "uuid".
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
     * Posts username, password, company and product as a URL-encoded form; FormBody.Builder.add
     * throws NullPointerException on a null username or password before any request is made.
     */
    public Flowable<Repo> login(String username, String password) {
        RequestBody requestBody = new FormBody.Builder()
                .add(ParamKeys.USERNAME, username)
                .add("password", password)
                .add(ParamKeys.COMPANY, COMPANY)
                .add(ParamKeys.PRODUCT, PRODUCT)
                .build();
        return mainApi.login(requestBody);
    }

    /**
     * Takes no parameters and goes to the account host, unlike getRandomRepoByParams, which sends
     * a query to the sync host.
     */
    public Flowable<Repo> getRandomRepo() {
        return mainApi.getRepo();
    }

    /**
     * This and the next few dream getters only forward their arguments to the matching dreamApi
     * method.
     */
    public Flowable<DreamResponse<DreamQueryBean>> queryDream(String uuid, int dreamId) {
        return dreamApi.getUserDreams(uuid, dreamId);
    }

    public Flowable<DreamResponse<DreamCommentsBean>> getDreamComments(String version, String drId, int commentId) {
        return dreamApi.getDreamComments(version, drId, commentId);
    }

    public Flowable<DreamResponse<VelsarenRecordLatestBean>> getVelsarenLatest(String uuid) {
        return dreamApi.getLatestDreamRecord(uuid);
    }

    public Flowable<DreamResponse<DreamVersionBean>> getDreamVersion(String uuid) {
        return dreamApi.getLatestVersion(uuid);
    }

    /**
     * Same fields as login plus the uuuid key, but sent to loginWithUuid, whose reply is parsed as
     * ResultResponse of AccountInfo rather than Repo.
     */
    public Flowable<ResultResponse<AccountInfo>> loginWithUuid(String uuuid, String username, String password) {
        RequestBody requestBody = new FormBody.Builder()
                .add(ParamKeys.UUUID, uuuid)
                .add(ParamKeys.USERNAME, username)
                .add("password", password)
                .add(ParamKeys.COMPANY, COMPANY)
                .add(ParamKeys.PRODUCT, PRODUCT)
                .build();
        return mainApi.loginWithUuid(requestBody);
    }

    /**
     * Copies each map entry into a form field in the map's iteration order and posts to
     * mainApi.updateAccount; an empty map sends an empty form, a null value makes add throw, and
     * company and product are not added.
     */
    public Flowable<ResultResponse<AccountInfo>> loginWithParams(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }
        RequestBody requestBody = builder.build();
        return mainApi.updateAccount(requestBody);
    }

    /**
     * Same endpoint as login, with open_id in place of username and password.
     */
    public Flowable<Repo> loginByOpenId(String openid) {
        RequestBody requestBody = new FormBody.Builder()
                .add("open_id", openid)
                .add(ParamKeys.COMPANY, COMPANY)
                .add(ParamKeys.PRODUCT, PRODUCT)
                .build();
        return mainApi.login(requestBody);
    }

    /**
     * Uses the same loginWithUuid endpoint as loginWithUuid, sending open_id and third_party
     * instead of username and password; the uuid argument goes out under the "uuuid" key.
     */
    public Flowable<ResultResponse<AccountInfo>> loginByThirdParty(String uuid, String openId, String thirdParty) {
        RequestBody requestBody = new FormBody.Builder()
                .add(ParamKeys.UUUID, uuid)
                .add("open_id", openId)
                .add("third_party", thirdParty)
                .add(ParamKeys.COMPANY, COMPANY)
                .add(ParamKeys.PRODUCT, PRODUCT)
                .build();
        return mainApi.loginWithUuid(requestBody);
    }

    public Flowable<ResultResponse<AccountInfo>> getAccountInfo() {
        return mainApi.getAccountInfo();
    }

    public Flowable<ResultResponse<Avatar>> uploadAvatar(File file) {
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData(ParamKeys.AVATAR, file.getName(), requestFile);
        return mainApi.uploadAvatar(body);
    }

    /**
     * Copies three bean fields into a form for dreamApi.updateBedtime; the bean's getUuuid value
     * is sent under the "uuid" key.
     */
    public Flowable setBedtime(VelsarenBedtimeBody bedtime) {
        RequestBody body = new FormBody.Builder()
                .add("uuid", bedtime.getUuuid())
                .add("version", bedtime.getVersion())
                .add("conf", bedtime.getConf())
                .build();
        return dreamApi.updateBedtime(body);
    }

    /**
     * Like setBedtime, plus seq_id converted with String.valueOf, so a seq_id of 3 is sent as "3";
     * custom is sent unchanged.
     */
    public Flowable setCustomMode(VelsarenCustomModeSetBody customMode) {
        RequestBody body = new FormBody.Builder()
                .add("uuid", customMode.getUuuid())
                .add("version", customMode.getVersion())
                .add("seq_id", String.valueOf(customMode.getSeq_id()))
                .add("custom", customMode.getCustom())
                .build();
        return dreamApi.updateCustomModeSet(body);
    }

    /**
     * Same multipart encoding as uploadAvatar, but the part is named pic and it goes to the
     * feedback host.
     */
    public Flowable<FeedBackResponse<FeedbackPic>> uploadFeedbackPic(File file) {
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("pic", file.getName(), requestFile);
        return kegelApi.uploadPic(body);
    }

    public Flowable<Repo> trackUser() {
        return reportApi.trackUser();
    }

    /**
     * Six feedback fields in one form; FormBody.Builder.add rejects null, so an absent email or
     * attachment must be passed as an empty string, not null.
     */
    public Flowable<FeedBackResponse> submitFeedback(FeedbackBody feedbackBody) {
        RequestBody requestBody = new FormBody.Builder()
                .add("email", feedbackBody.getEmail())
                .add("attachment", feedbackBody.getAttachment())
                .add("f_types", feedbackBody.getfTypes())
                .add("content", feedbackBody.getContent())
                .add("source", feedbackBody.getSource())
                .add("device", feedbackBody.getDevice())
                .build();
        return kegelApi.feedback(requestBody);
    }

    /**
     * uuuid and version are passed straight to dreamApi.getDreamDetail.
     */
    public Flowable<DreamResponse<VelsarenSuccessBean>> getVelsarenSuccess(String uuuid, String version) {
        return dreamApi.getDreamDetail(uuuid, version);
    }

    public Flowable<DreamResponse<String>> getVelsarenText() {
        return dreamApi.getDreamSeqVersion();
    }

    public Flowable<DreamResponse<List<VelsarenDataBean>>> getVelsarenData(String uuuid) {
        return dreamApi.getDreamSeq(uuuid);
    }

    public Flowable<DreamResponse<VelsarenDataWithCustomBean>> getVelsarenDataWithCustom(String uuuid, String modes) {
        return dreamApi.getDreamSeqWithCustom(uuuid, modes);
    }

    public Flowable<DreamResponse<DreamVersionBean>> getDreamDetailVersion(String uuuid, String version_id, int codeId) {
        return dreamApi.getVersion(uuuid, version_id, codeId);
    }

    public Flowable<DreamResponse<List<DreamVersionBean>>> getDreamVersionList() {
        return dreamApi.getVersions();
    }

    public Flowable<DreamResponse<List<DreamVersionBean>>> getUserDreamVersions(String uuid) {
        return dreamApi.getUserVersions(uuid);
    }

    /**
     * dream_id, bed_time and wakeup_time are converted with String.valueOf, and version is read
     * from DreamAlarmManager.INSTANCE when the form is built, not from the record.
     */
    public Flowable<DreamResponse<DreamDetailBean>> addDreamRecord(DreamInfoBody record) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("uuid", record.getUuid())
                .add("dream_id", String.valueOf(record.getDreamId()))
                .add("bed_time", String.valueOf(record.getBedTime()))
                .add("wakeup_time", String.valueOf(record.getWakeupTime()))
                .add("version", DreamAlarmManager.INSTANCE.getDreamVersion());
        // TextUtils.isEmpty is true for both null and "", so custom_id is left out entirely rather
        // than sent blank or throwing on null.
        if (!TextUtils.isEmpty(record.getCustomId())) {
            builder.add("custom_id", record.getCustomId());
        }
        return dreamApi.addDream(builder.build());
    }

    /**
     * used_dream, experience and orgasm go through String.valueOf, so an experience of 4 is sent
     * as "4"; dr_id and suggest are sent as given.
     */
    public Flowable<DreamResponse> submitDreamFeedback(DreamFeedbackBody feedback) {
        RequestBody body =
                new FormBody.Builder()
                        .add("uuid", feedback.getUuid())
                        .add("dr_id", feedback.getDrId())
                        .add("used_dream", String.valueOf(feedback.getUsedDream()))
                        .add("experience", String.valueOf(feedback.getExperience()))
                        .add("orgasm", String.valueOf(feedback.getOrgasm()))
                        .add("suggest", feedback.getSuggest())
                        .build();
        return dreamApi.addDreamFeedback(body);
    }

    /**
     * Carries dr_id and goes to addDreamComment, whereas postDreamComment below omits dr_id and
     * goes to addVersionComment.
     */
    public Flowable<DreamResponse> submitDreamComment(DreamCommentsBody commentsBean) {
        RequestBody body =
                new FormBody.Builder()
                        .add("uuid", commentsBean.getUuid())
                        .add("dr_id", commentsBean.getDrId())
                        .add("avatar", commentsBean.getAvatar())
                        .add("version", commentsBean.getVersion())
                        .add("nick", commentsBean.getNick())
                        .add("comment", commentsBean.getComment())
                        .build();
        return dreamApi.addDreamComment(body);
    }

    /**
     * Same bean and fields as submitDreamComment without dr_id, sent to addVersionComment.
     */
    public Flowable<DreamResponse> postDreamComment(DreamCommentsBody commentsBean) {
        RequestBody body =
                new FormBody.Builder()
                        .add("uuid", commentsBean.getUuid())
                        .add("version", commentsBean.getVersion())
                        .add("avatar", commentsBean.getAvatar())
                        .add("nick", commentsBean.getNick())
                        .add("comment", commentsBean.getComment())
                        .build();
        return dreamApi.addVersionComment(body);
    }

    /**
     * op is sent as its decimal string, so op 1 becomes op=1; the reply is parsed as
     * DreamCommentsBean.CommentsBean.
     */
    public Flowable<DreamResponse<DreamCommentsBean.CommentsBean>> operateComment(String uuid, String commentId, int op) {
        RequestBody body =
                new FormBody.Builder()
                        .add("uuid", uuid)
                        .add("comment_id", commentId)
                        .add("op", String.valueOf(op))
                        .build();
        return dreamApi.likeComment(body);
    }

    /**
     * Same uuid and op form as operateComment, but keyed by version_id and sent to likeVersion.
     */
    public Flowable<DreamResponse<DreamVersionBean>> likeVersion(String uuid, String version_id, int op) {
        RequestBody body =
                new FormBody.Builder()
                        .add("uuid", uuid)
                        .add("version_id", version_id)
                        .add("op", String.valueOf(op))
                        .build();
        return dreamApi.likeVersion(body);
    }

    public Flowable<ResultResponse<ImToken>> getImToken() {
        return mainApi.getImToken();
    }
	
    /**
     * dreamId is a String here, while queryDream takes an int.
     */
    public Flowable<DreamResponse<DreamListTagBean>> getDreamListTags(String uuid, String dreamId) {
        return dreamApi.getTags(uuid, dreamId);
    }

    public Flowable<DreamResponse<DreamCreateTagBean>> createDreamTag(String uuid, String tagName) {
        RequestBody body =
                new FormBody.Builder()
                        .add("uuid", uuid)
                        .add("tag_name", tagName)
                        .build();
        return dreamApi.addTag(body);
    }

    /**
     * dId is sent under the tag_id field.
     */
    public Flowable<DreamResponse> deleteDreamTag(String uuid, int dId) {
        RequestBody body =
                new FormBody.Builder()
                        .add("uuid", uuid)
                        .add("tag_id", String.valueOf(dId))
                        .build();
        return dreamApi.deleteTag(body);
    }

    /**
     * Adds one "tags" field per entry after uuid and dream_id, so tags [3, 7] encode as
     * tags=3&tags=7; an empty list sends no tags field, and a null list throws
     * NullPointerException in the loop.
     */
    public Flowable<DreamResponse> updateDreamTags(DreamTagBody dreamTagBody) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("uuid", dreamTagBody.getUuid())
                .add("dream_id", String.valueOf(dreamTagBody.getDream_id()));
        for (Integer tage : dreamTagBody.getTags()) {
            builder.add("tags", String.valueOf(tage));
        }
        return dreamApi.addDreamTags(builder.build());
    }

    /**
     * This and getKegelTrainDetails go to the sync host through reportApi and use the drkegel
     * ApiResponse envelope.
     */
    public Flowable<com.quanolin.drkegel.report.ApiResponse<ReportVersionEntity>> getKegelCourseVersion() {
        return reportApi.getCourseVersion();
    }

    public Flowable<com.quanolin.drkegel.report.ApiResponse<KegelTrainDetailsEntity>> getKegelTrainDetails() {
        return reportApi.getLatestReport();
    }

    /**
     * Sends the request's version in the last position, where getNormalNotice sends page instead;
     * both read source, platform and lang from the same body.
     */
    public Flowable<com.quanolin.http.notice.NoticeResponse<List<NoticeMsg>>> getNotices(NoticeReqBody body) {
        return noticeApi.getSystemUpdateNotices(body.getSource(), body.getPlatform(), body.getLang(), body.getVersion());
    }

    public Flowable<com.quanolin.http.notice.NoticeResponse<NormalNoticeRes>> getNormalNotice(NoticeReqBody body) {
        return noticeApi.getNotices(body.getSource(), body.getPlatform(), body.getLang(), body.getPage());
    }

    /**
     * Unlike getRandomRepo, this goes to the sync host's app/random path, with each map entry as a
     * query parameter.
     */
    public Flowable<Repo> getRandomRepoByParams(Map<String, String> params) {
        return reportApi.getRandomApp(params);
    }

    /**
     * Five string fields posted as a form to the account host; as with the other form builders, a
     * null getter value throws before the request is made.
     */
    public Flowable<ResultResponse<AccountInfo>> reportJubao(JuBaoBean bean) {
        RequestBody requestBody = new FormBody.Builder()
                .add("type", bean.getType())
                .add("jubaoId", bean.getJubaoId())
                .add("beiJubaoId", bean.getBeiJubaoId())
                .add("url", bean.getUrl())
                .add("desc", bean.getDesc())
                .build();
        return mainApi.reportJubao(requestBody);
    }

}
