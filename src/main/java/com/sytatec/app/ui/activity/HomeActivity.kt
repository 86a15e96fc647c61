/*
 * Hosts the app's five-tab main screen. initView builds the fragment list and wires it into an
 * EasyNavigationBar, and initData then fires an update check and an account-info request through
 * EasyHttp. Account info with package type 2 or 3 opens a LoginWarningPupup that can't be
 * dismissed, and its action fetches a web page URL and opens it in BrowserActivity. EventBus
 * events switch tabs or close that popup. The back key needs a double press before the task goes
 * to the background and every activity is finished.
 */
package com.sytatec.app.ui.activity

import android.view.MotionEvent
import androidx.fragment.app.Fragment
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.next.easynavigation.constant.Anim
import com.next.easynavigation.view.EasyNavigationBar
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.AccountBasicsInfoApi
import com.sytatec.app.http.api.AppUpdateApi
import com.sytatec.app.http.api.GetWebUrlApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.manager.ActivityManager
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.DoubleClickHelper
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.dialog.UpdateDialog
import com.sytatec.app.ui.fragment.CarFragment
import com.sytatec.app.ui.fragment.HomeNewFragment
import com.sytatec.app.ui.fragment.HomeServiceFragment
import com.sytatec.app.ui.fragment.MineFragment
import com.sytatec.app.ui.fragment.SupplierFragment
import com.sytatec.app.ui.popup.LoginWarningPupup
import okhttp3.Call

class HomeActivity : AppActivity() {
    /**
     * tabText, selectIcon and normalIcon are parallel arrays: entry i of each describes tab i, so
     * all three and the fragments list must keep the same length and order.
     */
    private val tabText = arrayOf("首页", "店铺", "供应链", "采购车", "我的")

    private val selectIcon =
        intArrayOf(
            R.mipmap.img_select_home,
            R.mipmap.img_select_sotre,
            R.mipmap.img_select_supplier,
            R.mipmap.img_select_car,
            R.mipmap.img_select_my
        )


    private val normalIcon =
        intArrayOf(
            R.mipmap.img_unselect_home,
            R.mipmap.img_unselect_sotre,
            R.mipmap.img_unselect_supplier,
            R.mipmap.img_unselect_car,
            R.mipmap.img_unselect_my
        )

    // 当前 Activity 所加载 Fragment 集合
    private val fragments = ArrayList<Fragment>()

    /**
     * Created once with the activity and added first in initView, so it is the content of tab 0.
     */
    private var homeServiceFragment = HomeServiceFragment.newInstance()
    /**
     * Null until account info calls for it, and set back to null when event 1118519 dismisses it,
     * so a later request builds a fresh popup.
     */
    var loginWarningPupup: LoginWarningPupup? = null

    /**
     * Every press broadcasts event 1118517 first, even the one that only shows the exit hint; the
     * exit path runs only when DoubleClickHelper.isOnDoubleClick is true.
     */
    override fun onBackPressed() {
        EventBusUtil.sendEvent(Event(1118517, ""))
        if (!DoubleClickHelper.isOnDoubleClick) {
            toast(R.string.home_exit_hint)
            return
        }

        // 将任务移到后台
        moveTaskToBack(false)
        // The 300 ms delay lets the task move to the background before all activities are
        // finished.
        postDelayed({
            // 销毁掉所有的界面
            ActivityManager.getInstance().finishAllActivities()
        }, 300)
    }

    /**
     * Tab order follows the add order here, matching the parallel title and icon arrays.
     */
    override fun initView() {
        // 初始化底部标签栏
        fragments.add(homeServiceFragment)
        fragments.add(HomeNewFragment())
        fragments.add(SupplierFragment())
        fragments.add(CarFragment())
        fragments.add(MineFragment())

        // canScroll and smoothScroll let the user swipe between the fragments as well as tap the
        // tabs.
        findViewById<EasyNavigationBar>(R.id.navigationBar)
            .titleItems(tabText)
            .normalIconItems(normalIcon)
            .selectIconItems(selectIcon)
            .fragmentList(fragments)
            .smoothScroll(true)
            .canScroll(true)
            .fragmentManager(supportFragmentManager)
            .anim(Anim.RubberBand)
            .build()
    }

    override fun initData() {
        // The two requests are independent; neither waits for the other's result.
        getBasicInformatio()
        getUpdate()
    }

    /**
     * Looks the bar up by id on each call rather than keeping a reference.
     */
    fun getNavigationBar(): EasyNavigationBar =
        findViewById(R.id.navigationBar)

