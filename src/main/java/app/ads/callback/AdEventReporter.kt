package app.ads.callback

import android.content.Context
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import app.event.ActiveEvent
import app.weather.api.ApiHolder
import app.weather.api.ResponseObserver
import app.weather.core.util.CallbackObserver
import com.google.gson.Gson
import com.nordevio.tianqi.App
import com.umeng.analytics.MobclickAgent
import com.nordevio.tianqi.bean.ResponseBase
import com.nordevio.tianqi.bean.WNZYStartRet
import com.nordevio.tianqi.bean.WNZYWhiteListBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

/**
 * The app's reporter to its server: install registration, user-status reports and the whitelist
 * password. The install answer (WNZYStartRet) is kept in prefs for the calls that read it later.
 * Ad events go to Umeng.
 */
class AdEventReporter {

    /** The response observers' result callback under the name most screens use. */
    interface ReportCallback : LocFileReader.Callback

    companion object {
        private const val START_RET_KEY = "start_ret"
        private var startRet: WNZYStartRet? = null

        private fun jsonBody(vararg fields: Pair<String, String>): RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(mapOf(*fields)))

        /**
         * Registers this install; its ids and switches are stored, then ActiveEvent(true, source)
         * is posted, or ActiveEvent(false, source) when the call fails.
         */
        fun reportInstall(context: Context, source: Int) {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
            ApiHolder.instance.api.postInstall(
                jsonBody("androidId" to androidId, "packageName" to context.packageName,
                    "channel" to AppSettings.getCurrChannel())
            ).subscribeOn(Schedulers.io()).subscribe(CallbackObserver(object : ReportCallback {
                override fun onSuccess(result: Any) {
                    DeviceIds.reported = true
                    saveStartRet(result as WNZYStartRet)
                    EventBus.getDefault().post(ActiveEvent(true, source))
                }

                override fun onFailure() {
                    DeviceIds.reported = true
                    EventBus.getDefault().post(ActiveEvent(false, source))
                }
            }))
        }

        private fun saveStartRet(ret: WNZYStartRet) {
            startRet = ret
            val prefs = PrefsHelper.getInstance()
            prefs.putString(START_RET_KEY, Gson().toJson(ret))
            prefs.putString("djId", ret.djId)
            prefs.putString("riseId", ret.riseId)
            prefs.putString("is_white_list_state", ret.whiteListState)
            AppSettings.setCheckFlag(ret.isCheck)
            AppSettings.setShowAd(ret.isShowAd)
        }

        /** The last install answer; an empty one (appId null) before any install. */
        fun getStartRet(): WNZYStartRet = startRet
            ?: Gson().fromJson(PrefsHelper.getInstance().getString2(START_RET_KEY), WNZYStartRet::class.java)
            ?: WNZYStartRet()

        /** Reports the user's status to the server. */
        fun report() {
            ApiHolder.instance.api.postReport(
                jsonBody("djId" to AppSettings.getDjId(), "riseId" to AppSettings.getRiseId())
            ).subscribeOn(Schedulers.io()).subscribe(PassThroughObserver())
        }

        /**
         * Sends the whitelist password; an accepted one stores the whitelist state. The server's
         * message is shown either way.
         */
        fun checkPassword(password: String) {
            ApiHolder.instance.api.postAddWhiteList(
                jsonBody("djId" to AppSettings.getDjId(), "password" to password)
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<WNZYWhiteListBean>() {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(response: ResponseBase<WNZYWhiteListBean>) {
                        super.onNext(response)
                        if (response.code == 200) {
                            PrefsHelper.getInstance().putString("is_white_list_state", response.data.whiteListState)
                        }
                        Toast.makeText(App.getContext(), response.msg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onComplete() {
                    }
                })
        }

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
