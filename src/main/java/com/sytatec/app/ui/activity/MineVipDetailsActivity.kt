/*
 * Opens a member details screen whose layout is set here; its view, data and click hooks do
 * nothing, and start is the entry point.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity

class MineVipDetailsActivity : AppActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_mine_vip_details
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
            val intent = Intent(context, MineVipDetailsActivity::class.java)
            // Starting from a non-Activity context needs the NEW_TASK flag.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
