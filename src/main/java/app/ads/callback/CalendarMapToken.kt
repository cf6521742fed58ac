/*
 * Gives Gson the full generic map type for the cached calendar JSON.
 */
package app.ads.callback

import com.google.gson.reflect.TypeToken
import com.nordevio.tianqi.bean.WNZYCalendarDataBean

class CalendarMapToken : TypeToken<HashMap<String, WNZYCalendarDataBean>>() {}
