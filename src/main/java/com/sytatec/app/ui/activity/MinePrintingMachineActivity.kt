/*
 * Shows the details of one terminal, identified by the deviceId that start puts in the intent, by
 * loading them through MineMerTerminalDetailApi and filling the page's fields. The editStatus flag
 * switches the page between view mode and edit mode, and setFocusable applies that mode to the
 * fields and buttons. Cancel reloads the server data so that typed changes are discarded. Save
 * only returns to view mode. The store name can only be set through a BindDialog picker, which
 * opens only in edit mode.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineMerTerminalDetailApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.dialog.BindDialog
import kotlinx.android.synthetic.main.printing_machine_activity.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class MinePrintingMachineActivity : AppActivity() {

    companion object {

        @Log
        fun start(context: Context, deviceId: String) {
            val intent = Intent(context, MinePrintingMachineActivity::class.java)
            // A context that is not an Activity, such as the application context, needs
            // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("deviceId", deviceId)
            context.startActivity(intent)
        }
    }

    /**
     * True while editing. Every click handler reads or sets this flag and passes it to
     * setFocusable.
     */
    private var editStatus: Boolean = false

    private var deviceId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.printing_machine_activity
    }


    override fun initView() {
        // If the extra is missing, getStringExtra returns null, and toString turns that into the
        // text "null".
        deviceId = intent.getStringExtra("deviceId").toString()
        // The page opens in view mode because editStatus starts as false.
        setFocusable(editStatus)
    }

    override fun addClick() {

        // Refetching overwrites anything typed with the server values, which undoes the edit.
        stv_cancel.onClick {
            editStatus = false
            setFocusable(editStatus)
            getInfo()
        }

        stv_save.onClick {
            editStatus = false
            setFocusable(editStatus)
        }

        stv_edit.onClick {
            editStatus = true
            setFocusable(editStatus)
        }

        // The store field and the arrow icon open the same picker, and the chosen name replaces
        // the store text. Outside edit mode a tap does nothing.
        et_store.onClick {
            if (editStatus)
            XPopup.Builder(getContext()).asCustom(BindDialog(getContext(),
                object : BindDialog.OnSelectCallBack {
                    override fun onSelect(name: String) {
                        et_store.text = name
                    }
                })).show()
        }
        iv_right_two.onClick {
            if (editStatus)
            XPopup.Builder(getContext()).asCustom(BindDialog(getContext(),
                object : BindDialog.OnSelectCallBack {
                    override fun onSelect(name: String) {
                        et_store.text = name
                    }
                })).show()
        }
    }

    override fun initData() {
        getInfo()
    }

    /**
     * With edit true, the six text fields become focusable by touch and cancel, save, the arrow
     * and the receipt switch appear. With false, the fields are locked and only the edit button
     * shows. et_store is not in this list, so it changes only through the picker.
     */
    private fun setFocusable(edit: Boolean) {
        et_terminal_number.requestFocus()
        et_terminal_number.isFocusable = edit

        et_terminal_number.isFocusableInTouchMode = edit
        et_terminal_name.requestFocus()
        et_terminal_name.isFocusable = edit
        et_terminal_name.isFocusableInTouchMode = edit
        et_manufacturer_name.requestFocus()
        et_manufacturer_name.isFocusable = edit
        et_manufacturer_name.isFocusableInTouchMode = edit
        et_model_name.requestFocus()
        et_model_name.isFocusable = edit
        et_model_name.isFocusableInTouchMode = edit
        et_sn_name.requestFocus()
        et_sn_name.isFocusable = edit
        et_sn_name.isFocusableInTouchMode = edit
        et_sim_name.requestFocus()
        et_sim_name.isFocusable = edit
        et_sim_name.isFocusableInTouchMode = edit
        if (edit) {
            stv_cancel.visibility = View.VISIBLE
            stv_save.visibility = View.VISIBLE
            iv_right_two.visibility = View.VISIBLE
            sb_receipt.visibility = View.VISIBLE
            stv_edit.visibility = View.GONE
        } else {
            stv_cancel.visibility = View.GONE
            stv_save.visibility = View.GONE
            iv_right_two.visibility = View.GONE
            sb_receipt.visibility = View.GONE
            stv_edit.visibility = View.VISIBLE
        }
    }


    private fun getInfo() {
        EasyHttp.get(this)
            .api(MineMerTerminalDetailApi(deviceId))
            .request(object : HttpCallback<HttpData<MineMerTerminalDetailApi.Bean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }


                // data.data may be null. In that case every field falls back to "-" or to the
                // not-opened label.
                override fun onSucceed(data: HttpData<MineMerTerminalDetailApi.Bean>) {
                    et_terminal_number.setText(getStr(data.data?.terminalNo))
                    et_terminal_name.setText(getStr(data.data?.terminalName))
                    // Only instId 1 maps to a fixed manufacturer label. Any other value, including
                    // null, shows "-".
                    et_manufacturer_name.setText(if (data.data?.instId == 1) "天喻" else "-")
                    et_model_name.setText(if (!TextUtils.isEmpty(data.data?.model)) data.data?.model.toString() else "-")
                    et_sn_name.setText(getStr(data.data?.sn))
                    et_sim_name.setText(if (!TextUtils.isEmpty(data.data?.simCard)) data.data?.simCard.toString() else "-")
                    et_store.setText(getStr(data.data?.storeName))
                    // A status of true shows the opened label and checks the switch. False or null
                    // shows the other label and unchecks the switch.
                    tv_state.setText(if (data.data?.status == true) "已开通 " else "未开通")
                    sb_receipt.setChecked(data.data?.status == true)
                    tv_start_time.setText(getStr(data.data?.createTime))

                }
            })
    }

    /**
     * For example, null or "" gives "-", while "A1" is returned unchanged.
     */
    fun getStr(str: String?): String {
        return if (TextUtils.isEmpty(str)) "-" else str.toString()
    }
}
