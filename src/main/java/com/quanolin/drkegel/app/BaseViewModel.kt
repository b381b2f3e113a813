/*
 * Base ViewModel that runs suspend work in viewModelScope through launchSafely and exposes a
 * loading flag and the latest error as read-only LiveData. A failure in the block is turned into
 * an ApiException by mapToApiException. Then, on the main dispatcher, it is published to
 * errorLiveData, loading is switched off and a toast shows its message. showLoading and
 * hideLoading only write when the flag really changes.
 */
package com.quanolin.drkegel.app

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanolin.drkegel.R
import com.quanolin.drkegel.livedata.StickyLiveData
import com.quanolin.utils.MainApplication
import app.error2.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * @Description: viewModel基类
 */
open class BaseViewModel : ViewModel() {
    /**
     * Runtime subclass name, so log lines name the concrete ViewModel.
     */
    protected var tag = this::class.java.simpleName
    private val errorSource = StickyLiveData<ApiException>()
    private val loading = StickyLiveData(false)

    /**
     * Read-only views of the private holders; only this class can update them.
     */
    val loadingLiveData: LiveData<Boolean> = loading
    val errorLiveData: LiveData<ApiException> = errorSource


    // ✅ Toast 提示封装（主线程调用）
    private fun showErrorToast(message: String) {
        showToast(message)
    }

    // ✅ 异常映射
    private fun Throwable.mapToApiException(): ApiException {
        val context = MainApplication.getContext()
        val resources = context.resources
        Log.d(tag, "getApiException: $this")
        // Known network, parse and HTTP errors get a localized or code-bearing message, each with
        // code -100, while an existing ApiException passes through unchanged; e.g. an
        // HttpException with status 404 becomes message "http code 404".
        return when (this) {
            is UnknownHostException ->
                ApiException(resources.getString(R.string.UNKNOWN_HOST_EXCEPTION), -100)

            is JSONException ->
                ApiException(resources.getString(R.string.JSON_EXCEPTION), -100)

            is SocketTimeoutException ->
                ApiException(resources.getString(R.string.SOCKET_TIMEOUT_EXCEPTION), -100)

            is ConnectException ->
                ApiException(resources.getString(R.string.CONNECT_EXCEPTION), -100)

            is HttpException ->
                ApiException("http code ${this.code()}", -100)

            is ApiException -> this

            is CancellationException ->
                ApiException("CancellationException", -100)

            else ->
                ApiException(resources.getString(R.string.UNKNOWN_EXCEPTION), -100)
        }
    }

    fun hideLoading() {
        if (loading.currentValue() == true) {
            loading.updateValue(false)
        }
    }

    fun showLoading() {
        // Only an exact false triggers the write, so a null current value leaves the flag
        // unchanged.
        if (loading.currentValue() == false) {
            loading.updateValue(true)
        }
    }

    // ✅ 安全启动协程
    protected fun <T> launchSafely(block: suspend () -> T) {
        viewModelScope.launch {
            // Success leaves the loading flag untouched; only a failure resets it, together with
            // the error and toast, all on the main thread.
            kotlin.runCatching { block() }.onFailure { throwable ->
                val apiException = throwable.mapToApiException()
                withContext(Dispatchers.Main) {
                    errorSource.updateValue(apiException)
                    loading.updateValue(false)
                    showErrorToast(apiException.errorMessage)
                }
            }
        }
    }
}
