/*
 * Fills a panel of life-index entries from a LifrProBean result and makes each entry tappable. The
 * result arrives through onSuccess, is cast, and is handed to bindLevels through the fragment's
 * handler, so every view write runs on that handler's thread. bindLevels sets each entry's level
 * on one of the fragment's text views and registers a click listener on the matching row. Each
 * listener calls one show…Tip helper, which opens WNZY40DayWeatherFragment.showShengHuoDialog with
 * that entry's name, desc and a fixed icon. The fragment is the only shared state, and its views
 * must exist when the posted work runs, because missing views are skipped without error.
 */
package app.weather.callback

import android.view.View
import android.widget.RelativeLayout
import app.ads.callback.AdEventReporter
import com.nordevio.tianqi.R
import com.nordevio.tianqi.bean.LifrProBean
import com.nordevio.tianqi.view.fragment.WNZY40DayWeatherFragment

/**
 * Holds the fragment whose views and handler every bind targets. The same listener can deliver
 * several results, and each one re-binds that same fragment.
 */
class LifeIndexListener(val fragment: WNZY40DayWeatherFragment) : AdEventReporter.ReportCallback {

    /**
     * Runs only inside the block posted by onSuccess. Each text view is nullable and written
     * through ?., so a view that does not exist yet keeps its old text instead of failing. The
     * pairing written here alone decides which level shows where; for example, ziwaixian.level
     * lands in sunriseView.
     */
    private fun bindLevels(fragment: WNZY40DayWeatherFragment, bean: LifrProBean) {
        fragment.sunriseView?.text = bean.data.ziwaixian.level
        fragment.uvView?.text = bean.data.chuanyi.level
        fragment.moonriseView?.text = bean.data.ganmao.level
        fragment.sunsetView?.text = bean.data.shushidu.level
        fragment.moonsetView?.text = bean.data.yundong.level
        fragment.feelsLikeView?.text = bean.data.xiche.level
        fragment.visibilityView?.text = bean.data.yusan.level
        fragment.dewPointView?.text = bean.data.lvyou.level
        fragment.cloudView?.text = bean.data.chenlian.level
        fragment.forecastView2?.text = bean.data.diaoyu.level
        fragment.forecastView3?.text = bean.data.fangshai.level
        fragment.forecastView4?.text = bean.data.kouzhao.level
        // Each view receives exactly one value, so the order of these writes has no effect on the
        // result.
        fragment.forecastView1?.text = bean.data.fengzheng.level
        fragment.forecastView5?.text = bean.data.fenghan.level
        fragment.forecastView6?.text = bean.data.ganzao.level
        fragment.forecastView8?.text = bean.data.guomin.level
        fragment.forecastView7?.text = bean.data.guangjie.level
        fragment.forecastView9?.text = bean.data.huazhuang.level
        // Rows are looked up in fragment.view at bind time. If the fragment has no view yet, the
        // ?. chain yields null and no row gets a listener. Each lambda captures this bean, and
        // setOnClickListener replaces any earlier listener on the row, so after a later onSuccess
        // a tap shows the newest data.
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_lvyou)?.setOnClickListener {
            showLvyouTip(
                fragment,
                bean,
                it
            )
        }
        // A row id missing from the current layout makes findViewById return null, so that entry
        // gets no tap handler while the other rows still bind.
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_wzx)?.setOnClickListener {
            showZiwaixianTip(
                fragment,
                bean,
                it
            )
        }
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_cyzs)?.setOnClickListener {
            showChuanyiTip(
                fragment,
                bean,
                it
            )
        }
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_gm)?.setOnClickListener {
            showGanmaoTip(
                fragment,
                bean,
                it
            )
        }
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_ssd)?.setOnClickListener {
            showShushiduTip(
                fragment,
                bean,
                it
            )
        }
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_yd)?.setOnClickListener {
            showYundongTip(
                fragment,
                bean,
                it
            )
        }
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_xczs)?.setOnClickListener {
            showXicheTip(
                fragment,
                bean,
                it
            )
        }
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_ys)?.setOnClickListener {
            showYusanTip(
                fragment,
                bean,
                it
            )
        }
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_fsl)?.setOnClickListener {
            showFangshaiTip(
                fragment,
                bean,
                it
            )
        }
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_diaoyu)?.setOnClickListener {
            showDiaoyuTip(
                fragment,
                bean,
                it
            )
        }
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_clzs)?.setOnClickListener {
            showChenlianTip(
                fragment,
                bean,
                it
            )
        }
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_kz)?.setOnClickListener {
            showKouzhaoTip(
                fragment,
                bean,
                it
            )
        }
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_fzjc)?.setOnClickListener {
            showFengzhengTip(
                fragment,
                bean,
                it
            )
        }
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_fhjc)?.setOnClickListener {
            showFenghanTip(
                fragment,
                bean,
                it
            )
        }
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_gzjc)?.setOnClickListener {
            showGanzaoTip(
                fragment,
                bean,
                it
            )
        }
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_gmjc)?.setOnClickListener {
            showGuominTip(
                fragment,
                bean,
                it
            )
        }
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_gjjc)?.setOnClickListener {
            showGuangjieTip(
                fragment,
                bean,
                it
            )
        }
        // This is the last row bound. Adding an entry needs three changes: a level line above, a
        // row lookup here, and a helper with its drawable below.
        fragment.view?.findViewById<RelativeLayout>(R.id.rl_hzjc)?.setOnClickListener {
            showHuazhuangTip(
                fragment,
                bean,
                it
            )
        }
    }

    /**
     * Every show…Tip helper has the same shape. It reads the entry's name and desc from the bean
     * captured at bind time, not from any newer result, and passes them with a fixed drawable to
     * the fragment's static dialog method. The View argument is the tapped row.
     */
    private fun showHuazhuangTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        // showShengHuoDialog is called on the fragment class and receives the fragment as an
        // argument, so the helper uses no state of this listener.
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.huazhuang.name,
            bean.data.huazhuang.desc,
            R.drawable.huazhuang_icon
        )
    }

    private fun showGuangjieTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.guangjie.name,
            bean.data.guangjie.desc,
            R.drawable.guangjiao_icon
        )
    }

    private fun showGuominTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.guomin.name,
            bean.data.guomin.desc,
            R.drawable.guomin_icon
        )
    }

    private fun showGanzaoTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.ganzao.name,
            bean.data.ganzao.desc,
            R.drawable.ganzao_icon
        )
    }

    private fun showFenghanTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.fenghan.name,
            bean.data.fenghan.desc,
            R.drawable.feng_han_icon
        )
    }

    private fun showFengzhengTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.fengzheng.name,
            bean.data.fengzheng.desc,
            R.drawable.fengzheng_icon
        )
    }

    private fun showChenlianTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.chenlian.name,
            bean.data.chenlian.desc,
            R.drawable.chenlian_icon
        )
    }

    private fun showKouzhaoTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.kouzhao.name,
            bean.data.kouzhao.desc,
            R.drawable.kouzhao_icon
        )
    }

    private fun showDiaoyuTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.diaoyu.name,
            bean.data.diaoyu.desc,
            R.drawable.diaoyu_icon
        )
    }

    private fun showFangshaiTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.fangshai.name,
            bean.data.fangshai.desc,
            R.drawable.fangshai_icon
        )
    }

    private fun showYusanTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.yusan.name,
            bean.data.yusan.desc,
            R.drawable.yusan_icon
        )
    }

    private fun showXicheTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.xiche.name,
            bean.data.xiche.desc,
            R.drawable.xiche_icon
        )
    }

    private fun showYundongTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.yundong.name,
            bean.data.yundong.desc,
            R.drawable.yundong_icon
        )
    }

    private fun showShushiduTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.shushidu.name,
            bean.data.shushidu.desc,
            R.drawable.shushidu_icon
        )
    }

    private fun showGanmaoTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.ganmao.name,
            bean.data.ganmao.desc,
            R.drawable.ganmao_icon
        )
    }

    private fun showChuanyiTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.chuanyi.name,
            bean.data.chuanyi.desc,
            R.drawable.chuanyi_icon
        )
    }

    private fun showZiwaixianTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.ziwaixian.name,
            bean.data.ziwaixian.desc,
            R.drawable.zwx_icon
        )
    }

    private fun showLvyouTip(fragment: WNZY40DayWeatherFragment, bean: LifrProBean, it: View) {
        WNZY40DayWeatherFragment.showShengHuoDialog(
            fragment,
            bean.data.lvyou.name,
            bean.data.lvyou.desc,
            R.drawable.lvyou_icon
        )
    }


    /**
     * t arrives untyped. If the result is anything other than a LifrProBean, the cast throws
     * ClassCastException on the calling thread before anything is posted. Only the bind is posted:
     * the cast and the capture of levelBean happen at once, while the view work waits for the
     * handler.
     */
    override fun onSuccess(t: Any) {
        var levelBean = t as LifrProBean
        // fragment.handler is read at success time. The posted block keeps the fragment and the
        // bean until it runs, and it still runs if the fragment has lost its view; in that case
        // every ?. call in bindLevels skips.
        fragment.handler.post {
            bindLevels(fragment, levelBean)
        }
    }

    /**
     * Does nothing on failure. The views keep whatever text and listeners an earlier success left,
     * or stay unset if no success came.
     */
    override fun onFailure() {

    }

}
