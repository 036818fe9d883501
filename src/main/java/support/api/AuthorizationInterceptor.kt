/*
 * Adds an Authorization header holding a bearer token from the token field to every request that
 * passes through the chain; header replaces any existing header of that name.
 */
package support.api

import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationInterceptor : Interceptor {
    private val token = "YOUR_API_TOKEN"

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newRequest = originalRequest
            .newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
        return chain.proceed(newRequest)
    }
}
