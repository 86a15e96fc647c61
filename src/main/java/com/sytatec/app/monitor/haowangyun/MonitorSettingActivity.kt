/*
 * Defines a screen whose content is only its layout resource, plus a static start helper that can
 * launch it from any Context.
 */
package com.sytatec.app.monitor.haowangyun

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity

class MonitorSettingActivity : AppActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_montor_setting
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun addClick() {

    }
    companion object {

        @Log
        fun start(context: Context) {
            val intent = Intent(context, MonitorSettingActivity::class.java)
            // A non-Activity context, such as an application or service, needs a new-task flag to
            // start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
