/*
 * Runs a camera QR scan page that hands the decoded text to a caller's callback, kept in a static
 * companion field. start() stores the listener and launches the page, which captures that listener
 * when it is constructed. The camera starts in initData and again in each onStart, and stops in
 * onStop. A successful scan vibrates, stops spotting, passes the text to the listener and finishes
 * the page. The title bar's right button toggles the flashlight.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.blankj.utilcode.util.LogUtils
import com.hjq.bar.TitleBar
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import kotlinx.android.synthetic.main.activity_scan.*

/**
 * 自定义扫码页
 */
class ScanActivity: AppActivity(), QRCodeView.Delegate {

    // Flashlight state for the right-button toggle; it starts false, so the first tap switches the
    // light on and shows the flash_on icon.
    var openFlash:Boolean=false

    /** The listener start() set for this page; a later start() may already have replaced it. */
    private val startListener = listener

    private val REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666


    override fun initView() {
        mZXingView.setDelegate(this)
    }

    override fun initData() {
        mZXingView.startCamera()
        mZXingView.startSpotAndShowRect()
    }

    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)
        if(openFlash){
            openFlash=false
            titleBar?.setRightIcon(R.mipmap.flash_off)
            mZXingView.closeFlashlight()
        }else {
            openFlash=true
            titleBar?.setRightIcon(R.mipmap.flash_on)
            mZXingView.openFlashlight()
        }
    }


    override fun onStart() {
        super.onStart()
        mZXingView.startCamera()
        mZXingView.startSpotAndShowRect()
    }

    override fun onStop() {
        mZXingView.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        mZXingView.onDestroy()
        // isFinishing is false when the page is destroyed only to be recreated, so the listener is
        // kept for the new instance; the identity check leaves a listener that a later start()
        // installed.
        if (isFinishing && listener === startListener) {
            listener = null
        }
        super.onDestroy()
    }


    private fun vibrate() { //扫描振动
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }

    override fun onScanQRCodeSuccess(result: String) {
        LogUtils.i("result:" + result)
        vibrate()
        mZXingView.stopSpot()
        // With no listener, the page stays open after a scan with spotting stopped.
        if (listener != null) {
            listener!!.onScan(result)
            finish()
        }
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        val tipText = mZXingView.scanBoxView.tipText
        // The leading newline puts the warning on its own line, and the contains check keeps
        // repeated dark callbacks from appending it twice.
        val ambientBrightnessTip = "\n环境过暗，请打开闪光灯"
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.scanBoxView.tipText = tipText + ambientBrightnessTip
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts the text at the warning's first occurrence, which restores the tip as it
                // was before the warning was appended.
                var tipTextNew = tipText.substring(0, tipText.indexOf(ambientBrightnessTip))
                mZXingView.scanBoxView.tipText = tipTextNew
            }
        }
    }

    override fun onScanQRCodeOpenCameraError() {
        LogUtils.i("打开相机出错")
    }

    override fun addClick() {

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_scan
    }

    fun interface ScanListener{
        fun onScan(code:String)
    }
    companion object{
        var listener:ScanListener?=null

        @Log
        @JvmStatic
        fun start(context: Context,listener: ScanListener?){
            // Set before startActivity, so the new page's startListener field picks up this
            // listener when it is constructed.
            this.listener=listener
            val intent=Intent(context,ScanActivity::class.java)
            //如果是非activity启动activity 需要加此flag
            if (context !is Activity){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
