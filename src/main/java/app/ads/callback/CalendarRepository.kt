/*
 * Serves month calendar data keyed by a year/month string, using a JSON map stored in preferences
 * as a cache before the network. loadCalendar reads and parses the cached map. On a hit it calls
 * the listener directly; on a miss or an empty cache it hands the map to fetchCalendar to extend.
 * fetchCalendar requests that year and month, adds the result to the map, rewrites the whole map
 * to preferences and then calls back on the main thread. Callback2 receives the bean as Any, so
 * callers must cast it.
 */
package app.ads.callback

import android.text.TextUtils
import android.util.Log
import app.weather.api.ApiHolder
import app.weather.api.ResponseObserver
import com.google.gson.Gson
import com.nordevio.tianqi.bean.ResponseBase
import com.nordevio.tianqi.bean.WNZYCalendarDataBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object CalendarRepository {

    fun loadCalendar(url: String, mListener: Callback2) {
        val calendarYearMonthDayData =
            PrefsHelper.getInstance().getString2("calendar_year_month_day_data") ?: ""
        if (TextUtils.isEmpty(calendarYearMonthDayData)) {
            // With no cache yet, the fetch starts from an empty map, which it fills and saves.
            fetchCalendar(url, mListener, HashMap())
        } else {

            val calendarDataMap: HashMap<String, WNZYCalendarDataBean>? =
                try {
                    val gson = Gson()
                    if (TextUtils.isEmpty(calendarYearMonthDayData)) {
                        null
                    } else {
                        gson.fromJson<HashMap<String, WNZYCalendarDataBean>>(calendarYearMonthDayData, CalendarMapToken().type)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

            if (calendarDataMap!!.containsKey(url)) {
                //取缓存数据
                calendarDataMap.getValue(url)?.let {
                    mListener.onSuccess(it)
                }
            } else {
                fetchCalendar(url, mListener, calendarDataMap)
            }
        }
    }

    private fun fetchCalendar(
        date: String,
        callback: Callback2,
        calendarDataMap: HashMap<String, WNZYCalendarDataBean>
    ) {
        val map = HashMap<String, String>()
        // Splitting on '/' puts the text before the first slash in year and the next piece in
        // month; extra pieces are ignored, and a key with no slash throws at dates[1].
        val dates = date.split("/")
        map["year"] = dates[0]
        map["month"] = dates[1]

        // The !! throws if ApiHolder has no calendar API. The request runs on the IO scheduler and
        // results arrive on the main thread; retry(0) means only one attempt is made.
        ApiHolder.instance.weatherCalendarApi?.getCalendar(map)!!
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(0)
            .subscribe(object : ResponseObserver<WNZYCalendarDataBean>() {

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ResponseBase<WNZYCalendarDataBean>) {
                    super.onNext(t)
                    // Only code 200 with non-null data updates the cache and reaches the callback;
                    // any other response calls nothing here.
                    if (t.code == 200) {
                        if (t.data != null) {
                            val calendarData = t.data

                            val gson = Gson()

                            // The month is added to the map passed in, which is either the parsed
                            // cache or an empty map, so earlier months survive when the whole map
                            // is saved again.
                            calendarDataMap[date] = calendarData
                            val value = gson.toJson(calendarDataMap)
                            Log.d("response：", "" + value)

                            PrefsHelper.getInstance().putString(
                                "calendar_year_month_day_data",
                                value
                            )
                            callback.onSuccess(calendarData)
                        }
                    }
                }


                // onError only defers to ResponseObserver and calls nothing on callback.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onComplete() {
                }
            })
    }

    interface Callback2 {
        fun onSuccess(data: Any)
    }
}
