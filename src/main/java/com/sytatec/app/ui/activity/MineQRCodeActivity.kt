/*
 * Shows a QR code for a URL with a store name, both passed in as Intent extras. The companion
 * start method writes the extras under the keys qrCodeUrl and storeName. initView reads them back
 * under the same keys, draws the code into iv_qr_code and labels tv_shop_name.
 */
package com.sytatec.app.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.other.Utils

class MineQRCodeActivity : AppActivity(){
    private var qrCodeUrl:String=""
    private var storeName:String=""


    override fun getLayoutId(): Int {
        return R.layout.mine_qr_code_activity
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        storeName = intent.getStringExtra("storeName").toString()
        qrCodeUrl = intent.getStringExtra("qrCodeUrl").toString()
        // Passed as both width and height, so the requested QR image is a 250 by 250 square.
        val scale = 250
        Utils.createQRImage(qrCodeUrl, scale, scale,findViewById(R.id.iv_qr_code))
        findViewById<TextView>(R.id.tv_shop_name).text="门店名称："+storeName
    }

    override fun addClick() {
    }

    override fun initData() {
    }

    companion object{
        @Log
        fun start(context: Context,qrCodeUrl:String,storeName:String){
            val intent = Intent(context, MineQRCodeActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (context !is Activity ){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("qrCodeUrl",qrCodeUrl)
            intent.putExtra("storeName",storeName)
            context.startActivity(intent)
        }
    }

}
