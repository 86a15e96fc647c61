/*
 * Shows one terminal's details, looked up by the device id passed in the launch intent, and lets
 * the user toggle between a read-only view and an edit mode. A single editStatus flag drives
 * setFocusable, which locks or unlocks the text fields and swaps the edit button for the cancel,
 * save, store-picker and switch controls. getInfo fetches the detail record and writes each field
 * into the views, substituting "-" for missing values through getStr. getInfo depends on deviceId
 * having been read from the intent in initView.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.hjq.widget.view.SwitchButton
import com.lxj.xpopup.XPopup
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineMerTerminalDetailApi
import com.sytatec.app.ui.dialog.BindDialog
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class MineCashRegisterMachineActivity : AppActivity() {

    companion object {

        @Log
        fun start(context: Context, deviceId: String) {
            // Starting an activity from a non-Activity context, such as an application context,
            // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            val intent = Intent(context, MineCashRegisterMachineActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("deviceId", deviceId)
            context.startActivity(intent)
        }
    }

    /**
     * True while the form is editable; every button handler sets it and then calls setFocusable,
     * so the flag and the visible controls stay in step.
     */
    private var editStatus = false

    /**
     * Empty until initView copies it from the intent; getInfo sends whatever value it holds at
     * call time.
     */
    private var deviceId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.cash_register_machine_activity
    }

    override fun initView() {
        // A missing extra gives null, and toString() turns it into the text "null" rather than
        // leaving the empty default.
        deviceId = intent.getStringExtra("deviceId").toString()
        setFocusable(editStatus)
    }

    override fun addClick() {
        findViewById<ShapeTextView>(R.id.stv_cancel).onClick {
            // Cancel leaves edit mode and re-fetches the record, so getInfo's setText calls
            // overwrite anything the user typed.
            editStatus = false
            setFocusable(editStatus)
            getInfo()
        }
        findViewById<ShapeTextView>(R.id.stv_save).onClick {
            // Save only returns the form to read-only mode; it issues no request here, so edited
            // text stays on screen until the next fetch.
            editStatus = false
            setFocusable(editStatus)
        }
        findViewById<ShapeTextView>(R.id.stv_edit).onClick {
            editStatus = true
            setFocusable(editStatus)
        }
        // The store label is not one of the EditTexts handled by setFocusable; it changes only
        // through this picker, which opens only while editStatus is true.
        findViewById<TextView>(R.id.et_store).onClick {
            if (editStatus) {
                val customPopup = XPopup.Builder(getContext())
                    .asCustom(BindDialog(getContext(), object : BindDialog.OnSelectCallBack {
                        override fun onSelect(name: String) {
                            findViewById<TextView>(R.id.et_store).text = name
                        }
                    }))
                customPopup.show()
            }
        }
        // The arrow icon opens the same picker as the store label and writes the chosen name into
        // the same view; it is also hidden outside edit mode.
        findViewById<ImageView>(R.id.iv_right_two).onClick {
            if (editStatus) {
                val customPopup = XPopup.Builder(getContext())
                    .asCustom(BindDialog(getContext(), object : BindDialog.OnSelectCallBack {
                        override fun onSelect(name: String) {
                            findViewById<TextView>(R.id.et_store).text = name
                        }
                    }))
                customPopup.show()
            }
        }
    }

    override fun initData() {
        getInfo()
    }

    /**
     * For each of the six EditTexts, requestFocus is called and then both focus flags are set to
     * edit, so false makes the fields untypeable. The edit branch shows cancel, save, the picker
     * arrow and the switch and hides the edit button, and the other branch reverses this.
     */
    private fun setFocusable(edit: Boolean) {
        findViewById<EditText>(R.id.et_terminal_number).requestFocus()
        findViewById<EditText>(R.id.et_terminal_number).isFocusable = edit
        findViewById<EditText>(R.id.et_terminal_number).isFocusableInTouchMode = edit
        findViewById<EditText>(R.id.et_terminal_name).requestFocus()
        findViewById<EditText>(R.id.et_terminal_name).isFocusable = edit
        findViewById<EditText>(R.id.et_terminal_name).isFocusableInTouchMode = edit
        findViewById<EditText>(R.id.et_manufacturer_name).requestFocus()
        findViewById<EditText>(R.id.et_manufacturer_name).isFocusable = edit
        findViewById<EditText>(R.id.et_manufacturer_name).isFocusableInTouchMode = edit
        findViewById<EditText>(R.id.et_model_name).requestFocus()
        findViewById<EditText>(R.id.et_model_name).isFocusable = edit
        findViewById<EditText>(R.id.et_model_name).isFocusableInTouchMode = edit
        findViewById<EditText>(R.id.et_sn_name).requestFocus()
        findViewById<EditText>(R.id.et_sn_name).isFocusable = edit
        findViewById<EditText>(R.id.et_sn_name).isFocusableInTouchMode = edit
        findViewById<EditText>(R.id.et_sim_name).requestFocus()
        findViewById<EditText>(R.id.et_sim_name).isFocusable = edit
        findViewById<EditText>(R.id.et_sim_name).isFocusableInTouchMode = edit
        if (edit) {
            findViewById<ShapeTextView>(R.id.stv_cancel).setVisibility(View.VISIBLE)
            findViewById<ShapeTextView>(R.id.stv_save).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.iv_right_two).setVisibility(View.VISIBLE)
            findViewById<SwitchButton>(R.id.sb_receipt).setVisibility(View.VISIBLE)
            findViewById<ShapeTextView>(R.id.stv_edit).setVisibility(View.GONE)
        } else {
            findViewById<ShapeTextView>(R.id.stv_cancel).setVisibility(View.GONE)
            findViewById<ShapeTextView>(R.id.stv_save).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.iv_right_two).setVisibility(View.GONE)
            findViewById<SwitchButton>(R.id.sb_receipt).setVisibility(View.GONE)
            findViewById<ShapeTextView>(R.id.stv_edit).setVisibility(View.VISIBLE)
        }
    }

    private fun getInfo() {
        // The callback is built with this activity; onStart shows the loading dialog and onEnd
        // hides it around the request.
        EasyHttp.get(this)
            .api(MineMerTerminalDetailApi(deviceId))
            .request(object :
                HttpCallback<com.sytatec.app.http.model.HttpData<MineMerTerminalDetailApi.Bean>>(this) {
                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                }

                override fun onSucceed(result: com.sytatec.app.http.model.HttpData<MineMerTerminalDetailApi.Bean>) {
                    findViewById<EditText>(R.id.et_terminal_number).setText(
                        getStr(
                            result.data?.terminalNo
                        )
                    )
                    findViewById<EditText>(R.id.et_terminal_name).setText(
                        getStr(
                            result.data?.terminalName
                        )
                    )
                    // The manufacturer text is chosen only when data exists and instId equals 1; a
                    // null record, a null instId or any other number shows "-".
                    findViewById<EditText>(R.id.et_manufacturer_name).setText(
                        if (result.data != null && result.data!!.instId != null && result.data!!.instId == 1) "天喻" else "-"
                    )
                    // A null or empty model shows "-", matching what getStr does for the other
                    // fields.
                    findViewById<EditText>(R.id.et_model_name).setText(
                        if (result.data?.model.isNullOrEmpty()) "-" else result.data?.model.toString()
                    )
                    findViewById<EditText>(R.id.et_sn_name).setText(getStr(result.data?.sn))
                    findViewById<EditText>(R.id.et_sim_name).setText(getStr(result.data?.simCard))
                    findViewById<TextView>(R.id.et_store).text = getStr(result.data?.storeName)
                    // A null status is treated as false, so a record with no status gets the
                    // second label.
                    findViewById<TextView>(R.id.tv_state).text =
                        if (result.data?.status ?: false) "已开通 " else "未开通"
                    // The switch is checked only when data is non-null and status is true; a null
                    // record or null status leaves it unchecked.
                    findViewById<SwitchButton>(R.id.sb_receipt).isChecked =
                        result.data != null && result.data!!.status ?: false
                    findViewById<TextView>(R.id.tv_start_time).text =
                        getStr(result.data?.createTime)
                }
            })
    }

    /**
     * Maps null or empty text to "-" for display: getStr(null) and getStr("") both return "-",
     * while getStr("A1") returns "A1".
     */
    fun getStr(str: String?): String {
        return if (TextUtils.isEmpty(str)) {
            "-"
        } else {
            str.toString()
        }
    }
}
