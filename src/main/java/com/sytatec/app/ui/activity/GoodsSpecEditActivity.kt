/*
 * Edits one goods specification: a name typed into et_spec and a list of attribute values shown in
 * rv_attributes, where each row has an edit flag and a selection flag. The companion start
 * functions open it in add mode (type 0, no bean) or edit mode (type 1, with a bean and its list
 * position), and initView reads those extras before setData binds the bean to
 * GoodsSpecEditAdapter. Row clicks change flags in four index-aligned lists on the bean. The save
 * button checks the name, the values and the selection, joins the values with pipes, and posts a
 * save or an update depending on whether the bean already has an attrId. After a successful
 * request, or a delete in edit mode, the bean and position go out through EventBusUtil and the
 * activity finishes; a fetched list of stored specs can also be shown in a popup, and picking one
 * replaces the bean.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.GoodsGetSpecDataApi
import com.sytatec.app.http.api.GoodsSpecSaveApi
import com.sytatec.app.http.api.GoodsSpecUpdateApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.GoodsSpecEditAdapter
import com.sytatec.app.ui.popup.ShowSelectPopupView
import com.sytatec.app.widget.tablbeview.SpecificationBean
import java.util.Collections
import kotlinx.android.synthetic.main.activity_goods_spec_edit.*
import okhttp3.Call
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 *  \功能\：商品规格属性编辑
 */
class GoodsSpecEditActivity : AppActivity() {
    /**
     * The spec being edited. It is null until initView, non-null after setData, which builds a
     * blank one when no bean was passed, and it is replaced when a spec is picked from the popup.
     */
    private var specBean: SpecificationBean? = null
    private var popupView: BasePopupView? = null
    /**
     * The list position passed in edit mode; add mode gets the default 0. It is only echoed back
     * in the EventBus events and never indexes the local lists.
     */
    private var position: Int? = null
    /**
     * Set from the type extra. It picks the event code sent after a successful request and decides
     * whether deleting sends an event at all.
     */
    var type = 0 // 0添加 1编辑
    var goodsSpecEditAdapter: GoodsSpecEditAdapter? = null
    /**
     * Cleared and refilled in place on every fetch, so the object handed to the popup stays the
     * same.
     */
    var showSelectBeanList = ArrayList<SpecificationBean>()
    /**
     * Built on the first call to showSelectPopupView and kept for later calls.
     */
    private var showSelectPopupView: ShowSelectPopupView? = null
    /**
     * Refers to the bean's own attributeValues list rather than a copy, and this is what the
     * adapter receives in setData.
     */
    private var specList: ArrayList<String>? = null
    override fun getLayoutId(): Int = R.layout.activity_goods_spec_edit

