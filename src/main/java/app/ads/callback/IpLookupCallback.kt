/*
 * Handles the first step of a two-request chain: it stores the public IP from the first response
 * in AppConfig, then queries the region host with it and hands that result to OutNetIpCallback.
 */
package app.ads.callback

import android.util.Log
import com.nordevio.tianqi.App
import com.nordevio.tianqi.R
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class IpLookupCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.i("Taylor", "OutNetIP--okhttp失败" + e.message)
    }

    override fun onResponse(call: Call, response: Response) {


        // The body is read before the status check because an OkHttp body can be consumed only
        // once, and the text is also logged.
        var responseString = response.body()?.string()
        Log.i("Taylor", "OutNetIP--okhttp成功 responseString:" + responseString)
        if (response.code() != 200 || responseString == null) return
        // Trimmed so a trailing newline does not end up in the next query string.
        AppConfig.ipAddress = responseString.trim()
        //请求基础公网ip
        var request = Request.Builder()
            .url("https://${App.getContext().getString(R.string.ip_region_host)}/ip.jsp?ip=${AppConfig.ipAddress}&json=true")
            .get()
            .build()
        var call = OkHttpClient().newCall(request)
        call.enqueue(OutNetIpCallback())


    }
}
