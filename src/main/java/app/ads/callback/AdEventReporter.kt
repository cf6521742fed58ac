package app.ads.callback

import android.util.Log
import com.nordevio.tianqi.App
import com.umeng.analytics.MobclickAgent

/**
 * The app's reporter: here its ad events, sent as Umeng events.
 */
class AdEventReporter {

    companion object {
        /**
         * Reports one ad event: type 0 show, 1 click, 2 request, 3 loaded; the winning network
         * (adType), its slot (ecpm), the app's code id (slotId), the scene ("kaiping", "chaping",
         * "xinxiliu", "jilivoid"), the price (showEcpm) and the channel tag ("iapp").
         */
        @JvmStatic
        fun reportEvent(
            type: Int, adType: String, ecpm: String, slotId: String, adScene: String, showEcpm: String,
            showlevel: String, extraA: String = "0", extraB: String = "0"
        ) {
            Log.i("AdEventReporter", "$type $adType $ecpm $slotId $adScene $showEcpm $showlevel")
            val context = App.context ?: return
            MobclickAgent.onEventObject(
                context, "ad_event", mapOf(
                    "type" to type, "adn" to adType, "adn_slot" to ecpm, "code_id" to slotId,
                    "scene" to adScene, "ecpm" to showEcpm, "level" to showlevel, "a" to extraA, "b" to extraB
                )
            )
        }
    }
}