    override fun initView() {
        type = intent.getIntExtra("type", 0)
        // Null in add mode, because start(context) puts no bean; setData then builds a blank one.
        specBean = intent.getSerializableExtra("specBean") as SpecificationBean?
        position = intent.getIntExtra("position", 0)
        goodsSpecEditAdapter = GoodsSpecEditAdapter()
        // setData runs before the TextWatcher is attached, so this first setText does not fire it.
        // Later setData calls from the popup do fire it, which writes the same name back into the
        // new bean.
        setData()
        et_spec.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Keeps attrName in step with every keystroke, although the save and update
                // requests read et_spec directly.
                specBean?.attrName = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })


    }

    /**
     * Binds specBean to the screen. A blank bean gets one row made of an empty value, an empty
     * check value, edit mode on and selected; the safe calls skip any list that is null. The
     * layout manager and adapter are reassigned on every call, so the popup can call this again to
     * show a different bean.
     */
    fun setData() {
        if (specBean == null) {
            specBean = SpecificationBean()
            specBean?.attributeEditList?.add(true)
            specBean?.attributeSelectionList?.add(true)
            specBean?.checkAttributeValues?.add("")
            specBean?.attributeValues?.add("")
        }
        et_spec.setText(specBean?.attrName)
        goodsSpecEditAdapter?.setDataBean(specBean)
        specList = specBean?.attributeValues
        rv_attributes.layoutManager = LinearLayoutManager(this)
        rv_attributes.adapter = goodsSpecEditAdapter
        goodsSpecEditAdapter?.setList(specList)
    }

    override fun initData() {
    }

    override fun addClick() {
        // position here is the adapter row and shadows the activity's position field. The four
        // bean lists are indexed by this same row number, so they must stay the same length as the
        // adapter data.
        goodsSpecEditAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                //编辑属性完成按钮
                R.id.iv_statistics -> {
                    val attDetailEdit = goodsSpecEditAdapter?.getViewByPosition(
                        position,
                        R.id.et_attributes_edit
                    ) as EditText
                    // The typed text is written into the adapter data before validation because
                    // validity reads from there. If validation fails, the text stays in the data
                    // and the row remains in edit mode.
                    goodsSpecEditAdapter?.data?.set(position, attDetailEdit.text.toString())
                    if (!validity(position)) return@setOnItemChildClickListener
                    goodsSpecEditAdapter?.bean?.attributeSelectionList?.set(position, true)
                    goodsSpecEditAdapter?.bean?.attributeEditList?.set(position, false)
                    goodsSpecEditAdapter?.notifyItemChanged(position)
                }

                //        删除属性
                R.id.iv_delete -> {
                    // Nothing is removed until the user confirms. The callback then takes the same
                    // index out of all four bean lists and out of the adapter, which keeps the
                    // lists aligned; isDestroyOnDismiss makes each click build a fresh dialog.
                    popupView = XPopup.Builder(context).isDestroyOnDismiss(true).isTouchThrough(true)
                        .asConfirm("删除属性","确认删除该属性?", "取消", "删除", {
                            goodsSpecEditAdapter?.bean?.attributeEditList?.removeAt(position)
                            goodsSpecEditAdapter?.bean?.attributeSelectionList?.removeAt(position)
                            goodsSpecEditAdapter?.bean?.checkAttributeValues?.removeAt(position)
                            goodsSpecEditAdapter?.bean?.attributeValues?.removeAt(position)
                            goodsSpecEditAdapter?.removeAt(position)
                        }, null, false)
                        .show()
                }

                //编辑属性
                R.id.iv_compile -> {
                    // Puts the row back into edit mode and marks it selected; notifyItemChanged
                    // makes the adapter redraw the row from these flags.
                    goodsSpecEditAdapter?.bean?.attributeSelectionList?.set(position, true)
                    goodsSpecEditAdapter?.bean?.attributeEditList?.set(position, true)
                    goodsSpecEditAdapter?.notifyItemChanged(position)
                }

                //选择属性
                R.id.rb_select -> {
                    // Stores the checkbox's new checked state as the row's selection flag.
                    goodsSpecEditAdapter?.bean?.attributeSelectionList?.set(position,
                        (view as AppCompatCheckBox).isChecked)
                    goodsSpecEditAdapter?.notifyItemChanged(position)
                }
                R.id.tv_attributes -> {
                    // Clicking the label toggles the selection by storing the opposite of what the
                    // bound checkbox shows, so a checked box becomes false.
                    goodsSpecEditAdapter?.bean?.attributeSelectionList?.set(position,
                        !(goodsSpecEditAdapter?.getViewByPosition(
                            position,
                            R.id.rb_select
                        ) as AppCompatCheckBox).isChecked)
                    goodsSpecEditAdapter?.notifyItemChanged(position)
                }
            }
        }
//        添加属性
        tv_add.onClick {
            // Appends one row in edit mode and selected, which makes all four bean lists and the
            // adapter data one entry longer.
            goodsSpecEditAdapter?.bean?.attributeValues?.add("")
            goodsSpecEditAdapter?.bean?.checkAttributeValues?.add("")
            goodsSpecEditAdapter?.bean?.attributeEditList?.add(true)
            goodsSpecEditAdapter?.bean?.attributeSelectionList?.add(true)
            goodsSpecEditAdapter?.addData("")
        }

//        删除规格
        tv_delete.onClick { removeSpec() }
//        保存规格
        tv_save.onClick {
            // A bean without an attrId has not been stored yet, so it is saved; a bean from an
            // earlier save or from the server list has an id and is updated. For example, a spec
            // picked from the popup carries its server id and goes through updateSpec.
            if (TextUtils.isEmpty(specBean?.attrId)) {
                saveSpec()
            } else {
                updateSpec()
            }
        }

