/*
 * Shows fortune readings for one constellation over four time spans. initViews builds the tab
 * strip, the two lists and the header click, then fetches today's reading for the sign from
 * ZodiacHelper. Each tab selection sets timeIndex and fetches again with the key from getDayKey.
 * When a response arrives, requestFortune's callback reads timeIndex and fills one of three
 * layouts: star ratings and index fields for today or tomorrow, plain text rows for the week, and
 * colon-split rows for the month. Feed ads and the reward video load only while
 * AppConfig.isFirstLaunch is set.
 */
package com.nordevio.tianqi.view.fragment

import com.lxj.xpopup.core.PopupInfo
import ads.mediation.feed.FeedAdLoader
import ads.mediation.feed.RewardVideoHelper
import app.weather.api.ApiHolder
import app.ads.callback.AppConfig
import app.weather.core.util.CallbackObserver
import app.weather.core.util.RequestCallbacks
import app.ads.callback.RxEventBus
import app.ads.callback.ZodiacHelper
import app.weather.callback.FortuneConstellationListener
import app.weather.callback.FortuneFeedAdListener
import app.weather.callback.FortuneObserver
import app.weather.callback.FortuneDialogListener

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.core.BasePopupView
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.FortuneInfoShowAdapter
import com.nordevio.tianqi.base.BaseFragment
import com.nordevio.tianqi.bean.ResponseBase
import com.nordevio.tianqi.bean.WNZYConstellationData
import com.nordevio.tianqi.bean.WNZYConstellationFortune
import com.nordevio.tianqi.bean.WNZYFortuneDesInfoBean
import com.nordevio.tianqi.widget.FortuneConstellationPopup

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class WNZYFortuneFragment : BaseFragment() {
    /**
     * Index of the selected span: 0 today, 1 tomorrow, 2 week, 3 month. It matches both the tab
     * order and getDayKey. The response callback reads it when data arrives, not when the request
     * is sent, so it picks the layout for whichever tab is current at that moment.
     */
    var timeIndex: Int = 0
    /**
     * Built on the first header tap and kept, so later taps show the same popup again and do not
     * build a new one.
     */
    var constellationPopup: BasePopupView? = null
    /**
     * Backing list of the adapter on fortune_recycler_des. It is mutated in place and then
     * notifyDataSetChanged is called, because the adapter holds this same instance.
     */
    val fortuneDesList: ArrayList<WNZYFortuneDesInfoBean> by lazy { ArrayList<WNZYFortuneDesInfoBean>() }
    /**
     * Backing list of the interpretation adapter. The success callback clears and refills it for
     * every time span.
     */
    val explainList: ArrayList<WNZYFortuneDesInfoBean> by lazy { ArrayList<WNZYFortuneDesInfoBean>() }
    /**
     * Set only in initViews. A response callback that runs before initViews would hit an
     * uninitialized lateinit property.
     */
    lateinit var fortuneInfoShowAdapter: FortuneInfoShowAdapter

    /**
     * 解读adapter
     */
    lateinit var expainInfoShowAdapter: FortuneInfoShowAdapter
    /**
     * Holds the constellation name sent as consName. Tab changes reuse it, so switching spans
     * keeps the same sign.
     */
    var currentDate: String = ""

    /**
     * Subscription to the shared RxEventBus subject. It is disposed in onDestroy, not
     * onDestroyView, so it outlives view recreation.
     */
    var disposable: DisposableObserver<Any>? = null

    override fun getLayoutId(): Int {
        return R.layout.wnzy_fragment_luck
    }

    override fun initViews() {
        // The first tab added becomes selected before the listener below is attached, so no
        // selection event fires for it. The initial fetch is therefore made directly at the end of
        // this method.
        listOf("今天", "明天", "本周", "本月").forEach { day: String ->
            requireView().findViewById<TabLayout>(R.id.fortune_tl_time_item).addTab(
                requireView().findViewById<TabLayout>(R.id.fortune_tl_time_item).newTab().setText(
                    day
                )
            )
        }
        requireView().findViewById<TabLayout>(R.id.fortune_tl_time_item)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // The branches compare the tab text with the labels added above, so renaming a
                // label there silently stops that tab from fetching anything new. Only today and
                // tomorrow refresh the ad container's visibility; week and month leave it as it
                // was.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val day: CharSequence? = tab?.text
                    if (day == "今天") {
                        timeIndex = 0
                        updateAdContainer()
                        loadAd(this@WNZYFortuneFragment)
                    } else if (day == "明天") {
                        timeIndex = 1
                        updateAdContainer()
                        loadAd(this@WNZYFortuneFragment)
                    } else if (day == "本周") {
                        timeIndex = 2
                        loadAd(this@WNZYFortuneFragment)
                    } else if (day == "本月") {
                        timeIndex = 3
                        loadAd(this@WNZYFortuneFragment)
                    }
                    // Runs for every recognised label. An unmatched label keeps the old timeIndex
                    // and fetches that span again.
                    requestFortune(currentDate, getDayKey(timeIndex))

                    // During a first launch, choosing any tab other than the first sets the
                    // TabLayout's clickable flag to false.
                    if (AppConfig.isFirstLaunch && timeIndex != 0) {
                        requireView().findViewById<TabLayout>(R.id.fortune_tl_time_item)
                            .setClickable(false)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                // Tapping the tab that is already selected does nothing, so the data is not
                // refreshed.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        requireView().findViewById<RelativeLayout>(R.id.fortune_rl_head)
            .setOnClickListener { view: View? ->
                showConstellationPopup(
                    this,
                    view
                )
            }
        requireView().findViewById<RecyclerView>(R.id.fortune_recycler_des).setLayoutManager(
            LinearLayoutManager(
                requireActivity()
            )
        )
        fortuneInfoShowAdapter = FortuneInfoShowAdapter(
            requireActivity(),
            R.layout.wnzy_item_fortune_des, fortuneDesList
        )
        requireView().findViewById<RecyclerView>(R.id.fortune_recycler_des)
            .setAdapter(fortuneInfoShowAdapter)
        requireView().findViewById<RecyclerView>(R.id.fortune_recycler_explain)
            .setLayoutManager(LinearLayoutManager(requireActivity()))
        expainInfoShowAdapter = FortuneInfoShowAdapter(
            requireActivity(),
            2131492973, explainList
        )
        requireView().findViewById<RecyclerView>(R.id.fortune_recycler_explain)
            .setAdapter(expainInfoShowAdapter)

        //默认当前星座当前时间的运势
        val zodiacSign: String = ZodiacHelper.zodiacSign
        currentDate = zodiacSign
        timeIndex = 0
        // Sets currentDate first so later tab fetches use the same sign as this initial request.
        requestFortune(zodiacSign, getDayKey(timeIndex))
        // FortuneObserver gets this fragment, so events on the bus can act on it until onDestroy
        // disposes the subscription.
        disposable = RxEventBus.subject.subscribeWith(FortuneObserver(this))
    }

    /**
     * Sends consName and type to getConstellation, with results delivered on the main thread.
     * retry(0L) means a failed request is never resubscribed, and onFailure leaves the screen
     * unchanged.
     */
    fun requestFortune(zodiacSign: String, requestKey: String) {
        /**
         * type:
         * 今天today	明天tomorrow	本周week	本月month
         */
        val callback: RequestCallbacks.ReportCallback = object : RequestCallbacks.ReportCallback {
            override fun onSuccess(t: Any) {
                if (this@WNZYFortuneFragment.view == null) return
                // The callback casts its payload directly, so anything other than this bean throws
                // a ClassCastException inside the callback. Every view lookup goes through
                // requireView(), and a response that arrives after the view has been destroyed
                // is ignored.
                val data = t as WNZYConstellationData
                requireView().findViewById<TextView>(R.id.fortune_tv_constellation_name)
                    .setText(data.name)
                val constellationTime =
                    requireView().findViewById<TextView>(R.id.fortune_tv_constellation_time)
                // Maps the returned name to its date range. A name not in the table clears the
                // text rather than keeping the previous sign's range.
                when (data.name) {
                    "白羊座" -> constellationTime.setText("3.21-4.19")
                    "金牛座" -> constellationTime.setText("4.20-5.20")
                    "双子座" -> constellationTime.setText("5.21-6.21")
                    "巨蟹座" -> constellationTime.setText("6.22-7.22")
                    "狮子座" -> constellationTime.setText("7.23-8.22")
                    "处女座" -> constellationTime.setText("8.23-9.22")
                    "天秤座" -> constellationTime.setText("9.23-10.23")
                    "天蝎座" -> constellationTime.setText("10.24-11.22")
                    "射手座" -> constellationTime.setText("11.23-12.21")
                    "摩羯座" -> constellationTime.setText("12.22-1.19")
                    "水瓶座" -> constellationTime.setText("1.20-2.18")
                    "双鱼座" -> constellationTime.setText("2.19-3.20")
                    else -> {
                        constellationTime.setText("")
                    }
                }
                /**
                 * health	健康运势
                 * love	爱情运势
                 * money	财务运势
                 * work	工作运势
                 */
                if (timeIndex == 0 || timeIndex == 1) {
                    requireView().findViewById<LinearLayout>(R.id.fortune_ll_horizontal_layout)
                        .setVisibility(View.VISIBLE)
                    requireView().findViewById<View>(R.id.fortune_vw_line)
                        .setVisibility(View.VISIBLE)
                    requireView().findViewById<View>(R.id.fortune_vw_line1)
                        .setVisibility(View.VISIBLE)
                    requireView().findViewById<LinearLayout>(R.id.fortune_ll_head_block)
                        .setVisibility(View.VISIBLE)
                    fortuneDesList.clear()
                    fortuneInfoShowAdapter.notifyDataSetChanged()
                    requireView().findViewById<TextView>(R.id.fortune_tv_health_index)
                        .setText(data.health + "%")
                    requireView().findViewById<TextView>(R.id.fortune_tv_lucky_color)
                        .setText(data.color)
                    requireView().findViewById<TextView>(R.id.fortune_tv_mate)
                        .setText(data.qFriend)
                    requireView().findViewById<TextView>(R.id.fortune_tv_lucky_number)
                        .setText(data.number)
                    explainList.clear()
                    if (data.summary != null) {
                        explainList.add(
                            WNZYFortuneDesInfoBean("解读运势", data.summary)
                        )
                    }
                    expainInfoShowAdapter.notifyDataSetChanged()
                    try {
                        val loveStar =
                            requireView().findViewById<RatingBar>(R.id.fortune_rating_love)
                        // A percentage becomes whole stars by truncation: "80" gives 80 / 100 × 5
                        // = 4.0, or 4 stars, and "73" gives 3.65, or 3 stars. A null or
                        // non-numeric value throws, the catch swallows it, and that bar and every
                        // later one keep their old values.
                        val lovePoint = (data.love!!
                            .toDouble() / 100 * 5)
                        loveStar.setRating(lovePoint.toInt().toFloat())
                        val moneyStar =
                            requireView().findViewById<RatingBar>(R.id.fortune_rating_financial_investment)
                        val moneyPoint = (data.money!!
                            .toDouble() / 100 * 5)
                        moneyStar.setRating(moneyPoint.toInt().toFloat())
                        val workStar =
                            requireView().findViewById<RatingBar>(R.id.fortune_rating_working_conditions)
                        val workPoint = (data.work!!
                            .toDouble() / 100 * 5)
                        workStar.setRating(workPoint.toInt().toFloat())
                        val allStar: RatingBar =
                            requireView().findViewById<RatingBar>(R.id.fortune_rb_total_constellation)
                        val allPoint: Double = data.all!!.toDouble() / 100 * 5
                        allStar.setRating(allPoint.toInt().toFloat())
                        // Shows the same truncated star count as the overall bar, not the raw
                        // percentage.
                        requireView().findViewById<TextView>(R.id.fortune_tv_comprehensive_content)
                            .setText((allPoint.toInt()).toString())
                    } catch (ignored: Exception) {
                    }
                } else if (timeIndex == 2) {
                    requireView().findViewById<LinearLayout>(R.id.fortune_ll_horizontal_layout)
                        .setVisibility(View.GONE)
                    requireView().findViewById<View>(R.id.fortune_vw_line)
                        .setVisibility(View.GONE)
                    requireView().findViewById<View>(R.id.fortune_vw_line1)
                        .setVisibility(View.GONE)
                    requireView().findViewById<LinearLayout>(R.id.fortune_ll_head_block)
                        .setVisibility(View.GONE)

                    // For the week, each non-null field is listed verbatim under a fixed heading,
                    // in a fixed order. fortuneDesList is not cleared in this branch.
                    explainList.clear()
                    if (data.summary != null) {
                        explainList.add(
                            WNZYFortuneDesInfoBean("解读运势", data.summary)
                        )
                    }
                    if (data.health != null) {
                        explainList.add(
                            WNZYFortuneDesInfoBean("健康", data.health)
                        )
                    }
                    if (data.job != null) {
                        explainList.add(
                            WNZYFortuneDesInfoBean("职业", data.job)
                        )
                    }
                    if (data.love != null) {
                        explainList.add(
                            WNZYFortuneDesInfoBean("恋情", data.love)
                        )
                    }
                    if (data.money != null) {
                        explainList.add(
                            WNZYFortuneDesInfoBean("财运", data.money)
                        )
                    }
                    if (data.work != null) {
                        explainList.add(
                            WNZYFortuneDesInfoBean("工作", data.work)
                        )
                    }
                    expainInfoShowAdapter.notifyDataSetChanged()
                } else {
                    //本月
                    requireView().findViewById<View>(R.id.fortune_vw_line)
                        .setVisibility(View.GONE)
                    requireView().findViewById<LinearLayout>(R.id.fortune_ll_horizontal_layout)
                        .setVisibility(View.GONE)
                    requireView().findViewById<View>(R.id.fortune_vw_line1)
                        .setVisibility(View.GONE)
                    requireView().findViewById<LinearLayout>(R.id.fortune_ll_head_block)
                        .setVisibility(View.GONE)
                    fortuneDesList.clear()
                    fortuneInfoShowAdapter.notifyDataSetChanged()
                    explainList.clear()
                    if (data.all != null) {
                        // 形如“41%：内容”，[0]为百分比，[1]为内容
                        val allArray: List<String> =
                            data.all!!.split("：")
                        if (allArray.size > 1) {
                            explainList.add(
                                WNZYFortuneDesInfoBean(
                                    "解读运势",
                                    allArray[1]
                                )
                            )
                        }
                    }

                    // Each field is split on the full-width colon. "A：B" becomes heading A with
                    // body B. A value without that colon gives a single element and is skipped.
                    // "A：B：C" keeps only B.
                    if (data.health != null) {
                        val healthArray: List<String> =
                            data.health!!.split("：")
                        if (healthArray.size > 1) {
                            explainList.add(
                                WNZYFortuneDesInfoBean(
                                    healthArray[0],
                                    healthArray[1]
                                )
                            )
                        }
                    }
                    if (data.love != null) {
                        val loveArray: List<String> =
                            data.love!!.split("：")
                        if (loveArray.size > 1) {
                            explainList.add(
                                WNZYFortuneDesInfoBean(
                                    loveArray[0],
                                    loveArray[1]
                                )
                            )
                        }
                    }
                    if (data.money != null) {
                        val moneyArray: List<String> =
                            data.money!!.split("：")
                        if (moneyArray.size > 1) {
                            explainList.add(
                                WNZYFortuneDesInfoBean(
                                    moneyArray[0],
                                    moneyArray[1]
                                )
                            )
                        }
                    }
                    if (data.work != null) {
                        val workArray: List<String> =
                            data.work!!.split("：")
                        if (workArray.size > 1) {
                            explainList.add(
                                WNZYFortuneDesInfoBean(
                                    workArray[0],
                                    workArray[1]
                                )
                            )
                        }
                    }
                    expainInfoShowAdapter.notifyDataSetChanged()
                }
                // Runs after every successful response. On a first launch, a tab change therefore
                // requests a feed ad twice: once on selection and again here.
                loadAd(this@WNZYFortuneFragment)
            }

            override fun onFailure() {
            }
        }
        val map: MutableMap<String, String> =
            HashMap()
        map["consName"] = zodiacSign
        map["type"] = requestKey
        val observable: Observable<ResponseBase<WNZYConstellationFortune>> =
            ApiHolder.SingletonHolder.holder.api?.getConstellation(map)!!
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(0L).subscribe(CallbackObserver(callback))
    }

    /**
     * Indexes outside 0..3 give an empty key, which would then be sent as the type parameter.
     */
    fun getDayKey(index: Int): String {
        when (index) {
            0 -> return "today"
            1 -> return "tomorrow"
            2 -> return "week"
            3 -> return "month"
            else -> return ""
        }
    }

    /**
     * The third feed container is visible only during a first launch and hidden otherwise. Both
     * onResume and the today/tomorrow tabs call this.
     */
    fun updateAdContainer() {
        if (AppConfig.isFirstLaunch) {
            requireView().findViewById<FrameLayout>(R.id.feed_container_three)
                .setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<FrameLayout>(R.id.feed_container_three)
                .setVisibility(View.GONE)
        }
    }

    override fun clearViews() {
    }

    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        // Visibility is set before super.onResume, so the container state is correct whenever the
        // fragment comes back to the foreground.
        updateAdContainer()
        super.onResume()
    }


    companion object {
        /**
         * This does nothing unless it is the first launch and the fragment is still attached to an
         * activity. FeedAdLoader keeps the listener and activity, so the last caller replaces the
         * earlier ones.
         */
        fun loadAd(feedFragment: WNZYFortuneFragment) {
            if (AppConfig.isFirstLaunch) {
                val activity: FragmentActivity? = feedFragment.getActivity()
                if (activity != null) {
                    val listener =
                        FortuneFeedAdListener(feedFragment, activity)
                    FeedAdLoader.listener = listener
                    FeedAdLoader.context = activity
                    FeedAdLoader.load()
                }
            }
        }

        /**
         * 选择星座
         */
        fun showConstellationPopup(feedFragment: WNZYFortuneFragment, view: View?) {
            // On a first launch, the reward video listener and activity are registered and a
            // reward is loaded only when the popup is created, not when an existing popup is shown
            // again.
            if (feedFragment.constellationPopup == null) {
                if (AppConfig.isFirstLaunch) {
                    RewardVideoHelper.rewardListener = FortuneDialogListener(feedFragment)
                    RewardVideoHelper.rewardActivity = feedFragment.requireActivity()
                    RewardVideoHelper.loadReward("")
                }
                val constellationPopup = FortuneConstellationPopup(feedFragment.requireActivity())
                constellationPopup.setListener(FortuneConstellationListener(feedFragment))
                val popupInfo = PopupInfo()
                popupInfo.highlightBound = false
                popupInfo.hasShadowBg = false
                // The popup uses XPopup's view mode with no shadow and no highlight, and the back
                // button dismisses it. The instance survives dismissal and is shown again from the
                // else branch.
                popupInfo.isViewMode = true
                popupInfo.dismissOnBackPressed = true
                constellationPopup.popupInfo = popupInfo
                constellationPopup.show()
                feedFragment.constellationPopup = constellationPopup
            } else {
                feedFragment.constellationPopup!!.show()
            }
        }
    }
}
