/*
 * Picks the first screen. The privacy dialog has to be accepted once, and the guide pages show
 * once. After that the user goes to HomeActivity if logged in, or to LoginActivity otherwise. Both
 * flags persist in Hawk, so later launches pass straight from initData through showGuide to next.
 */
package com.sytatec.app.ui.activity

import android.view.View
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.other.AppConfig
import com.sytatec.app.ui.adapter.GuideAdapter
import com.sytatec.app.ui.popup.PrivacyAgreementDialog
import kotlinx.android.synthetic.main.activity_splash.*

/**
 * desc   : 启动页：首次启动先同意隐私协议，引导页只看一次，之后进入登录页，已登录则进入首页
 */
class SplashActivity : AppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun initView() {}

    override fun initData() {
        if (Hawk.get(AppConfig.HAS_AGREE_PRIVACY_AGREEMENT, false)) {
            showGuide()
            return
        }
        // Touching outside or pressing back cannot dismiss the dialog. The only ways out are
        // agreeing, which stores the flag and continues, or cancelling, which closes this screen.
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(PrivacyAgreementDialog(this, object : PrivacyAgreementDialog.SelectCallBack {
                override fun onCancle() {
                    finish()
                }

                override fun onSure() {
                    Hawk.put(AppConfig.HAS_AGREE_PRIVACY_AGREEMENT, true)
                    showGuide()
                }
            }))
            .show()
    }

    override fun addClick() {
        // The guide counts as seen only when its start button is pressed. Leaving earlier shows it
        // again on the next launch.
        btn_guide_start.setOnClickListener {
            Hawk.put(AppConfig.IS_GUIDE, true)
            next()
        }
    }

    private fun showGuide() {
        if (Hawk.get(AppConfig.IS_GUIDE, false)) {
            next()
            return
        }
        val adapter = GuideAdapter(this)
        adapter.setData(listOf(R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3))
        vp_guide.adapter = adapter
        vp_guide.visibility = View.VISIBLE
        btn_guide_start.visibility = View.VISIBLE
    }

    private fun next() {
        if (Hawk.get(AppConfig.isLogin, false)) {
            startActivity(HomeActivity::class.java)
        } else {
            LoginActivity.start(this, null, null)
        }
        finish()
    }
}
