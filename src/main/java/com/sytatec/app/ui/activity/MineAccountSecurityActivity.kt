/*
 * Shows the signed-in user's account details and lets the user check for updates, open either
 * agreement, start account destruction, log out, or open the dialer for the service line. initData
 * requests the account details once and fills the version label, while addClick wires each row to
 * its action. The requests for details, agreements and updates pass this activity to EasyHttp and
 * show a loading dialog on start, hiding it on end. The dial click and onRequestPermissionsResult
 * share request code 123 for the CALL_PHONE permission.
 */
package com.sytatec.app.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.hjq.base.BaseDialog
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.AgreementInfoApi
import com.sytatec.app.http.api.AppUpdateApi
import com.sytatec.app.http.api.LogoutApi
import com.sytatec.app.http.api.MineAccountSecurityApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.jpush.JPushutils
import com.sytatec.app.manager.ActivityManager
import com.sytatec.app.other.AppConfig
import com.sytatec.app.ui.dialog.MessageDialog
import com.sytatec.app.ui.dialog.UpdateDialog
import kotlinx.android.synthetic.main.mine_account_security_activity.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class MineAccountSecurityActivity : AppActivity() {

    companion object {
        @Log
        fun start(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity, because
            // starting an activity from an application or service context needs a new task.
            val intent = Intent(context, MineAccountSecurityActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_account_security_activity
    }

    override fun initView() {
    }

    /**
     * The account-details request starts first, and the version label is filled at once from
     * AppConfig without waiting for the response.
     */
    override fun initData() {
        getAccountSecurity()

        tv_version_number.text = "当前版本：${AppConfig.versionName}   "
    }

    override fun addClick() {
        ll_update.onClick {
            getUpdate()
        }

        ll_destroy.onClick {
            MineDestructionServiceActivity.start(this@MineAccountSecurityActivity)
        }

        // Logout runs only after the user confirms in the dialog; cancelling leaves the session
        // untouched.
        tv_sign_out.onClick {
            MessageDialog.Builder(this@MineAccountSecurityActivity)
                .setTitle("温馨提示")
                .setMessage("确认退出登录?")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        EasyHttp.post(this@MineAccountSecurityActivity)
                            .api(LogoutApi())
                            .request(object : HttpCallback<HttpData<Void?>>(this@MineAccountSecurityActivity.getActivity() as OnHttpListener<*>) {
                                // The local session is torn down only after the server accepts the
                                // logout. Push tags and alias are cleared, and the Authorization
                                // header is removed from the shared EasyConfig so later requests
                                // go out without it. The stored login flag, token prefix and token
                                // are deleted from Hawk. Only after that are all activities
                                // finished through ActivityManager and the login screen opened.
                                override fun onSucceed(data: HttpData<Void?>) {
                                    JPushutils.cleanTags(this@MineAccountSecurityActivity)
                                    JPushutils.deleteAlias(this@MineAccountSecurityActivity)
                                    EasyConfig.getInstance().removeHeader("Authorization")
                                    Hawk.delete(AppConfig.isLogin)
                                    Hawk.delete(AppConfig.tokenHead)
                                    Hawk.delete(AppConfig.token)
                                    ActivityManager.getInstance().finishAllActivities()
                                    startActivity(LoginActivity::class.java)
                                }
                            })
                    }

                    override fun onCancel(dialog: BaseDialog?) {
                    }
                })
                .show()
        }

        ll_privacy_agreement.onClick {
            getAgreement(1)
        }

        ll_user_agreement.onClick {
            getAgreement(2)
        }

        // The dialer opens only if CALL_PHONE is already granted. Otherwise the permission is
        // requested with code 123 and this tap does nothing more, so the user must tap again after
        // granting it.
        ll_service.onClick {
            if (ContextCompat.checkSelfPermission(
                    this@MineAccountSecurityActivity,
                    Manifest.permission.CALL_PHONE
                ) !== PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this@MineAccountSecurityActivity,
                    arrayOf(Manifest.permission.CALL_PHONE),
                    123
                )
            } else {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-12345678"))
                startActivity(intent)
            }
        }
    }

    private fun getAccountSecurity() {
        EasyHttp.get(this)
            .api(MineAccountSecurityApi())
            .request(object : HttpCallback<HttpData<MineAccountSecurityApi.Bean>>(this) {
                // If the response's data object is null, each label is given null text, which a
                // TextView shows as empty.
                override fun onSucceed(data: HttpData<MineAccountSecurityApi.Bean>) {
                    tv_account.text = data.data?.account
                    tv_phone.text = data.data?.mobile
                    tv_mail.text = data.data?.email
                }

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }
            })

    }

    /**
     * The value of i picks both the title sent to AgreementInfoApi and the screen title: 1 means
     * the privacy agreement, and any other value means the user agreement. The response is read as
     * a raw String and passed unchanged to RichTextActivity as its body.
     */
    private fun getAgreement(i: Int){
        EasyHttp.get(this)
            .api(AgreementInfoApi(if (i == 1) "友家隐私协议" else "友家服务协议"))
            .request(object : HttpCallback<String>(this) {
                override fun onSucceed(data: String) {
                    if (i == 1){
                        RichTextActivity.start(
                            this@MineAccountSecurityActivity,
                            "隐私协议",
                            data
                        )
                    } else {
                        RichTextActivity.start(
                            this@MineAccountSecurityActivity,
                            "用户协议",
                            data
                        )
                    }

                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }
            })
    }

    private fun getUpdate() {
        EasyHttp.get(this)
            .api(AppUpdateApi())
            .request(object : HttpCallback<HttpData<AppUpdateApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<AppUpdateApi.Bean>) {
                    // A response without a data object shows neither the update dialog nor the
                    // no-update toast.
                    if (data.data != null){
                        val bean = data.data

                        // The dialog appears only when the server's versionNo is strictly greater
                        // than AppConfig.versionCode. For example, 12 against 11 shows it, while
                        // 11 against 11 shows the no-update toast. The update log arrives with
                        // literal backslash-n pairs, which are replaced with real newlines before
                        // display.
                        if (bean!!.versionNo!! > AppConfig.versionCode) {
                            // 如果新版本号大于当前版本号，就升级
                            // 弹出更新对话框
                            UpdateDialog.Builder(this@MineAccountSecurityActivity)
                                .setVersionName(bean.versionName)
                                .setForceUpdate(bean.forceUpdate!!)
                                .setUpdateLog(bean.log?.replace("\\n", "\n"))
                                .setDownloadUrl(bean.keyValue)
                                .show()
                        } else {
                            // 已经在最新版本了
                            toast(R.string.update_no_update)
                        }
                    }
                }

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }
            })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only code 123, the one the dial click uses, is handled here. An empty grantResults
        // array, which the platform can deliver when the request is interrupted, counts as a
        // denial and shows the toast asking the user to enable the permission in settings. A grant
        // shows nothing and does not open the dialer.
        if (requestCode == 123) {

            if (grantResults.isEmpty() || grantResults[0] !== PackageManager.PERMISSION_GRANTED) {
                toast("您禁止了拨号权限，需要手动去应用设置页面开启")
            }
        }
    }
}
