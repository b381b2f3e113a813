/*
 * Serves as a base ViewModel that runs suspending work in viewModelScope and turns any failure
 * into an ApiException. launchSafe catches the throwable and maps it with toApiException. On the
 * main thread it then posts the error to result and passes its errorMessage to handleAuthError.
 * Two messages end the session: USER_NOT_AUTH resets sharing permissions and clears this user's
 * gesture data, and USER_NOT_EXISTS shows a toast. Both open the register dialog and finish the
 * activity stack.
 */
package com.quanolin.profile

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error2.ApiException
import gesture.GestureDataManager
import com.v.magicmotion.R
import com.quanolin.constant.showToastRes
import com.quanolin.database.DatabaseHelper
import com.quanolin.livedata.NullableLiveData
import com.quanolin.manager.AccountManager
import com.quanolin.ui.RegisterActivity
import com.quanolin.utils.ActivityStack
import com.quanolin.utils.MainApplication
import com.quanolin.utils.ConfigStore
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.HttpException

open class ProfileViewModel : ViewModel () {
    /**
     * Backs the read-only result, so observers only ever see exceptions posted from inside this
     * class.
     */
    private val mutableResult = NullableLiveData<ApiException>()
    val result: LiveData<ApiException> = mutableResult
    /**
     * Defaults to the runtime subclass name, so subclasses log under their own tag.
     */
    protected var tag: String = javaClass.simpleName

    // Runs the block; a failure is posted to result and checked for auth errors on the main thread.
    protected fun <T> launchSafe(block: suspend () -> T) {
        viewModelScope.launch {
            // runCatching catches every Throwable, including cancellation, and the block's
            // successful value is discarded.
            runCatching { block() }
                .onFailure { throwable ->
                    val err = toApiException(throwable)
                    // LiveData.value may only be set on the main thread, hence the switch before
                    // posting.
                    withContext(Dispatchers.Main) {
                        mutableResult.value = err
                        handleAuthError(err.errorMessage)
                    }
                }
        }
    }
    private fun handleAuthError(msg: String) {
        when (msg) {
            "USER_NOT_AUTH" -> {
                // Both permissions are stored as the string "false" rather than as a boolean.
                ConfigStore().put(ConfigStore.ConfigKey.PERMISSION_DATA_SHARE, "false")
                ConfigStore().put(ConfigStore.ConfigKey.PERMISSION_DATA_IM, "false")
                // The current account's uuuId is read first so that the gesture cache and the
                // database rows for that user can be removed.
                val uuuid = AccountManager.getInstance().getCurrentAccount().uuuId
                GestureDataManager.getInstance().clearUser(uuuid)
                DatabaseHelper.getInstance().removeAllGestureData(uuuid)
                // The dialog is started from the top activity before finishAll runs, while that
                // activity is still on the stack.
                RegisterActivity.startShowDialog(ActivityStack.getInstance().getTopActivity(), false)
                ActivityStack.getInstance().finishAll()
            }
            "USER_NOT_EXISTS" -> {
                showToastRes(R.string.USER_NOT_EXISTS)
                RegisterActivity.startShowDialog(ActivityStack.getInstance().getTopActivity(), false)
                ActivityStack.getInstance().finishAll()
            }
        }
    }
    /**
     * Known network and parsing failures map to localized messages and HTTP errors to their status
     * text, while an ApiException passes through unchanged. Every newly built exception uses code
     * -100. For example, a 500 response becomes "http code 500".
     */
    private fun toApiException(e: Throwable): ApiException {
        val res = MainApplication.get().resources
        Log.d(tag, "getApiException: $e")
        // Any unmatched throwable, such as another kind of IOException, gets the generic
        // unknown-error message.
        return when (e) {
            is UnknownHostException -> ApiException(
                res.getString(R.string.UNKNOWN_HOST_EXCEPTION),
                -100
            )
            is JSONException -> ApiException(
                res.getString(R.string.JSON_EXCEPTION),
                -100
            )
            is SocketTimeoutException -> ApiException(
                res.getString(R.string.SOCKET_TIMEOUT_EXCEPTION),
                -100
            )
            is ConnectException -> ApiException(
                res.getString(R.string.CONNECT_EXCEPTION),
                -100
            )
            is HttpException -> ApiException(
                "http code ${e.code()}",
                -100
            )
            is ApiException -> e
            is CancellationException -> ApiException("", -100)
            else -> ApiException(
                res.getString(R.string.UNKNOWN_EXCEPTION),
                -100
            )
        }
    }

}
