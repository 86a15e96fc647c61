/*
 * Base fragment that ties HTTP request callbacks to the host activity: onStart shows its loading
 * dialog, onEnd hides it, a successful HttpData result toasts its errmsg, and a failure toasts the
 * exception message. Dialog calls do nothing when the fragment has no attached activity.
 */
package com.sytatec.app.app

import android.os.Build
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.hjq.base.BaseFragment
import com.hjq.http.listener.OnHttpListener
import com.sytatec.app.R
import com.sytatec.app.action.ToastAction
import com.sytatec.app.http.model.HttpData
import okhttp3.Call

/**
 * desc   : Fragment 业务基类
 */
abstract class AppFragment<A : AppActivity?> : BaseFragment<A>(),
    ToastAction,OnHttpListener<Any> {

    /**
     * 为标题栏设置状态栏高度的顶部内边距
     */
    open fun setTitleBarPadding() {
        val titleView: View? = findViewById(R.id.title_bar_layout)
        if (titleView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sets top padding to the status bar height so the title bar sits below the status
            // bar.
            titleView.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
        }
    }

    open fun isShowDialog(): Boolean {
        // A detached fragment reports no dialog.
        val activity = getAttachActivity() ?: return false
        return activity.isShowDialog()
    }

    open fun showDialog() {
        val activity = getAttachActivity()
        activity?.showDialog()
    }

    open fun hideDialog() {
        val activity = getAttachActivity()
        activity?.hideDialog()
    }

    /**
     * [OnHttpListener]
     */
    override fun onStart(call: Call) {
        showDialog()
    }


    override fun onSucceed(result: Any) {
        // Results other than HttpData produce no toast.
        if (result !is HttpData<*>) {
            return
        }
        toast(result.errmsg)
    }

    override fun onFail(e: Exception) {
        toast(e.message)
    }

    override fun onEnd(call: Call) {
        hideDialog()
    }
}