    /**
     * 消息事件
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun receiveEvent(event: Event<Any>?) {
        // A null event matches no branch and is ignored. For 1118504 the data must be an Int tab
        // index; for example, data 3 selects the fourth tab.
        when (event?.code) {
            // 切换底部标签
            1118504 -> {
                findViewById<EasyNavigationBar>(R.id.navigationBar).selectTab(event?.data as Int, false)
            }

            // 关闭登录提醒弹窗
            1118519 -> {
                // Clearing the field after dismissing lets the next account-info result create a
                // new popup instead of reusing a dismissed one.
                if (null != loginWarningPupup) {
                    loginWarningPupup!!.dismiss()
                    loginWarningPupup = null
                }
            }
        }
    }

    private fun getUpdate(){
        EasyHttp.get(this)
            .api(AppUpdateApi())
            .request(object : HttpCallback<HttpData<AppUpdateApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(result: HttpData<AppUpdateApi.Bean>) {

                    // The dialog shows only for a strictly newer version: versionNo 12 against
                    // versionCode 11 shows it, but 11 against 11 does not. The log's literal
                    // backslash-n sequences become real line breaks.
                    if (result.data != null && result.data?.versionNo!! > AppConfig.versionCode) {


                        UpdateDialog.Builder(this@HomeActivity)
                            .setVersionName( result.data?.versionName)
                            .setForceUpdate(result.data?.forceUpdate!!)
                            .setUpdateLog(result.data?.log?.replace("\\n","\n"))
                            .setDownloadUrl(result.data?.keyValue)
                            .show()
                    }
                }
            })
    }

    private fun getBasicInformatio() {
        EasyHttp.post(this)
            .api(AccountBasicsInfoApi())
            .request(object : HttpCallback<HttpData<AccountBasicsInfoApi.Bean>>(this@HomeActivity) {
                override fun onStart(call: Call) {

                }

                override fun onSucceed(result: HttpData<AccountBasicsInfoApi.Bean>) {
                    // Only package types "2" and "3" trigger the popup; any other value, or null
                    // data, leaves the screen as it is.
                    if (result!!.data?.packageType.equals("2") || result!!.data?.packageType.equals("3")) {
                        // An existing popup is reused, so repeat results show the same instance
                        // instead of stacking new ones.
                        if (null == loginWarningPupup) {
                            loginWarningPupup =
                                XPopup.Builder(context)
                                    .isDestroyOnDismiss(true)
                                    .autoOpenSoftInput(false)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(
                                        LoginWarningPupup(
                                            this@HomeActivity,
                                            result!!.data?.packageType, result!!.data?.startingTime, result!!.data?.endingTime,
                                            {
                                                // Tapping the popup's action requests the URL of the
                                                // page with this name and opens it.
                                                getWebUrlApi(2, "套餐详情支付页")
                                            }
                                        )
                                    ) as LoginWarningPupup
                        }
                        loginWarningPupup?.show()
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * Shows the loading dialog around a GET for the page URL registered under name, then opens
     * that URL in BrowserActivity.
     */
    fun getWebUrlApi(type: Int, name: String) {
        EasyHttp.get(this)
            .api(GetWebUrlApi(name))
            .request(object : HttpCallback<HttpData<String>>(this@HomeActivity) {
                override fun onStart(call: Call) {
                    showDialog()

                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(result: HttpData<String>) {
                    // The stored token is appended as a query parameter: data P with token T opens
                    // P?token=T.
                    BrowserActivity.start(this@HomeActivity, "${result.data}" + "?token=" + "${Hawk.get<Any>(AppConfig.token)}")


                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    private var lastX = 0f
    private var lastY = 0f
    /**
     * Keeps the last touch position across events, so each ACTION_MOVE measures dx and dy from the
     * previous event, not from the initial press.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                lastY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                val curX = ev.x
                val curY = ev.y
                val dx = curX - lastX
                val dy = curY - lastY
                // 横向移动小于20时判断纵向滑动方向
                if (Math.abs(dx) < 20) {
                    val index = when {
                        dy > 10 -> 1
                        dy == 10f -> 0
                        else -> -1
                    }

                }
                lastX = curX
                lastY = curY
            }
        }
        // Dispatch keeps the standard order: the window's views get the event first, and
        // onTouchEvent runs only if none of them consumed it.
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(
            ev
        )
    }

    /**
     * This layout must contain the navigationBar view that the lookups above expect.
     */
    override fun getLayoutId() = R.layout.home_activity

    override fun addClick() {

    }

}
