package com.nordevio.tianqi.view.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.mediation.fullscreen.ResultCallback
import app.ads.callback.AppSettings
import app.ads.callback.OpenMemberObserver
import app.callback.ContactConfigCallback
import app.callback.ContactPopupCallback
import app.callback.HelpQuestionsCallback
import app.weather.api.ApiHolder
import app.weather.core.util.CallbackObserver
import com.google.gson.Gson
import com.lxj.xpopup.core.BasePopupView
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.HelpQuestionAdapter
import com.nordevio.tianqi.base.BaseActivity
import com.nordevio.tianqi.bean.WNZYCommonConfigBean
import com.nordevio.tianqi.bean.WNZYHelpQuestionBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Contact customer service: the service's e-mail, QQ and phone, the help questions to pick the
 * form's subject from, and the after-sales form, which closes the screen once the server takes it.
 */
class WNZYContactCustomerServiceActivity : BaseActivity(), ResultCallback<Any> {
    var configList = ArrayList<WNZYCommonConfigBean>()
    lateinit var contactTvEmail: TextView
    lateinit var contactTvQq: TextView
    lateinit var contactTvMobile: TextView
    val questions = ArrayList<WNZYHelpQuestionBean>()
    lateinit var adapter: HelpQuestionAdapter
    var selectedId = ""
    var popupView: BasePopupView? = null

    override fun getLayoutId() = R.layout.activity_contact_customer_service

    override fun initView() {
        contactTvEmail = findViewById<TextView>(R.id.contact_tv_email)!!
        contactTvQq = findViewById<TextView>(R.id.contact_tv_qq)!!
        contactTvMobile = findViewById<TextView>(R.id.contact_tv_mobile)!!
        adapter = HelpQuestionAdapter(this, R.layout.item_help_question, questions)
        adapter.setOnItemClickListener(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.adapter = adapter
        findViewById<View>(R.id.btn_submit)!!.setOnClickListener { submitForm() }

        val api = ApiHolder.instance.api
        api.getCommonConfig(HashMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackObserver(ContactConfigCallback(this)))
        api.getIssuesList(HashMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackObserver(HelpQuestionsCallback(this)))
    }

    /** A tapped question becomes the form's subject. */
    override fun onItemClick(position: Int, data: Any) {
        questions.forEach { it.selected = it === data }
        selectedId = (data as WNZYHelpQuestionBean).id.toString()
        adapter.notifyDataSetChanged()
    }

    private fun submitForm() {
        val form = mapOf(
            "content" to findViewById<EditText>(R.id.et_content)!!.text.toString(),
            "contact" to findViewById<EditText>(R.id.et_contact)!!.text.toString(),
            "issueId" to selectedId,
            "djId" to AppSettings.getDjId()
        )
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(form))
        ApiHolder.instance.api.postAfterSalesForm(body).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(OpenMemberObserver(ContactPopupCallback(this)))
    }
}
