/*
 * Supplies ConfigViewModel's lazy repository, creating a new ConfigRepository on each call.
 */
package com.quanolin.domain

internal object RepositoryFactory : () -> ConfigRepository {

    override fun invoke(): ConfigRepository = ConfigRepository()

}
