/*
 * Screen where a logged-in user cancels their account. The layout comes from getLayoutId, and only
 * addClick does any work. It wires the destroy button to a confirmation dialog. On confirm, a
 * LogoutApi request is posted, and only a successful response clears the push registration, the
 * auth header and the stored login keys. The app then restarts at the login screen.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.hjq.base.BaseDialog
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeTextView
import com.orhanobut.hawk.Hawk
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.LogoutApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.jpush.JPushutils
import com.sytatec.app.manager.ActivityManager
import com.sytatec.app.other.AppConfig
import com.sytatec.app.ui.dialog.MessageDialog
import org.jetbrains.anko.sdk27.coroutines.onClick

class MineDestructionServiceActivity : AppActivity() {
    companion object {
        /**
         * 启动这个Activity
         * @param context
         */
        @Log
        fun start(context: Context) {
            val intent = Intent(context, MineDestructionServiceActivity::class.java)
            // A non-Activity context such as the application has no task to join, so the new
            // activity needs its own task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return com.sytatec.app.R.layout.mine_destroy_activity
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun addClick() {
        findViewById<ShapeTextView>(com.sytatec.app.R.id.tv_destroy).onClick {
            MessageDialog.Builder(this@MineDestructionServiceActivity)
                .setTitle("温馨提示")
                .setMessage("是否注销账号?")
                .setConfirm(getString(com.sytatec.app.R.string.common_confirm))
                .setCancel(getString(com.sytatec.app.R.string.common_cancel))
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        // The request goes out only after the user confirms. A failed response
                        // skips all cleanup below, so the user stays logged in.
                        EasyHttp.post(this@MineDestructionServiceActivity).api(LogoutApi())
                            .request(object : HttpCallback<HttpData<Void?>>(activity as OnHttpListener<*>) {
                                override fun onSucceed(data: HttpData<Void?>) {
                                    // The push tags and alias are cleared while this activity is
                                    // still a valid context, before every screen is finished.
                                    JPushutils.cleanTags(this@MineDestructionServiceActivity)
                                    JPushutils.deleteAlias(this@MineDestructionServiceActivity)
                                    // The token header is removed from the shared HTTP config, so
                                    // later requests from any screen no longer carry it.
                                    EasyConfig.getInstance().removeHeader("Authorization")
                                    // Deleting these persisted keys means a later launch does not
                                    // restore the old session.
                                    Hawk.delete(AppConfig.isLogin)
                                    Hawk.delete(AppConfig.tokenHead)
                                    Hawk.delete(AppConfig.token)
                                    // Every open activity is closed before the login screen
                                    // starts, leaving login as the only screen in the back stack.
                                    ActivityManager.getInstance().finishAllActivities()
                                    startActivity(LoginActivity::class.java)


                                }
                            })
                    }

                    // This handler is empty, so cancelling sends no request and changes no state.
                    override fun onCancel(dialog: BaseDialog?) {

                    }
                }).show()


        }

    }
}
