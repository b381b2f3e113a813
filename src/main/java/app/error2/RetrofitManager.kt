/*
 * Maps an integer type to one of RetrofitFactory's six Retrofit builders and creates a service
 * implementation from the result. Each public method fixes the type, and defaultService passes 0,
 * which falls to the else branch.
 */
package app.error2

import retrofit2.Retrofit

class RetrofitManager {

    companion object {

        /**
         * Type 0 and any value outside 1..5 use backupRetrofit; for example, 7 also goes to
         * backup.
         */
        private fun retrofitForType(type: Int): Retrofit {
            return when (type) {
                1 -> RetrofitFactory.testRetrofit()

                2 -> RetrofitFactory.alternateRetrofit()

                3 -> RetrofitFactory.sandboxRetrofit()

                4 -> RetrofitFactory.previewRetrofit()

                5 -> RetrofitFactory.defaultRetrofit()

                else -> RetrofitFactory.backupRetrofit()
            }
        }

        private fun <T> createService(service: Class<T>, type: Int): T {
            // Locking on the class object lets only one thread create a service at a time, though
            // each call still builds a new Retrofit and client.
            synchronized(RetrofitManager::class.java) {
                return retrofitForType(type).create(service)
            }
        }

        fun <T> defaultService(service: Class<T>): T {
            return createService(service, 0)
        }

        fun <T> apiServiceOne(service: Class<T>): T {
            return createService(service, 1)
        }

        fun <T> apiServiceTwo(service: Class<T>): T {
            return createService(service, 2)
        }

        fun <T> apiServiceThree(service: Class<T>): T {
            return createService(service, 3)
        }

        fun <T> apiServiceFour(service: Class<T>): T {
            return createService(service, 4)
        }

        fun <T> apiServiceFive(service: Class<T>): T {
            return createService(service, 5)
        }
    }
}
