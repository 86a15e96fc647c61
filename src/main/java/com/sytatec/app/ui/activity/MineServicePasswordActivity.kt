/*
 * Screen for changing a service password after SMS verification. initData fetches the account's
 * phone number into tv_phone. Tapping the countdown view checks that number and requests an SMS
 * code. The save button sends the phone number, the new password and the code. Every request shows
 * a dialog in onStart and hides it in onEnd. Views are looked up by id each time they are used,
 * and the same layout ids connect all the steps.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.hjq.widget.view.CountdownView
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineChangeServiceApi
import com.sytatec.app.http.api.MineGetPhoneCodeApi
import com.sytatec.app.http.api.MineSmsCodeApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.manager.InputTextManager
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class MineServicePasswordActivity : AppActivity(){


    override fun getLayoutId(): Int {
        return R.layout.mine_service_password_activity
    }

    override fun initView() {
    }

    /**
     * InputTextManager gets tv_phone and the countdown view first, so it is set up before GetPhone
     * fills tv_phone from the server.
     */
    override fun initData() {
        InputTextManager.with(this)
            .addView(findViewById<TextView>(R.id.tv_phone))
            .setMain(findViewById<CountdownView>(R.id.cv_phone_reset_countdown))
            .build()
        GetPhone()
    }

    override fun addClick() {
        findViewById<CountdownView>(R.id.cv_phone_reset_countdown).onClick {
            // Only an 11-character number goes on to the SMS request. For example, a 10-digit
            // value shakes the phone view, shows the error toast and sends nothing.
            if (findViewById<TextView>(R.id.tv_phone)?.text.toString().length != 11) {
                findViewById<TextView>(R.id.tv_phone)?.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.shake_anim
                    )
                )
                toast(R.string.common_phone_input_error)
                return@onClick
            }
            getSmsCode()
        }

        findViewById<ShapeTextView>(R.id.sp_save).onClick {
            setChangeService()
        }
    }
    private fun GetPhone(){
        EasyHttp.get(this).api(MineGetPhoneCodeApi())
            .request(object : HttpCallback<HttpData<String>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<String>) {
                    // The server's data field becomes the phone number that the SMS and save
                    // requests later read back from tv_phone.
                    findViewById<TextView>(R.id.tv_phone).text= data.data
                }

            })
    }
    /**
     * 获取验证码
     */
    private fun getSmsCode() {
        // The phone number is read from tv_phone at tap time, and the request uses the
        // authentication code type.
        EasyHttp.post(this).api(
            MineSmsCodeApi(findViewById<TextView>(R.id.tv_phone).text.toString(),
                MineSmsCodeApi.AUTHENTICATION_TYPE
            )
        )
            .request(object : HttpCallback<HttpData<String>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<String>) {
                    toast(R.string.common_code_send_hint)
                    // The countdown starts only after the send succeeds, so a failed request
                    // leaves it unstarted.
                    findViewById<CountdownView>(R.id.cv_phone_reset_countdown)?.start()
                }

            })
    }
    private fun setChangeService(){
        //服务密码修改
        if( !TextUtils.isEmpty(findViewById<EditText>(R.id.tv_password_one).text.toString()) && !TextUtils.isEmpty(findViewById<EditText>(R.id.tv_password_two).text.toString())){
            // The checks run in order (match, then code present) and stop at the first failure, so
            // at most one toast is shown.
            if ( !findViewById<EditText>(R.id.tv_password_one).text.toString().equals(findViewById<EditText>(R.id.tv_password_two).text.toString())){
                ToastUtils.show("两次密码不相同")
                return
            }
            if ( TextUtils.isEmpty(findViewById<EditText>(R.id.et_code).text.toString())){
                ToastUtils.show("验证码不能为空")
                return
            }
            // Only tv_password_two is sent, which is enough because the earlier check proved it
            // equals tv_password_one.
            EasyHttp.post(this).api(MineChangeServiceApi(
                findViewById<TextView>(R.id.tv_phone).text.toString(),
                findViewById<EditText>(R.id.tv_password_two).text.toString(),
                findViewById<EditText>(R.id.et_code).text.toString()
            ))
                .request(object : HttpCallback<HttpData<String>>(this) {
                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onEnd(call: Call) {
                        hideDialog()
                    }

                    override fun onSucceed(data: HttpData<String>) {
                        ToastUtils.show("服务密码修改成功")
                        // The screen closes only on success, so after a failed request the entered
                        // values stay on screen for another try.
                        finish()
                    }

                })
        }else{
            ToastUtils.show("密码不能为空")
        }
    }

    companion object{
        @Log
        fun start(context: Context){
            val intent = Intent(context, MineServicePasswordActivity::class.java)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity to launch this
            // screen.
            if (context !is Activity ){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
