/*
 * Loads and edits the signed-in user's profile through ProfileRepository and hands the results to
 * observers as LiveData. refreshAccountInfo and updateProfile follow the same steps inside
 * launchSafe. They call the repository, copy the returned fields onto AccountManager's current
 * account, call saveOrUpdate, then emit the info. uploadAvatar only emits the uploaded image's URL
 * and leaves the stored account unchanged.
 */
package com.quanolin.profile

import androidx.lifecycle.LiveData
import com.quanolin.bean.AccountInfo
import com.quanolin.drkegel.livedata.StickyLiveData
import com.quanolin.manager.AccountManager
import java.io.File

class ProfileViewModel2 : ProfileViewModel() {

    /**
     * Built on first use, so a view model that never loads anything creates no repository.
     */
    private val repository by lazy { ProfileRepository() }

    /**
     * The mutable holder stays private, and observers get only the read-only accountInfo view.
     */
    private val _accountInfo = StickyLiveData<AccountInfo>()
    val accountInfo: LiveData<AccountInfo> = _accountInfo

    private val _updatedInfo = StickyLiveData<AccountInfo>()
    val updatedInfo: LiveData<AccountInfo> = _updatedInfo

    private val _avatarUrl = StickyLiveData<String>()
    val avatarUrl: LiveData<String> = _avatarUrl

    fun refreshAccountInfo() {
        launchSafe {
            val info = repository.getUserInfo()
            val account = AccountManager.getInstance().currentAccount
            // The id is always overwritten, while a null nick or avatar keeps the value already
            // stored locally.
            account.uuuId = info.uuuid
            if (info.nick != null) {
                account.nickname = info.nick
            }
            if (info.avatar != null) {
                account.avatarUrl = info.avatar
            }
            account.saveOrUpdate()
            // Emitted only after saveOrUpdate, so an observer reading currentAccount sees the
            // copied fields.
            _accountInfo.setData(info)
        }
    }

    fun updateProfile(nick: String, avatarUrl: String) {
        launchSafe {
            val info = repository.updateNickAndAvatar(nick, avatarUrl)
            val account = AccountManager.getInstance().currentAccount
            account.uuuId = info.uuuid
            if (info.nick != null) {
                account.nickname = info.nick
            }
            if (info.avatar != null) {
                account.avatarUrl = info.avatar
            }
            account.saveOrUpdate()
            // Goes to updatedInfo rather than accountInfo, so a screen can tell an edit result
            // from a refresh.
            _updatedInfo.setData(info)
        }
    }

    fun uploadAvatar(avatarPath: String) {
        launchSafe {
            _avatarUrl.setData(repository.uploadAvatar(File(avatarPath)).avatarUrl)
        }
    }
}
