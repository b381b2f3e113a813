/*
 * Builds Gson-backed Retrofit instances for six base URLs read from ServerUrls. Each public entry
 * point picks a URL and calls createRetrofit, which wraps a client from createClientBuilder; that
 * builder adds a persistent cookie jar and the lazy shared disk cache on top of
 * baseClientBuilder's logging and timeouts. MainApplication.get() has to be ready before the first
 * build, because both the cache directory and the cookie storage come from it.
 */
package app.error2

import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.vt.net_lib.base.ServerUrls
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.quanolin.utils.MainApplication

object RetrofitFactory {

    /**
     * Every call builds a new OkHttpClient and Retrofit; only the cache is shared between calls.
     */
    private fun createRetrofit(url: String): Retrofit {
        val builder = createClientBuilder()
            .build()

        return Retrofit.Builder()
            .client(builder)     //添加 OkHttp 客户端
            .addConverterFactory(GsonConverterFactory.create())  //添加Gson转换器
            .baseUrl(url)
            .build()
    }

    /**
     * Created on first use and then reused by every client, so all Retrofit instances write to one
     * cache directory; lazy delays touching MainApplication until a client is first built.
     */
    private val sharedCache: Cache by lazy { createCache() }

    private fun createCache(): Cache {
        val cacheFile = File(MainApplication.get().cacheDir, "cache")
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        val cacheSize = 10 * 1024 * 1024L // 单位字节,这里设置为10MB
        return Cache(cacheFile, cacheSize)
    }

    /**
     * A new jar is made per client, but its cookies are stored in the app's shared preferences
     * rather than only in memory.
     */
    private fun createCookieJar(): ClearableCookieJar =
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(MainApplication.get()))

    private fun createLoggingInterceptor(): Interceptor {
        val interceptor = HttpLoggingInterceptor()
        // BASIC logs only request lines and response codes; the two cookie headers below are
        // masked as well.
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        // 不在日志中输出会话 Cookie
        interceptor.redactHeader("Cookie")
        interceptor.redactHeader("Set-Cookie")
        return interceptor
    }

    /**
     * Adds cookies and caching to baseClientBuilder, which stays public for callers that want only
     * the logging and timeouts.
     */
    private fun createClientBuilder(): OkHttpClient.Builder {
        return baseClientBuilder()
            .cookieJar(createCookieJar())
            .cache(sharedCache)
    }

    /**
     * Each call returns a new builder with its own logging interceptor.
     */
    fun baseClientBuilder() =
        OkHttpClient.Builder()
            .addInterceptor(createLoggingInterceptor())
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)

    /**
     * The URL is read from ServerUrls on every call, so a changed URL is used by the next build.
     */
    fun defaultRetrofit(): Retrofit {
        return createRetrofit(ServerUrls.instance.getRouterUrl())
    }

    fun alternateRetrofit(): Retrofit {
        return createRetrofit(ServerUrls.instance.getDreamUrl())
    }

    fun backupRetrofit(): Retrofit {
        return createRetrofit(ServerUrls.instance.getAccountUrl())
    }

    fun testRetrofit(): Retrofit {
        return createRetrofit(ServerUrls.instance.getFeedbackUrl())
    }

    fun previewRetrofit(): Retrofit {
        return createRetrofit(ServerUrls.instance.getSyncUrl())
    }

    fun sandboxRetrofit(): Retrofit {
        return createRetrofit(ServerUrls.instance.getNoticeUrl())
    }
}
