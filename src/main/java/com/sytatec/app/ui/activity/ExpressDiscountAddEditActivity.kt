/*
 * Screen for creating or editing a category discount: it gathers a name, one store or all stores,
 * a set of categories, a discount capped at 100 and an enabled switch, then posts them to the save
 * API. initView reads the intent extras and the cached store list and installs the discount cap.
 * When editing, initData loads the existing record into the same views and into the shopId and
 * classifyIDs state that the save request sends. Categories arrive through the event bus from
 * ClassifyActivity, and stores come from ShopSelectPopupView. A successful save broadcasts event
 * 1118487 and closes the screen.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.ExpressDiscountDetailsApi
import com.sytatec.app.http.api.ExpressDiscountSaveApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.popup.ClassifyBottomPopupView
import com.sytatec.app.ui.popup.ShopSelectPopupView
import java.math.BigDecimal
import java.util.function.Function
import java.util.stream.Collectors
import kotlinx.android.synthetic.main.activity_express_discount_add_edit.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 新建/编辑分类折扣
 */
class ExpressDiscountAddEditActivity : AppActivity() {

    //新建
    var isAdd = false
    /**
     * Record id taken from the intent and sent with every save, in both add and edit mode.
     */
    var id = ""
    /**
     * Holds either one store id or a comma-joined list of every store's status value. It is set by
     * the store popup or by the loaded details.
     */
    var shopId: String = ""
    /**
     * Category id string, set from the ClassifyActivity event or from the loaded details. It is
     * handed back to ClassifyActivity when that screen is opened.
     */
    var classifyIDs: String = ""

    /**
     * Store list copied from the Hawk cache. The popup callback treats its first entry as the
     * all-stores option.
     */
    var stateSelectBeanList = ArrayList<StateSelectBean>()
    /**
     * Scratch list that is used only while building the all-stores text and ids. It is cleared
     * right after use.
     */
    var selectList = ArrayList<StateSelectBean>()

