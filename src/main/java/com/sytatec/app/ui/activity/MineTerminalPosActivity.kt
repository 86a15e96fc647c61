/*
 * Shows one POS terminal's details, looked up by the device id passed in the launching Intent, and
 * lets the user switch the text fields between read-only and editable. On start, initView locks
 * the fields and initData calls getInfo, which fills every field from the server response; Cancel
 * runs getInfo again to restore those values. The editStatus flag and setFocusable keep each
 * field's focusability in step with which buttons are shown. Launch it through start so the id
 * extra is set.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineMerTerminalDetailApi
import com.sytatec.app.http.model.HttpData
import kotlinx.android.synthetic.main.mine_terminal_pos_activity.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class MineTerminalPosActivity : AppActivity() {
    /**
     * Edit mode flag: false while viewing, true after Edit; it is always passed straight to
     * setFocusable.
     */
    private var editStatus: Boolean = false
    private var deviceId:String=""
    override fun getLayoutId(): Int {
        return R.layout.mine_terminal_pos_activity
    }

    override fun initView() {
        // A missing extra gives null, which toString turns into the text "null", and that text is
        // then sent as the id.
        deviceId = intent.getStringExtra("deviceId").toString()
        setFocusable(editStatus)
    }

    override fun initData() {
         getInfo()
    }

    override fun addClick() {
        // Only the status label changes here; no request is made when the switch is toggled.
        sb_receipt.onClick {
              if (sb_receipt.isChecked) {
                  tv_state.text = "已开通"
              } else {
                  tv_state.text = "未开通"
              }
        }

        stv_cancel.onClick { 
             editStatus = false
            setFocusable(editStatus)
            // Reloading overwrites whatever was typed with the server's values.
            getInfo()
        }

        stv_save.onClick { 
             // Leaves edit mode only; the typed text stays in the fields.
             editStatus = false
             setFocusable(editStatus)
        }
        stv_edit.onClick { 
            editStatus = true
            setFocusable(editStatus)
        }
    }

    /**
     * Turning off both focusable flags makes the fields read-only, while true lets them take touch
     * focus and input.
     */
    private fun setFocusable(edit: Boolean) {
        et_terminal_number.requestFocus()
        et_terminal_number.isFocusable=edit
        et_terminal_number.isFocusableInTouchMode=edit

        et_terminal_name.requestFocus()
        et_terminal_name.isFocusable=edit
        et_terminal_name.isFocusableInTouchMode=edit

        et_manufacturer.requestFocus()
        et_manufacturer.isFocusable=edit
        et_manufacturer.isFocusableInTouchMode=edit

        et_model.requestFocus()
        et_model.isFocusable=edit
        et_model.isFocusableInTouchMode=edit

        et_sn.requestFocus()
        et_sn.isFocusable=edit
        et_sn.isFocusableInTouchMode=edit
        // Cancel, Save, the switch and the extra icon are shown only while editing, and Edit only
        // while not.
        if (edit){
            stv_cancel.visibility= View.VISIBLE
            stv_save.visibility= View.VISIBLE
            sb_receipt.visibility= View.VISIBLE
            iv_right_one.visibility= View.VISIBLE
            stv_edit.visibility= View.GONE
        }else{
            stv_cancel.visibility= View.GONE
            stv_save.visibility= View.GONE
            sb_receipt.visibility= View.GONE
            iv_right_one.visibility= View.GONE
            stv_edit.visibility= View.VISIBLE
        }
    }

    /**
     * showDialog and hideDialog are tied to the request's start and end, so the loading dialog
     * closes on both success and failure.
     */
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

                override fun onSucceed(data: HttpData<MineMerTerminalDetailApi.Bean>) {
                     et_terminal_number.setText(getStr(data.data?.terminalNo))
                     et_terminal_name.setText(getStr(data.data?.terminalName))
                     // The fixed manufacturer label is shown only when instId equals 1; any other
                     // value or a null body shows "-".
                     et_manufacturer.setText(if(data.data?.instId==1) "天喻" else "-")
                     et_model.setText(if(!TextUtils.isEmpty(data.data?.model)) "${data.data?.model}" else "-")
                     et_sn.setText(getStr(data.data?.sn))
                     tv_sim.text=getStr(data.data?.simCard)
                     et_store.text=getStr(data.data?.storeName)
                     // A null body or null status compares unequal to true, so it shows the
                     // not-opened label and leaves the switch off.
                     tv_state.text=if(data.data?.status==true) "已开通 " else "未开通"
                     sb_receipt.setChecked(data.data?.status==true)
                     tv_start_time.text=getStr(data.data?.createTime)
                }
            })
    }

    /**
     * Null or empty input gives "-", so a blank field always shows a placeholder.
     */
    fun getStr(str:String?):String{
        return if (TextUtils.isEmpty(str)){
                "-"
            }else{
                str.toString()
            }
    }


    companion object {
        @Log
        fun start(context: Context, deviceId: String) {
            val intent = Intent(context, MineTerminalPosActivity::class.java)
            // Android needs NEW_TASK when an activity is started from a context that is not an
            // Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("deviceId",deviceId)
            context.startActivity(intent)
        }
    }
}
