/*
 * Lists today-in-history entries, each with a shortened date and a title. When showAd is true, the
 * third row also serves as a feed ad slot. Ads go through the shared FeedAdHolder, whose listener
 * and context are set from this adapter before load is called.
 */
package com.nordevio.tianqi.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ads.mediation.feed.FeedAdHolder
import app.ad.mediation.ui.FeedAdShower
import app.ads.callback.AppConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordevio.tianqi.R
import com.nordevio.tianqi.bean.WNZYTodayHistoryBean

class TodayHistoryAdapter(itemLayoutId:Int,dataList:List<WNZYTodayHistoryBean.ResultDTO>?,val activity: Activity,var showAd:Boolean=false) :BaseQuickAdapter<WNZYTodayHistoryBean.ResultDTO, BaseViewHolder>(itemLayoutId,dataList as MutableList<WNZYTodayHistoryBean.ResultDTO>?){
    override fun convert(holder: BaseViewHolder, item: WNZYTodayHistoryBean.ResultDTO) {
        val  result=item?.date
        // This keeps the text up to the first 年 and adds 年 back. For example, "1949年10月1日" splits
        // into "1949" and "10月1日", and the row shows "1949年". A date without 年 splits into one
        // piece and is shown whole.
        val  find=result?.split("年")
        if(find != null && find.size >1){
            holder.getView<TextView>(R.id.tvDate).text =find[0] + "年"
        }else{
            holder.getView<TextView>(R.id.tvDate).text =result
        }
        if(showAd){
            val adContainer=holder.getView<FrameLayout>(R.id.adContainer);
            // Only the row at position 2 shows the container. Every other row hides it, so a
            // recycled row does not keep showing the ad space.
            if(holder.position==2){
                adContainer.visibility=View.VISIBLE
                // An ad is loaded here only when AppConfig.isFirstLaunch is true; otherwise the
                // container is shown with no load call from this adapter.
                if(AppConfig.isFirstLaunch){
                    if (activity!=null){
                        FeedAdHolder.listener=FeedAdShower(adContainer,activity);
                        FeedAdHolder.context=activity
                    }
                    FeedAdHolder.load()

                }

            }else{
                adContainer.visibility=View.GONE
            }
        }

        holder.getView<TextView>(R.id.tvNum).text= item?.title
    }

}
