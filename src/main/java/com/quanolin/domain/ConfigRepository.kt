/*
 * Fetches the remote DomainConfig through ConfigService, wrapped in BaseRunner's runOnIo, and
 * returns a nullable result.
 */
package com.quanolin.domain

import com.vt.net_lib.base.BaseRunner
import com.quanolin.http.domain.DomainConfig
import app.error2.RetrofitManager

class ConfigRepository : BaseRunner() {
    private val service: ConfigService = RetrofitManager.apiServiceFive(ConfigService::class.java)

    suspend fun fetchConfig(): DomainConfig? = runOnIo {
        service.fetchConfig()
    }
}
