/*
 * Sets a new password for the staff member whose mobile and userId arrive as intent extras. start
 * writes the extras and initView reads them back under the same keys. The save button checks that
 * both password fields are non-blank and match after trimming. It then posts the trimmed password
 * together with the stored mobile and userId.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.hjq.widget.view.PasswordEditText
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.EditStaffPasswordApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class EditStaffPasswordActivity : AppActivity() {

    companion object {
        @Log
        fun start(context: Context,mobile:String,userId:String) {
            // The given context is used as it is, with no NEW_TASK flag added.
            val intent = Intent(context, EditStaffPasswordActivity::class.java)
            intent.putExtra("mobile", mobile)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }
    }

    private var mobile = ""
    private var userId =""
    override fun getLayoutId(): Int {
        return R.layout.activity_edit_staff_password
    }

    override fun initView() {
        // These keys must match the ones written in start.
        mobile = intent.getStringExtra("mobile").toString()
        userId = intent.getStringExtra("userId").toString()
    }

    override fun initData() {

    }

    override fun addClick() {
        findViewById<ShapeTextView>(R.id.sp_save).onClick {
            // The text is trimmed before the check, so whitespace-only input such as "  " counts
            // as empty.
            if (TextUtils.isEmpty(findViewById<PasswordEditText>(R.id.et_password).text.toString().trim())){
                toast("请输入密码")
                return@onClick
            }
            if (TextUtils.isEmpty(findViewById<PasswordEditText>(R.id.et_sure_password).text.toString().trim())){
                toast("请输入确认密码")
                return@onClick
            }
            // Both sides are trimmed, so " abc" and "abc " count as equal.
            if (findViewById<PasswordEditText>(R.id.et_password).text.toString().trim()!=
                findViewById<PasswordEditText>(R.id.et_sure_password).text.toString().trim()
                ){
                toast("两次输入密码不一致")
                return@onClick
            }
            onSave()
        }
    }


    private fun onSave(){
        // The trimmed value is sent, so the stored password is the same text that passed
        // validation.
        EasyHttp.post(this)
            .api(EditStaffPasswordApi(
            mobile,userId,
                findViewById<PasswordEditText>(R.id.et_password).text.toString().trim()
            ))
            .request(object : HttpCallback<HttpData<Void>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                // The response body is not read; any success shows a fixed toast and closes the
                // screen.
                override fun onSucceed(data: HttpData<Void>) {
                    toast("修改成功")
                    finish()
                }

                // Failure goes to the default handling, and since only onSucceed calls finish, the
                // screen stays open for a retry.
                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }
}