//        展示规格
        iv_select.onClick {
            getSpecificationProperties()
        }

    }

    //    删除规格
    private fun removeSpec() {
        // In add mode the screen simply closes. In edit mode the caller receives event 1118496
        // with the position and the bean.
        if (type != 0) EventBusUtil.sendEvent(
            Event(
                1118496, position,
                goodsSpecEditAdapter?.bean
            ))
        finish()
    }

    //    保存规格
    private fun saveSpec() {
        // Three checks must pass in order before any request: a spec name, no empty attribute
        // value, and at least one selected row. An empty adapter list passes the second check but
        // fails the third when the selection list is empty too.
        if (TextUtils.isEmpty(et_spec.text.toString())) {
            ToastUtils.show("请输入规格")
            return
        }
        for (i in goodsSpecEditAdapter?.data?.indices!!) {
            val attributesBean = goodsSpecEditAdapter?.data?.get(i)
            if (TextUtils.isEmpty(attributesBean)) {
                ToastUtils.show("请输入属性")
                return
            }
        }

        var result = false
        for (i in specBean?.attributeSelectionList?.indices!!) {
            if (specBean?.attributeSelectionList?.get(i) == true) {
                result = true
                break
            }
        }

        if (!result) {
            ToastUtils.show("请至少选择一个规格值")
            return
        }


        // Builds one pipe-joined string from the adapter values by removing the JSON brackets and
        // quotes and turning commas into pipes, so ["S","M","L"] becomes S|M|L. Every value is
        // sent, whether or not its row is selected.
        val data = GsonUtils.toJson(goodsSpecEditAdapter?.data)   //["123","321","52"]
        val attrValue =
            data.replace("[", "").replace("]", "").replace("\"", "").replace(",", "|")
                .replace("\"\"", "") //123|321|52

        EasyHttp.post(this)
            .api(
                GoodsSpecSaveApi(
                    et_spec.text.toString(),
                    attrValue
                )
            )
            .request(object :
                HttpCallback<HttpData<GoodsSpecUpdateApi.Bean>>(this) {

                override fun onSucceed(data: HttpData<GoodsSpecUpdateApi.Bean>) {
                    // Stores the new server id, so a later tap on save goes to updateSpec. If the
                    // response has no id, toString stores the text null.
                    goodsSpecEditAdapter?.bean?.attrId = data.data?.id.toString()
                    // Redraws only the last row, at index size minus one.
                    goodsSpecEditAdapter?.notifyItemChanged(goodsSpecEditAdapter?.data?.size!! - 1) //id刷新检查数据及数据修改
                    ToastUtils.show(data.errmsg)
                    // Type 0 replies with event 1118498 and type 1 with 1118497, and both carry
                    // the list position and the adapter's bean.
                    if (type == 0) {
                        EventBusUtil.sendEvent(
                            Event(
                                1118498, position,
                                goodsSpecEditAdapter?.bean
                            ))
                    } else {
                        EventBusUtil.sendEvent(
                            Event(
                                1118497, position,
                                goodsSpecEditAdapter?.bean
                            ))
                    }
                    finish()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                // onStart and onEnd are overridden with empty bodies and, unlike onFail, do not
                // call super.
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

            })
    }


    //    更新规格
    private fun updateSpec() {
        if (TextUtils.isEmpty(et_spec.text.toString())) {
            ToastUtils.show("请输入规格")
            return
        }

        for (i in goodsSpecEditAdapter?.data?.indices!!) {
            val attributesBean = goodsSpecEditAdapter?.data?.get(i)
            if (TextUtils.isEmpty(attributesBean)) {
                ToastUtils.show("请输入属性")
                return
            }
        }

        var result = false
        for (i in specBean?.attributeSelectionList?.indices!!) {
            if (specBean?.attributeSelectionList?.get(i) == true) {
                result = true
                break
            }
        }

        if (!result) {
            ToastUtils.show("请至少选择一个规格值")
            return
        }

        val data = GsonUtils.toJson(goodsSpecEditAdapter?.data)   //["123","321","52"]
        val attrValue =
            data.replace("[", "").replace("]", "").replace("\"", "").replace(",", "|")
                .replace("\"\"", "") //123|321|52
        // updateSpec is reached only when attrId is non-empty, so the let block builds the request
        // here.
        EasyHttp.post(this)
            .api(
                goodsSpecEditAdapter?.bean?.attrId?.let {
                    GoodsSpecUpdateApi(
                        it,
                        et_spec.text.toString(),
                        attrValue
                    )
                }
            )
            .request(object :
                HttpCallback<HttpData<GoodsSpecUpdateApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<GoodsSpecUpdateApi.Bean>) {
                    goodsSpecEditAdapter?.notifyItemChanged(goodsSpecEditAdapter?.data?.size!! - 1) //id刷新检查数据及数据修改
                    ToastUtils.show(data.errmsg)
                    if (type == 0) {
                        EventBusUtil.sendEvent(
                            Event(
                                1118498, position,
                                goodsSpecEditAdapter?.bean
                            ))
                    } else {
                        EventBusUtil.sendEvent(
                            Event(
                                1118497, position,
                                goodsSpecEditAdapter?.bean
                            ))
                    }
                    finish()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

            })
    }

    private fun getSpecificationProperties() {
        // Fetches all stored specs and turns each one into a SpecificationBean for the picker
        // popup.
        EasyHttp.post(this)
            .api(GoodsGetSpecDataApi())
            .request(object :
                HttpCallback<HttpData<List<GoodsGetSpecDataApi.Bean>>>(context as OnHttpListener<*>) {

                override fun onSucceed(data: HttpData<List<GoodsGetSpecDataApi.Bean>>) {
                    showSelectBeanList.clear()

                    for (i in data.data?.indices!!) {
                        val attributeValues = ArrayList<String>()
                        val checkAttributeValues = ArrayList<String>()
                        // TextUtils.split takes a regular expression, so the pipe is escaped and
                        // S|M gives two values. The value string is split twice, so
                        // attributeValues and checkAttributeValues are separate lists that can
                        // change independently.
                        Collections.addAll(
                            attributeValues, *TextUtils.split(
                                data.data!![i]?.value,
                                "\\|"
                            )
                        )
                        Collections.addAll(
                            checkAttributeValues, *TextUtils.split(
                                data.data!![i]?.value,
                                "\\|"
                            )
                        )
                        showSelectBeanList.add(
                            SpecificationBean(
                                data.data!![i]?.id.toString(),
                                data.data!![i]?.name.toString(),
                                attributeValues,
                                checkAttributeValues,
                                false)
                        )
                    }
                    showSelectPopupView()
                }

                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

            })

    }

    //选择规格列表
    fun showSelectPopupView() {
        // An empty fetch result shows a toast and opens no popup.
        if (CollectionUtils.isEmpty(showSelectBeanList)) {
            toast("暂无数据")
            return
        }
        // The popup is built once and reused. It copies showSelectBeanList when it is built, so
        // it keeps the specs of the first fetch.
        if (showSelectPopupView == null) {
            // Both show and dismiss set the same down-arrow icon on iv_select.
            val popup: ShowSelectPopupView = XPopup.Builder(context).setPopupCallback(
                object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView) {
                        super.onShow(popupView)
                        iv_select.imageResource = R.mipmap.icon_spec_down
                    }

                    override fun onDismiss(popupView: BasePopupView) {
                        super.onDismiss(popupView)
                        iv_select.imageResource = R.mipmap.icon_spec_down
                    }
                }
            ).asCustom(
                ShowSelectPopupView(
                    context,
                    "请选择规格",
                    showSelectBeanList
                )
            ) as ShowSelectPopupView
            popup.let {
                showSelectPopupView = it
            }
            // Picking a spec replaces specBean and rebinds the screen, while type and position
            // stay as they were. In edit mode the picked spec is therefore reported back at the
            // original position.
            showSelectPopupView?.OnSelectCallBack { bean, position ->
                specBean = bean
                setData()

            }
        }
        showSelectPopupView?.show()
    }


    /**
     * Checks only the tapped row for emptiness, but checks the whole list for duplicates by
     * comparing its size with the size of a HashSet made from it. For example, ["S","M","S"] gives
     * 2 against 3 and fails, and two blank rows elsewhere also block finishing a row.
     */
    private fun validity(position: Int): Boolean {  //输入非空或重复验证
        val stringBean: String? = goodsSpecEditAdapter?.data?.get(position)
        if (TextUtils.isEmpty(stringBean)) {
            ToastUtils.show("属性名不能为空")
            return false
        }
        //判断属性名是否重复
        val gSize =
            HashSet<Any?>(goodsSpecEditAdapter?.data).size
        val aSize = (goodsSpecEditAdapter?.data != null
                && gSize == goodsSpecEditAdapter?.data?.size)
        if (!aSize) {
            ToastUtils.show("属性名不可重复")
            return false
        }
        return true
    }

    companion object {
        @Log
        fun start(context: Context) {
            val intent = Intent(context, GoodsSpecEditActivity::class.java)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Add mode puts no position and no bean, so initView falls back to position 0 and a
            // blank bean.
            intent.putExtra("type", 0)  //添加
            context.startActivity(intent)
        }

        /**
         * Edit mode sends the bean as a Serializable extra, so the activity works on a delivered
         * copy and changes reach the caller only through the EventBus events.
         */
        @Log
        fun start(context: Context, specBean: SpecificationBean, position: Int) { //编辑
            val intent = Intent(context, GoodsSpecEditActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("position", position)
            intent.putExtra("type", 1)  //编辑
            intent.putExtra("specBean", specBean)
            context.startActivity(intent)
        }
    }


}
