/*
 * Drives a calendar screen: on start it fetches festival and today-in-history lists, marks
 * holidays and workdays on an EmuiCalendar, and on each date change it stores the chosen date,
 * asks CalendarRepository for that month's data and fills the week, lunar and ganzhi texts from
 * the matching entry in dataList. Two RecyclerViews show adapters that wrap the fragment's lazily
 * created lists. Clicks open a date dialog or one of two detail activities, or post a tab change
 * event. An EventBus subscription is registered in initViews and removed in onDestroyView, and
 * while registered a SimpleEvent can trigger one feed ad load.
 */
package com.nordevio.tianqi.view.fragment

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobads.sdk.api.StyleParams
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.google.android.gms.ads.formats.NativeAdOptions
import com.necer.calendar.EmuiCalendar
import com.necer.enumeration.CheckModel
import com.necer.painter.InnerPainter
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.FestivalsAdapter
import com.nordevio.tianqi.adapter.TodayHistoryAdapter
import com.nordevio.tianqi.base.BaseFragment
import com.nordevio.tianqi.bean.WNZYCalendarDataBean
import com.nordevio.tianqi.bean.WNZYFestivalsBean
import com.nordevio.tianqi.bean.WNZYTodayHistoryBean
import com.nordevio.tianqi.view.activity.WNZYFestivalsActivity
import com.nordevio.tianqi.view.activity.WNZYTodayHistoryActivity
import app.ads.helper.AdViewHelper
import ads.mediation.feed.FeedAdCallback
import ads.mediation.feed.FeedAdHolder2
import app.event.ChangeHomeTabEvent
import app.event.SimpleEvent
import app.weather.api.ApiHolder
import app.ui.dialog.CalendarDialog
import app.weather.callback.CalendarDataListener
import app.weather.callback.CalendarFeedAdListener
import app.weather.callback.CalendarFestivalsListener
import app.weather.callback.CalendarSelectListener
import app.weather.callback.CalendarTodayHistoryListener
import app.ads.callback.AdEventReporter
import app.ads.callback.AppConfig
import app.ads.callback.CalendarRepository
import app.ads.callback.FestivalsCallback
import app.ads.callback.RxEventBus
import app.ads.callback.TodayHistoryCallback
import adapter.utils.ClockUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WNZYCalendarFragment() : BaseFragment() {
     val logTag: String = "CalendarFragment"
     /**
      * The list is created on first read of value; the festivals adapter is built on that same
      * instance in initViews.
      */
     val festivalsList = lazy { ArrayList<WNZYFestivalsBean.DataDTO>() }
     val todayHistoryList = lazy { ArrayList<WNZYTodayHistoryBean.ResultDTO>() }
     /**
      * Holds the checked day as "yyyy-MM-dd" text; it stays empty until the calendar first reports
      * a change, and both the date dialog and updateLunarInfo read it.
      */
     var selectedDate = ""
    /**
     * Posts to the main looper, so any message it handles runs on the UI thread.
     */
    private val handler = FragmentHandler(Looper.getMainLooper())
    lateinit var festivalsAdapter: FestivalsAdapter
    lateinit var todayHistoryAdapter: TodayHistoryAdapter
    /**
     * Per-day entries for a month; the date-change listener scans whatever list is stored here at
     * that moment, and null skips the scan.
     */
    var dataList: List<WNZYCalendarDataBean.DataDTO>? = null
    /**
     * Set only when a dataList entry matches selectedDate, and read by updateLunarInfo for the
     * week, lunar and ganzhi texts.
     */
    var selectedData: WNZYCalendarDataBean.DataDTO? = null

    override fun getLayoutId(): Int {
        return R.layout.wnzy_fragment_calendar
    }

    /**
     * Registration here must stay paired with the unregister in onDestroyView, or EventBus would
     * keep delivering to a fragment whose view is gone.
     */
    override fun initViews() {
        // 初始化 EventBus
        EventBus.getDefault().register(this)

        // Both requests subscribe on the io scheduler and deliver on the main thread, so the
        // listener callbacks may touch views; retry(0) means a failed request is not resubscribed.
        ApiHolder.instance.api?.getFestivalList()!!.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).retry(0).subscribe(FestivalsCallback(
                CalendarFestivalsListener(this)
            ))

        ApiHolder.instance.api?.getTodayHistory()!!.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).retry(0).subscribe(TodayHistoryCallback(
                CalendarTodayHistoryListener(this)
            ))

        requireView().findViewById<TextView>(R.id.tv_data_selection).setOnClickListener(onClickListener)

        requireView().findViewById<EmuiCalendar>(R.id.miui10Calendar).checkMode =
            CheckModel.SINGLE_DEFAULT_CHECKED
        // The cast throws ClassCastException if the calendar uses another painter type; the
        // holiday and workday lists from AppConfig go to this painter so it can mark those days.
        val gdtWrapper: InnerPainter = requireView().findViewById<EmuiCalendar>(R.id.miui10Calendar).calendarPainter as InnerPainter
        //标注节假日
        val holidayArrayList: ArrayList<String?> = AppConfig.holidayList
        val workdayArrayList: ArrayList<String?> = AppConfig.workdayList
        gdtWrapper.setLegalHolidayList(holidayArrayList, workdayArrayList)

        // Runs on every page or date change: it relabels the header as year and month, stores the
        // date, requests the new month's data, then looks for the day in the current dataList.
        requireView().findViewById<EmuiCalendar>(R.id.miui10Calendar).setOnCalendarChangedListener { baseCalendar, year, month, localDate, pointChange ->
            //切换 公历
            requireView().findViewById<TextView>(R.id.tv_data_selection).text = "$year" + "年" + "$month" + "月"
            //选中公历事件
            selectedDate = "$localDate"
            //加载日历数据
            CalendarRepository.loadCalendar("$year" + "/" + "$month", CalendarDataListener(this@WNZYCalendarFragment))
            // The DTO fields are zero-padded so they compare against the date text: yue 3, ri 7
            // and nian 2024 give "2024-03-07", the same "yyyy-MM-dd" form updateLunarInfo parses.
            dataList?.let {
                for (calendarDataDTO in it) {
                    val month1 = if (calendarDataDTO.yue.toInt() >= 10) "${calendarDataDTO.yue}" else "0${calendarDataDTO.yue}"
                    val day = if (calendarDataDTO.ri.toInt() >= 10) "${calendarDataDTO.ri}" else "0${calendarDataDTO.ri}"
                    // The loop does not stop at a match, so with duplicate dates the last matching
                    // entry becomes selectedData and the texts are filled once per match.
                    if ("${calendarDataDTO.nian}-$month1-$day" == "$localDate") {
                        selectedData = calendarDataDTO
                        updateLunarInfo()
                        Log.e(logTag, "calendarDataDTO::$selectedData")
                    }
                }
            }

            Log.d(logTag, "setOnCalendarChangedListener:::当前页面选中 $localDate" + "calendarDataList==" + dataList?.size)
        }

        // The adapter wraps the lazy list instance, so later changes to festivalsList.value appear
        // in the list view only once the adapter is notified.
        festivalsAdapter = FestivalsAdapter(R.layout.item_wnzy_festivals, festivalsList.value, requireActivity())
        requireView().findViewById<RecyclerView>(R.id.mListView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.mListView).adapter = festivalsAdapter
        requireView().findViewById<TextView>(R.id.tv_more).setOnClickListener(onClickListener)

        todayHistoryAdapter = TodayHistoryAdapter(R.layout.item_wnzy_today_history, todayHistoryList.value, requireActivity())
        requireView().findViewById<RecyclerView>(R.id.calendar_history_rv).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.calendar_history_rv).adapter = todayHistoryAdapter
        requireView().findViewById<TextView>(R.id.calendar_history_today_more_txt).setOnClickListener(onClickListener)
        requireView().findViewById<RelativeLayout>(R.id.calendar_rl_weather_block).setOnClickListener(onClickListener)
    }

    /**
     * This property is set up when the fragment is constructed, before initViews runs, so it is
     * never null when initViews attaches it to the views.
     */
    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.tv_data_selection -> {
                activity?.let { activity ->
                    CalendarDialog(activity, selectedDate).apply {
                        dateListener = CalendarSelectListener(this@WNZYCalendarFragment)
                    }.show()
                }
            }
            R.id.tv_more -> {
                WNZYFestivalsActivity.startActivity(requireActivity())
            }
            R.id.calendar_history_today_more_txt -> {
                WNZYTodayHistoryActivity.startActivity(requireActivity())
            }
            R.id.calendar_rl_weather_block -> {
                // Posts on the RxEventBus subject rather than EventBus, so only subscribers of
                // that subject receive the tab change.
                RxEventBus.subject.onNext(ChangeHomeTabEvent(5))
            }
        }
    }

    /**
     * Fills three texts from selectedDate and selectedData; a ParseException leaves the week text
     * unchanged, but the lunar and ganzhi texts are still set.
     */
    fun updateLunarInfo() {
        val format = SimpleDateFormat("yyyy-MM-dd")
        try {
            // Parsing uses the "yyyy-MM-dd" pattern that the date-change listener produces for
            // selectedDate.
            val date: Date = format.parse(selectedDate)
            val calendar = Calendar.getInstance()
            //一周从哪一天开始 默认是周日
            calendar.firstDayOfWeek = Calendar.MONDAY
            // Setting the time two lines below replaces this day-of-week value, so the week number
            // depends only on the first-day and minimal-days settings.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            //设置第一周大于几天是第一周
            calendar.minimalDaysInFirstWeek = 7
            //当前第几周
            calendar.time = date
            val week = calendar[Calendar.WEEK_OF_YEAR]
            // When selectedData is null, the safe call plus toString() puts the literal "null"
            // into the text, and the same happens in the ganzhi line below.
            requireView().findViewById<TextView>(R.id.tv_which_week).text = "第" + week + "周 " + selectedData?.dddd.toString() + " 宜忌"
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // A null result from getnYueri() is passed to setText, which shows empty text.
        requireView().findViewById<TextView>(R.id.tv_lunar_date).text = selectedData?.getnYueri()
        requireView().findViewById<TextView>(R.id.tv_zodiac).text =
            (selectedData?.gzNian.toString() + "年 " + "${selectedData?.gzYue.toString()}月 " + "${selectedData?.gzRi.toString()}日 " + "[属" +selectedData?.shengxiao.toString()+ "]")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Unregisters here, not in onDestroy, to match the view-scoped registration done in
        // initViews.
        super.onDestroyView()
        // 用完毕再注销
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageSimpleEvent(message: SimpleEvent) {
        // Only the value 2 is handled; any other SimpleEvent is ignored.
        when (message.simple) {
            2 -> {
                if (AppConfig.isFirstLaunch) {
                    // FeedAdHolder2 keeps the context and listener in shared fields, and they must
                    // be set before the load, because the request reads FeedAdHolder2.context for
                    // the ad native and the image size.
                    activity?.let { activity ->
                        FeedAdHolder2.context = activity
                        FeedAdHolder2.mListener = CalendarFeedAdListener(this, activity)

                        if (AppConfig.isFirstLaunch) {
                            /****************穿山甲 START***************/
                            TTAdSdk.getAdManager().createAdNative(FeedAdHolder2.context).loadFeedAd(
                                AdViewHelper.createAdSlotBuilder("YOUR_FEED_AD_CODE_ID")
                                    .setImageAcceptedSize(
                                        (ClockUtil.getScreenWidth(FeedAdHolder2.context) - ClockUtil.dpToPx(FeedAdHolder2.context, 65f).toInt()), ClockUtil.dpToPx(
                                            FeedAdHolder2.context, 0f
                                        ).toInt()
                                    )
                                    .setAdCount(1)
                                    .setUserID("1234")
                                    .setOrientation(1) //设置期望视频播放的方向
                                    .setMediationAdSlot(
                                        MediationAdSlot.Builder()
                                            .setExtraObject("pangle", "pangle media_extra")
                                            .setExtraObject("gdt", "gdt custom data")
                                            .setExtraObject("ks", "ks custom data")
                                            .setExtraObject("gromoreExtra", "gromore serverside verify extra data")
                                            .setExtraObject("key_admob_native_options", NativeAdOptions.Builder().build())
                                            .setExtraObject("key_baidu_cache_video_only_wifi", true)
                                            .setExtraObject("key_baidu_request_parameters", AdViewHelper.createRequestParameters())
                                            .setExtraObject("key_baidu_native_smart_opt_style_params", StyleParams.Builder().build())
                                            .setExtraObject("key_gdt_min_video_duration", 1000)
                                            .setExtraObject("key_gdt_max_video_duration", 2000)
                                            .setExtraObject("key_gdt_video_option", AdViewHelper.createVideoOption())
                                            .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
                                            .setMuted(true)
                                            .setVolume(0.7f)
                                            .setUseSurfaceView(true)
                                            .setBidNotify(true)
                                            .setScenarioId("scenarioid")
                                            .setSplashShakeButton(true)
                                            .setSplashPreLoad(true)
                                            .setRewardName("rewardname") //奖励的名称
                                            .setRewardAmount(500) //奖励的数量
                                            .setAllowShowCloseBtn(true) //是否允许显示广告的关闭按钮
                                            .build())
                                    .build(), FeedAdCallback()
                            )
                            /****************穿山甲 END***************/
                            AdEventReporter.reportEvent(
                                2,
                                "GroMore",
                                "",
                                "YOUR_FEED_AD_CODE_ID",
                                "xinxiliu",
                                "",
                                "iapp",
                                "0",
                                "0"
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Declared internal and not inner, so it holds no reference to the fragment.
     */
    internal class FragmentHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only what 1001 is acted on; obj must be a String, otherwise the cast throws
            // ClassCastException.
            if (msg.what == 1001) {
                val data = msg.obj as String
                Log.e("Kotlin", "接收通过sendEmptyMessageDelayed()发送过来的消息")
            }
        }
    }

}
