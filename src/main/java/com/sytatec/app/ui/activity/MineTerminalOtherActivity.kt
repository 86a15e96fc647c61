/*
 * Shows one terminal's details, loaded by device id, and switches the screen between read-only and
 * edit modes. start() puts deviceId and title into the Intent, initView reads them back and
 * applies read-only mode, and initData calls getInfo to fill the fields from the server.
 * editStatus is the shared flag: the edit button sets it, while cancel and save clear it, and
 * setFocusable turns it into field focusability and button visibility. The store picker dialog
 * opens only while editStatus is true.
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
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.dialog.BindDialog

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

class MineTerminalOtherActivity : AppActivity() {

    /**
     * True only between a tap on edit and a tap on cancel or save; setFocusable must run after
     * each change so the views match it.
     */
    private var editStatus = false
    /**
     * Filled in initView; getInfo sends it, so it must be set before initData runs.
     */
    private var deviceId = ""
    private var title = ""

    override fun initView() {
        // A missing extra yields the text "null" here rather than null, because toString is called
        // on a nullable String.
        deviceId = getIntent().getStringExtra("deviceId").toString()
        setTitle(getIntent().getStringExtra("title").toString())
        // Starts in read-only mode: fields cannot take input and only the edit button is shown.
        setFocusable(editStatus)
    }

    companion object {
        @Log
        fun start(context: Context, title: String?, deviceId: String) {
            val intent = Intent(context, MineTerminalOtherActivity::class.java)
            if (context !is Activity) {
                // 如果当前的 Context 对象不是 Activity，就需要给 Intent 设置 FLAG_ACTIVITY_NEW_TASK 标记
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // These keys must match the ones initView reads.
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun addClick() {
        // Cancel leaves edit mode and reloads from the server, so any text typed since edit was
        // tapped is overwritten.
        findViewById<ShapeTextView>(R.id.stv_cancel).onClick {
            editStatus = false
            setFocusable(editStatus)
            getInfo()
        }

        findViewById<ShapeTextView>(R.id.stv_save).onClick {
            editStatus = false
            setFocusable(editStatus)
        }

        findViewById<ShapeTextView>(R.id.stv_edit).onClick {
            editStatus = true
            setFocusable(editStatus)
        }

        // Tapping the store field in read-only mode does nothing; in edit mode the chosen name
        // from BindDialog replaces the field text.
        findViewById<TextView>(R.id.et_store).onClick {

            if (editStatus) {
                XPopup.Builder(getContext()).asCustom(BindDialog(getContext(),
                        object : BindDialog.OnSelectCallBack {
                            override fun onSelect(name: String) {
                                findViewById<TextView>(R.id.et_store).text = name
                            }
                        }
                )).show()
            }
        }

        // Same picker as the store field; this icon is only visible in edit mode.
        findViewById<ImageView>(R.id.iv_right_two).onClick {
            if (editStatus) {
                XPopup.Builder(getContext()).asCustom(BindDialog(getContext(),
                        object : BindDialog.OnSelectCallBack {
                            override fun onSelect(name: String) {
                                findViewById<TextView>(R.id.et_store).text = name
                            }
                        }
                )).show()
            }
        }
    }

    override fun initData() {
        getInfo()
    }

    /**
     * Applies the edit flag to all six EditTexts, each first asked for focus, then made focusable
     * or not. In edit mode it shows cancel, save, the store arrow and the receipt switch and hides
     * edit. In read-only mode it does the reverse.
     */
    private fun setFocusable(edit: Boolean) {
        findViewById<EditText>(R.id.et_terminal_number).requestFocus()
        findViewById<EditText>(R.id.et_terminal_number).setFocusable(edit)
        findViewById<EditText>(R.id.et_terminal_number).setFocusableInTouchMode(edit)
        findViewById<EditText>(R.id.et_terminal_name).requestFocus()
        findViewById<EditText>(R.id.et_terminal_name).setFocusable(edit)
        findViewById<EditText>(R.id.et_terminal_name).setFocusableInTouchMode(edit)
        findViewById<EditText>(R.id.et_manufacturer_name).requestFocus()
        findViewById<EditText>(R.id.et_manufacturer_name).setFocusable(edit)
        findViewById<EditText>(R.id.et_manufacturer_name).setFocusableInTouchMode(edit)
        findViewById<EditText>(R.id.et_model_name).requestFocus()
        findViewById<EditText>(R.id.et_model_name).setFocusable(edit)
        findViewById<EditText>(R.id.et_model_name).setFocusableInTouchMode(edit)
        findViewById<EditText>(R.id.et_sn_name).requestFocus()
        findViewById<EditText>(R.id.et_sn_name).setFocusable(edit)
        findViewById<EditText>(R.id.et_sn_name).setFocusableInTouchMode(edit)
        findViewById<EditText>(R.id.et_sim_name).requestFocus()
        findViewById<EditText>(R.id.et_sim_name).setFocusable(edit)
        findViewById<EditText>(R.id.et_sim_name).setFocusableInTouchMode(edit)

        if (edit) {
            findViewById<ShapeTextView>(R.id.stv_cancel).visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.stv_save).visibility = View.VISIBLE

            findViewById<ImageView>(R.id.iv_right_two).visibility = View.VISIBLE

            findViewById<SwitchButton>(R.id.sb_receipt).visibility = View.VISIBLE

            findViewById<ShapeTextView>(R.id.stv_edit).visibility = View.GONE
        } else {
            findViewById<ShapeTextView>(R.id.stv_cancel).visibility = View.GONE
            findViewById<ShapeTextView>(R.id.stv_save).visibility = View.GONE

            findViewById<ImageView>(R.id.iv_right_two).visibility = View.GONE

            findViewById<SwitchButton>(R.id.sb_receipt).visibility = View.GONE

            findViewById<ShapeTextView>(R.id.stv_edit).visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.other_machine_terminal_activity
    }

    /**
     * Loading is shown in onStart and hidden in onEnd. On success every field is rewritten from
     * the response, and getStr turns null or empty values into "-".
     */
    private fun getInfo() {
        EasyHttp.get(this)
                .api(MineMerTerminalDetailApi(deviceId))
                .request(object :
                        HttpCallback<HttpData<MineMerTerminalDetailApi.Bean>>(this) {
                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onEnd(call: Call) {
                        hideDialog()
                    }

                    override fun onSucceed(data: HttpData<MineMerTerminalDetailApi.Bean>) {

                        findViewById<EditText>(R.id.et_terminal_number).setText(getStr(data.data?.terminalNo))
                        findViewById<EditText>(R.id.et_terminal_name).setText(getStr(data.data?.terminalName))
                        // Only instId 1 maps to a manufacturer name; any other value, or a null
                        // body, shows "-".
                        findViewById<EditText>(R.id.et_manufacturer_name).setText(if (data.data?.instId == 1) "天喻" else "-")
                        // An empty or null model shows "-", like getStr.
                        findViewById<EditText>(R.id.et_model_name).setText(if (!TextUtils.isEmpty(data.data?.model)) data.data?.model.toString() else "-")
                        findViewById<EditText>(R.id.et_sn_name).setText(getStr(data.data?.sn))
                        findViewById<EditText>(R.id.et_sim_name).setText(getStr(data.data?.simCard))
                        findViewById<TextView>(R.id.et_store).text = getStr(data.data?.storeName)

                        // Only status true gives the opened label; false or null gives the
                        // not-opened label, and the switch below follows the same rule.
                        findViewById<TextView>(R.id.tv_state).text = if (data.data?.status == true) "已开通 " else ("未开通")

                        findViewById<SwitchButton>(R.id.sb_receipt).isChecked = data.data?.status == true
                        findViewById<TextView>(R.id.tv_start_time).text = getStr(data.data?.createTime)

                    }
                })
    }

    /**
     * Returns "-" for null or "", otherwise the text unchanged, e.g. "A1" stays "A1".
     */
    fun getStr(str: String?): String {
        return if (TextUtils.isEmpty(str)) "-" else str.toString()
    }
}
