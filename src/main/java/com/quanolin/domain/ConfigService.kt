/*
 * A Retrofit endpoint, where "config.json" resolves against the Retrofit instance's base URL.
 */
package com.quanolin.domain

import com.quanolin.http.domain.DomainConfig
import retrofit2.http.GET

interface ConfigService {

    @GET("config.json")
    suspend fun fetchConfig(): DomainConfig

}
