/*
 * Requests fortune data for the fragment's current date and time slot when the reward ad loads,
 * and again when it shows; completion, reward and close events do nothing.
 */
package app.weather.callback

import ads.mediation.feed.RewardVideoHelper
import com.nordevio.tianqi.view.fragment.WNZYFortuneFragment

/**
 * 功能：运势页面的广告回调监听类
 * 适用页面：Fragment页面
 */
class FortuneDialogListener(
    private val fragment: WNZYFortuneFragment
) : RewardVideoHelper.ModeSetter {
    /**
     * This and onAdShow send the same request, so it goes out twice when both fire. The request
     * never waits for onRewardVerify.
     */
    override fun onAdLoad() {
        fragment.requestFortune(
            fragment.currentDate,
            fragment.getDayKey(fragment.timeIndex)
        )
    }

    override fun onVideoComplete() {
    }

    override fun onAdShow() {
        // 广告显示时请求运势数据
        fragment.requestFortune(
            fragment.currentDate,
            fragment.getDayKey(fragment.timeIndex)
        )
    }

    override fun onRewardVerify() {
    }

    override fun onAdClose() {
    }
}
