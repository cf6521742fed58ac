package app.ads.callback

import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Answer of the region look-up of the public IP (IpLookupCallback's second request): keeps the
 * province and the address line that it names.
 */
class OutNetIpCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.i("Taylor", "OutNetIP--whois失败" + e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body()?.string()
        Log.i("Taylor", "OutNetIP--whois成功 responseString:" + body)
        if (response.code() != 200 || body == null) return
        val json = try {
            JSONObject(body.trim())
        } catch (e: JSONException) {
            Log.i("Taylor", "OutNetIP--whois解析失败" + e.message)
            return
        }
        AppConfig.province = json.optString("pro")
        AppConfig.address = json.optString("addr")
    }
}
