/*
 * Exposes the fetched DomainConfig to observers. requestConfig fetches it through the repository
 * inside launchSafely and stores the result in a StickyLiveData, which is published read-only as
 * configLiveData.
 */
package com.quanolin.domain

import androidx.lifecycle.LiveData
import com.quanolin.drkegel.app.BaseViewModel
import com.quanolin.drkegel.livedata.StickyLiveData
import com.quanolin.http.domain.DomainConfig

class ConfigViewModel : BaseViewModel() {

    /**
     * Built on first use in requestConfig, not when the view model is created.
     */
    private val repository: ConfigRepository by lazy(RepositoryFactory)

    private val mutableConfig: StickyLiveData<DomainConfig> =
        StickyLiveData<DomainConfig>()
    val configLiveData: LiveData<DomainConfig> = mutableConfig

    fun requestConfig() {
        launchSafely {
            // A null result from fetchConfig is passed to updateValue unchanged.
            val value = repository.fetchConfig()
            mutableConfig.updateValue(value)
        }
    }

}