    companion object {

        @Log
        fun start(context: Context, isAdd: Boolean, id: String?) {
            val intent = Intent(context, ExpressDiscountAddEditActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("isAdd", isAdd)
            context.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_express_discount_add_edit
    }

    override fun initView() {
        isAdd = intent.getBooleanExtra("isAdd", false)
        id = intent.getStringExtra("id")!!
        // Copies the cached stores. The store popup refuses to open while this list is empty.
        stateSelectBeanList.addAll(Hawk.get<ArrayList<StateSelectBean>>(AppConfig.shop_list))
        et_discount.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Keeps the discount at 100 or below. Typing "150" compares as 1, so the text becomes
            // "100". That setText fires this callback again, but "100" compares as 0, so the loop
            // stops. Text that does not parse compares as 0 and is left unchanged.
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (compareTo(s.toString(), "100") == 1) {
                        et_discount.setText("100")
                    }
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * Only edit mode fetches details. Add mode starts with empty fields.
     */
    override fun initData() {
        if (isAdd) {
            setTitle("新建分类折扣")
        } else {
            setTitle("编辑分类折扣")

            getExpressDiscountDetails()
        }
    }

    override fun addClick() {

        tv_cancle.onClick {
            finish()
        }
        ll_select_applicable_stores.onClick {
            showSelectPopupView()
        }
        ll_select_applicable_goods.onClick {
            // ClassifyActivity sends back its choice as event 1118520, which receiveEvent handles.
            ClassifyActivity.start(this@ExpressDiscountAddEditActivity, classifyIDs)
        }
        tv_save.onClick {
            expressDiscountSave()
        }
    }

    /**
     * Only code 1118520 is handled: data carries the category ids and data2 carries the display
     * names. Every other code is ignored.
     */
    override fun receiveEvent(event: Event<Any>?) {
        event?.let { it ->
            when (it.code) {
                1118520 -> {
                    //选择分类
                    classifyIDs = it.data.toString()
                    tv_applicable_goods.text = it.data2.toString()
                }
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure: name, store and category, each of which
     * shows the field's hint as the message. The discount must then be non-empty, must parse as a
     * number and must not be zero.
     */
    private fun expressDiscountSave() {
        if (TextUtils.isEmpty(et_name.text.toString())) {
            toast(et_name.hint.toString())
            return
        }
        if (TextUtils.isEmpty(tv_applicable_stores.text.toString())) {
            toast(tv_applicable_stores.hint.toString())
            return
        }
        if (TextUtils.isEmpty(tv_applicable_goods.text.toString())) {
            toast(tv_applicable_goods.hint.toString())
            return
        }
        if (TextUtils.isEmpty(et_discount.text.toString())) {
            toast("请设置折扣")
            return
        }
        val bd = et_discount.text.toString().toBigDecimalOrNull()
        if (bd == null) {
            toast("请设置折扣")
            return
        }
        // compareTo is used here instead of equals, so "0.00" also counts as zero; BigDecimal
        // equals would treat it as different because of its scale.
        if (BigDecimal.ZERO.compareTo(bd) == 0) {
            toast("折扣必须大于0")
            return
        }
        //是否启用
        EasyHttp.post(this)
                .api(
                        ExpressDiscountSaveApi()
                                .name(et_name.text.toString())
                                .id(id)
                                .discount(et_discount.text.toString())
                                .discount(et_discount.text.toString())
                                .shopId(shopId)
                                .categoryDetail(classifyIDs)
                                .status(sb_status.isChecked)
                )
                .request(object : HttpCallback<HttpData<Void>>(this@ExpressDiscountAddEditActivity) {
                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onSucceed(data: HttpData<Void>) {
                        // Tells other event-bus subscribers that a discount was saved before this
                        // screen closes.
                        EventBusUtil.sendEvent(Event(1118487, ""))
                        finish()
                    }

                    override fun onFail(e: java.lang.Exception?) {
                        super.onFail(e)
                    }

                    override fun onEnd(call: Call) {
                        hideDialog()
                    }
                })
    }

    //显示并选择分类popupwindow
    private var classifyBottomPopupView: ClassifyBottomPopupView? = null
    /**
     * Fills the name, store, category, discount and switch from the server record. It also
     * restores shopId and classifyIDs so that an unchanged save sends the same values back.
     */
    private fun getExpressDiscountDetails() {
        EasyHttp.get(this)
                .api(ExpressDiscountDetailsApi(id))
                .request(object : HttpCallback<HttpData<ExpressDiscountDetailsApi.Bean>>(this@ExpressDiscountAddEditActivity) {
                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onSucceed(data: HttpData<ExpressDiscountDetailsApi.Bean>) {
                        et_name.setText(data.data?.name)
                        tv_applicable_stores.text = data.data?.shopName
                        shopId = data.data?.shopId.toString()
                        tv_applicable_goods.text = data.data?.categoryName
                        classifyIDs = data.data?.categoryDetail.toString()
                        et_discount.setText(data.data?.discount.toString())
                        sb_status.isChecked = data.data?.status!!
                    }

                    override fun onFail(e: java.lang.Exception?) {
                        super.onFail(e)
                    }

                    override fun onEnd(call: Call) {
                        hideDialog()
                    }
                })
    }

    /**
     * 下拉框选择分类
     */
    private fun showBottomClassify() {
        if (classifyBottomPopupView == null) {
            classifyBottomPopupView = XPopup.Builder(getContext()).asCustom(
                    ClassifyBottomPopupView(
                            getContext(),
                            "请选择分类"
                    )
            ) as ClassifyBottomPopupView
            classifyBottomPopupView?.OnSelectCallBack(object : ClassifyBottomPopupView.OnSelectCallBack {
                override fun onChange(id: String?, name: String?) {
                    tv_applicable_goods.text = name
                    classifyIDs = id.toString()
                }
            })
        }
        classifyBottomPopupView?.setClassifyString(classifyIDs)
        classifyBottomPopupView?.show()
    }

    private var shopSelectPopupView: ShopSelectPopupView? = null
    /**
     * Shows a toast instead of opening when no stores are cached. The popup and its callback are
     * built once and then reused on later clicks.
     */
    private fun showSelectPopupView() {
        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            toast("暂无门店数据")
            return
        }

        if (shopSelectPopupView == null) {

            shopSelectPopupView = XPopup.Builder(getContext()).asCustom(
                    ShopSelectPopupView(
                            getContext(),
                            "请选择门店",
                            stateSelectBeanList
                    )
            ) as ShopSelectPopupView

            //点击回调
            shopSelectPopupView?.OnSelectCallBack(object : ShopSelectPopupView.OnSelectCallBack {
                override fun onChange(id: String?, title: String?, position: Int?) {
                    // An id of "0" selects all stores. The full list is copied, its first entry is
                    // dropped, and the remaining titles and status values are each joined with
                    // commas. For example, entries [all, A(status "3"), B(status "5")] show "A,B"
                    // and set shopId to "3,5".
                    if (id != "0") {
                        tv_applicable_stores.setText(title)
                        shopId = id.toString()
                    } else {
                        selectList.addAll(stateSelectBeanList)
                        selectList.removeAt(0)
                        tv_applicable_stores.setText(selectList.stream()
                                .map<String>(Function { t -> t.title })
                                .collect(Collectors.joining(",")))
                        shopId = selectList.stream()
                                .map<String>(Function { t -> t.status })
                                .collect(Collectors.joining(","))

                        selectList.clear()
                    }
                }

            })
        }

        shopSelectPopupView?.show()
    }

    /**
     * Returns BigDecimal's ordering of the two strings. Any parse failure yields 0, so text that
     * is not a number never triggers the cap.
     */
    fun compareTo(v1: String, v2: String): Int {
        return try {
            val b1 = BigDecimal(v1)
            val b2 = BigDecimal(v2)
            b1.compareTo(b2)
        } catch (e: Exception) {
            0
        }

    }

    /**
     * Registration is required so that receiveEvent gets the category selection event.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

}
