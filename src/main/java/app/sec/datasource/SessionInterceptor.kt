package app.sec.datasource

import app.prefs.PreferencesHolder
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the session JWT that SecDatasource.login stores as "sec_token" to every EPP request. Before
 * a login there is no token and the request goes out as it is.
 */
class SessionInterceptor(private val preferences: PreferencesHolder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = preferences.preferences.getString("sec_token", null)
        if (token.isNullOrBlank()) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
