/*
 * Loads the current data-privacy setting (an on/off switch plus a password) from the server, lets
 * the user change it, and posts the result back. Fetching happens in initData, which fills the
 * switch and both password fields from the response. The switch listener set in initView shows or
 * hides the password block as the switch changes. The save button checks the two password fields
 * only while the switch is on, then sends the switch state and the first field's text. A
 * successful save closes the screen.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.hjq.widget.view.PasswordEditText
import com.hjq.widget.view.SwitchButton
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.AddDataPrivacyPasswordApi
import com.sytatec.app.http.api.QueryDataPrivacyPasswordApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class DataPrivacyPasswordActivity : AppActivity(),
    SwitchButton.OnCheckedChangeListener{
    companion object {
        @Log
        fun start(context: Context) {
            context.run {
                val intent = Intent(context, DataPrivacyPasswordActivity::class.java)
                // A context that is not an Activity has no task to launch into, so Android
                // requires NEW_TASK there; an Activity launches into its own task without it.
                if (!(context is android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }
        }

    }
    override fun getLayoutId(): Int {
        return R.layout.activity_data_privacy_password
    }

    override fun initView() {
        findViewById<SwitchButton>(R.id.sb_member_privacy).setOnCheckedChangeListener(this)
    }

    override fun initData() {
        getQueryDataPrivacyPassword()
    }

    override fun addClick() {

        findViewById<ShapeTextView>(R.id.tv_sure).onClick {
            // The password checks run only while the switch is on; when it is off, the save goes
            // straight through with whatever the password field happens to hold.
            if (findViewById<SwitchButton>(R.id.sb_member_privacy).isChecked){
                if (TextUtils.isEmpty(findViewById<PasswordEditText>(R.id.et_password).text.toString())||
                    TextUtils.isEmpty(findViewById<PasswordEditText>(R.id.et_password_sure).text.toString())){
                    ToastUtils.show("请输入密码")
                    return@onClick
                }
                // The strings are compared untrimmed, so "abc" and "abc " count as different and
                // the save is blocked.
                if (findViewById<PasswordEditText>(R.id.et_password).text.toString()!=
                    findViewById<PasswordEditText>(R.id.et_password_sure).text.toString()
                    ){
                    ToastUtils.show("两次输入密码不一致")
                    return@onClick
                }
            }

            // This is reached when the switch is off, or when both fields are non-empty and equal.
            addDataPrivacyPassword()
        }
    }

    override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
        when (button.id) {
            R.id.sb_member_privacy -> {
               if (checked){
                   findViewById<LinearLayout>(R.id.ll_body).visibility = View.VISIBLE
               }else{
                   // INVISIBLE hides the block but keeps its space in the layout, unlike GONE.
                   findViewById<LinearLayout>(R.id.ll_body).visibility = View.INVISIBLE
               }
            }
        }
    }

    /**
     * 获取数据隐私密码
     */
    private fun getQueryDataPrivacyPassword(){
        EasyHttp.get(this)
            .api(QueryDataPrivacyPasswordApi())
            .request(object : HttpCallback<HttpData<QueryDataPrivacyPasswordApi.Bean>>(this) {
                // The loading dialog is shown when the request starts and hidden in onEnd, so it
                // is cleared on both success and failure.
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<QueryDataPrivacyPasswordApi.Bean>) {
                    // Both fields get the same stored password, so saving without edits passes the
                    // equality check in addClick.
                    findViewById<SwitchButton>(R.id.sb_member_privacy).isChecked =data.data?.saleDataEnable!!
                    findViewById<PasswordEditText>(R.id.et_password).setText(data.data?.saleDataPwd)
                    findViewById<PasswordEditText>(R.id.et_password_sure).setText(data.data?.saleDataPwd)
                }
            })
    }

    /**
     * 保存数据隐私密码
     */
    private fun addDataPrivacyPassword(){
        // Only the first password field is sent; the confirm field exists only for the check in
        // addClick.
        EasyHttp.post(this)
            .api(AddDataPrivacyPasswordApi(
                findViewById<SwitchButton>(R.id.sb_member_privacy).isChecked,
                findViewById<PasswordEditText>(R.id.et_password).text.toString()
            ))
            .request(object : HttpCallback<HttpData<Boolean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<Boolean>) {
                    // The server's message is shown, and then the screen closes; on failure it
                    // stays open.
                    ToastUtils.show(data.errmsg)
                    finish()
                }
            })
    }
}
