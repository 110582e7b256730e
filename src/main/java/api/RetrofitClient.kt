package api

import android.os.Handler
import android.os.Looper
import app.prefs.AppPreferences
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds one Retrofit client for a base URL and account; reset() drops it.
 */
class RetrofitClient private constructor(private val retrofit: Retrofit) {

    fun <T> createService(service: Class<T>): T = retrofit.create(service)

    companion object {
        private var client: RetrofitClient? = null
        private var clientKey: String? = null

        /** The client for this base URL and account, made anew when either changed. */
        @Synchronized
        fun create(baseUrl: String, userId: Int, projectId: Int): RetrofitClient {
            // The key joins base URL, user and project, so base URL "b", user 5 and project 7 give
            // "b|5|7". A change in any one of them builds a new client.
            val key = "$baseUrl|$userId|$projectId"
            // The cached client is returned only while its key matches. Otherwise a new client
            // replaces it.
            client?.takeIf { clientKey == key }?.let { return it }
            // Every request gets userId and projectId headers, which replace any headers of the
            // same name already on the request.
            val http = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    chain.proceed(
                        chain.request().newBuilder()
                            .header("userId", userId.toString())
                            .header("projectId", projectId.toString())
                            .build()
                    )
                }
                .build()
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(http)
                // Callbacks of enqueued calls run on the main thread, where the screens are.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            return RetrofitClient(retrofit).also {
                client = it
                clientKey = key
            }
        }

        /** The service for the stored server address and account. */
        fun service(prefs: AppPreferences): ApiService =
            create(prefs.baseUrl, prefs.userId.toIntOrNull() ?: 0, prefs.projectId.toIntOrNull() ?: 0)
                .createService(ApiService::class.java)

        // Synchronized with create, so a reset cannot interleave with a build. Clearing both
        // fields makes the next create build a new client.
        @Synchronized
        fun reset() {
            client = null
            clientKey = null
        }
    }
}
