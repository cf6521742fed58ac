package app.weather.api

import com.nordevio.tianqi.App
import com.nordevio.tianqi.R
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the app's WeatherApi, built by Retrofit on OkHttp with the Gson converter and the RxJava 2
 * call adapter. The base URL is the string resource server_base_url; the system property
 * tianqi.server.url, when set, goes first (the start command and the tests point it at the
 * stand-in server's port). A changed setting gives a new holder.
 */
class ApiHolder private constructor(val baseUrl: String) {

    val api: WeatherApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(WeatherApi::class.java)
    val weatherApi get() = api
    val weatherCalendarApi get() = api
    val services get() = this

    object Holder {
        val instance get() = ApiHolder.instance
        val holder get() = ApiHolder.instance
    }

    object SingletonHolder {
        val holder get() = ApiHolder.instance
    }

    object Api {
        fun getApi() = ApiHolder.instance
    }

    companion object {
        const val URL_PROPERTY = "tianqi.server.url"
        private var current: ApiHolder? = null

        val instance: ApiHolder
            @Synchronized get() {
                val url = System.getProperty(URL_PROPERTY) ?: App.getContext().getString(R.string.server_base_url)
                return current?.takeIf { it.baseUrl == url } ?: ApiHolder(url).also { current = it }
            }
    }
}
