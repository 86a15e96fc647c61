/*
 * Shows the user's push notification preferences as eight switches, a master switch and a
 * quiet-time window, and saves the whole set to the server after each change. initData starts one
 * GET whose success callback fills the eight switches, the stored refund flag and the two time
 * labels, then runs setView to derive the master switch and the time row. Each tap on the master
 * switch, a sub-switch or a finished time pick ends in setNotifySettings, which reads the current
 * widget state and posts it. Each request shows the loading dialog from start to end. The master
 * switch itself is never sent; it only mirrors whether any sub-switch is on.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.github.gzuliyujiang.wheelpicker.TimePicker
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitTimeFormatter
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.hjq.widget.view.SwitchButton
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineNotifySettingsApi
import com.sytatec.app.http.api.MineNotifyUpdateApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class PushSettingsActivity : AppActivity() {
    companion object {
        /**
         * Opens the screen from any context; the activity loads its own settings on start, so the
         * caller passes nothing.
         */
        @Log
        fun start(context: Context) {
            val intent =
                Intent(context, PushSettingsActivity::class.java)

            // 如果这是在 Service 中启动的 Activity 则需要增加这个标记位
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /** Refund notifications as loaded: no switch shows them, so each save sends them back unchanged. */
    private var refund = false

    override fun getLayoutId(): Int {
        return R.layout.push_settings_activity
    }

    override fun initView() {

    }

    override fun initData() {
        // The request is asynchronous: the listeners below are attached at once, while the switch
        // values and labels arrive later in onSucceed.
        getNotifySettings();

        // The master switch pushes its state down to all eight sub-switches and shows or hides the
        // time row, so the single post below carries all eight new values.
        findViewById<SwitchButton>(R.id.sb_receipt_one).onClick {
            if (findViewById<SwitchButton>(R.id.sb_receipt_one).isChecked) {
                findViewById<SwitchButton>(R.id.sb_receipt_two).isChecked=true
                findViewById<SwitchButton>(R.id.sb_receipt_three).isChecked=true
                findViewById<SwitchButton>(R.id.sb_receipt_four).isChecked=true
                findViewById<SwitchButton>(R.id.sb_receipt_five).isChecked=true
                findViewById<SwitchButton>(R.id.sb_receipt_six).isChecked=true
                findViewById<SwitchButton>(R.id.sb_receipt_seven).isChecked=true
                findViewById<SwitchButton>(R.id.sb_receipt_eight).isChecked=true
                findViewById<SwitchButton>(R.id.sb_receipt_nine).isChecked=true
                findViewById<SwitchButton>(R.id.sb_receipt_two).isChecked=true
                findViewById<LinearLayout>(R.id.ll_time).visibility=View.VISIBLE
            } else {
                findViewById<SwitchButton>(R.id.sb_receipt_two).isChecked=false
                findViewById<SwitchButton>(R.id.sb_receipt_three).isChecked=false
                findViewById<SwitchButton>(R.id.sb_receipt_four).isChecked=false
                findViewById<SwitchButton>(R.id.sb_receipt_five).isChecked=false
                findViewById<SwitchButton>(R.id.sb_receipt_six).isChecked=false
                findViewById<SwitchButton>(R.id.sb_receipt_seven).isChecked=false
                findViewById<SwitchButton>(R.id.sb_receipt_eight).isChecked=false
                findViewById<SwitchButton>(R.id.sb_receipt_nine).isChecked=false
                findViewById<LinearLayout>(R.id.ll_time).visibility=View.GONE
            }
            // Posting after the cascade, not before, makes the request carry the updated
            // sub-switch values.
            setNotifySettings()
        }
        // Each sub-switch, here and below, first lets setView resync the master switch and time
        // row, then posts the full state, so the screen and server stay consistent.
        findViewById<SwitchButton>(R.id.sb_receipt_two).onClick {
            setView()
            setNotifySettings()
        }
        findViewById<SwitchButton>(R.id.sb_receipt_three).onClick {
            setView()
            setNotifySettings()
        }
        findViewById<SwitchButton>(R.id.sb_receipt_four).onClick {
            setView()
            setNotifySettings()
        }
        findViewById<SwitchButton>(R.id.sb_receipt_five).onClick {
            setView()
            setNotifySettings()
        }
        findViewById<SwitchButton>(R.id.sb_receipt_six).onClick {
            setView()
            setNotifySettings()
        }
        findViewById<SwitchButton>(R.id.sb_receipt_seven).onClick {
            setView()
            setNotifySettings()
        }
        findViewById<SwitchButton>(R.id.sb_receipt_eight).onClick {
            setView()
            setNotifySettings()
        }
        findViewById<SwitchButton>(R.id.sb_receipt_nine).onClick {
            setView()
            setNotifySettings()
        }
        // Both time rows open the same picker; the argument picks which label receives the result,
        // 1 for start and 2 for end.
        findViewById<LinearLayout>(R.id.ll_start_time).onClick {
            showDayMonehTime(1)
        }
        findViewById<LinearLayout>(R.id.ll_end_time).onClick {
            showDayMonehTime(2)
        }
    }

    /**
     * The master switch is on exactly when at least one of the eight sub-switches is on. For
     * example, with only sb_receipt_nine on, the check fails, so the master turns on and ll_time
     * shows; with all eight off, the master turns off and ll_time is hidden. This method changes
     * views only and posts nothing.
     */
    fun setView() {
        if (!findViewById<SwitchButton>(R.id.sb_receipt_two).isChecked
            && !findViewById<SwitchButton>(R.id.sb_receipt_three).isChecked
            && !findViewById<SwitchButton>(R.id.sb_receipt_four).isChecked
            && !findViewById<SwitchButton>(R.id.sb_receipt_five).isChecked
            && !findViewById<SwitchButton>(R.id.sb_receipt_six).isChecked
            && !findViewById<SwitchButton>(R.id.sb_receipt_seven).isChecked
            && !findViewById<SwitchButton>(R.id.sb_receipt_eight).isChecked
            && !findViewById<SwitchButton>(R.id.sb_receipt_nine).isChecked
        ) {
            findViewById<SwitchButton>(R.id.sb_receipt_one).isChecked=false
            findViewById<LinearLayout>(R.id.ll_time).visibility=View.GONE
        } else {
            findViewById<SwitchButton>(R.id.sb_receipt_one).isChecked=true
            findViewById<LinearLayout>(R.id.ll_time).visibility=View.VISIBLE
        }
    }

    // type 1 sets the start time, any other value the end time
    private fun showDayMonehTime(type: Int) {
        val picker =  TimePicker(this)
        picker.setBodyWidth(240);
        picker.wheelLayout.setTimeMode(0);
        picker.wheelLayout.setTimeLabel("时", "分", "");
        picker.wheelLayout.setTimeFormatter(UnitTimeFormatter());
        // The wheel always opens at the current time, not at the time already shown in the label.
        picker.wheelLayout.setDefaultValue(TimeEntity.now());
        picker.wheelLayout.setResetWhenLinkage(false);
        // The seconds value is ignored; the label becomes hour, a colon and minute, each passed
        // through PriceUtil.addZero, and that label text is what the save request sends.
        picker.setOnTimePickedListener { hour, minute, second ->
            if (type == 1) {
                findViewById<TextView>(R.id.tv_start_time).setText(PriceUtil.addZero(hour) + ":" + PriceUtil.addZero(minute))
                // Saving comes after setText because setNotifySettings reads the time from the
                // label, not from the picker.
                setNotifySettings()
            } else {
                findViewById<TextView>(R.id.tv_end_time).setText(PriceUtil.addZero(hour) + ":" + PriceUtil.addZero(minute))
                setNotifySettings()
            }
        }
        picker.show()
    }

    /**
     * Loading runs once per initData; its result overwrites whatever the switches held before it
     * arrived.
     */
    private fun getNotifySettings() {
        EasyHttp.get(this)
            .api(MineNotifySettingsApi())
            .request(object : HttpCallback<HttpData<MineNotifySettingsApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<MineNotifySettingsApi.Bean>) {
                    // A null response body or a null flag makes the !! throw inside the callback,
                    // so every boolean field must be present in the reply.
                    findViewById<SwitchButton>(R.id.sb_receipt_two).isChecked=data.data?.card!!
                    findViewById<SwitchButton>(R.id.sb_receipt_three).isChecked=data.data?.pos!!
                    findViewById<SwitchButton>(R.id.sb_receipt_four).isChecked=data.data?.bank!!
                    findViewById<SwitchButton>(R.id.sb_receipt_five).isChecked=data.data?.mall!!
                    findViewById<SwitchButton>(R.id.sb_receipt_six).isChecked=data.data?.dayReport!!
                    findViewById<SwitchButton>(R.id.sb_receipt_seven).isChecked=data.data?.weekReport!!
                    findViewById<SwitchButton>(R.id.sb_receipt_eight).isChecked=data.data?.monthReport!!
                    findViewById<SwitchButton>(R.id.sb_receipt_nine).isChecked=data.data?.settle!!
                    // Kept only to be echoed back by each later save, since the screen has no
                    // refund switch.
                    refund = data.data?.refund!!
                    // The server's time strings go into the labels unchanged, so later saves send
                    // them back in the same form unless the picker replaces them.
                    findViewById<TextView>(R.id.tv_start_time).setText(data.data?.startTime)
                    findViewById<TextView>(R.id.tv_end_time).setText(data.data?.endTime)
                    // Setting isChecked from code goes through no click listener, so loading posts
                    // nothing; setView then derives the master switch from the loaded values.
                    setView();
                }
            })
    }
    /**
     * Every change posts the whole screen state: all eight sub-switches and both time labels, and
     * the loaded refund setting.
     * Arguments are positional in the constructor's order, which is not the switch numbering:
     * four, two, five and three come first.
     */
    private fun setNotifySettings() {
        // Values are read from the views at the moment of the call, so every caller must update
        // the widgets before calling this.
        EasyHttp.post(this)
            .api(
                MineNotifyUpdateApi(
                    findViewById<SwitchButton>(R.id.sb_receipt_four).isChecked,
                    findViewById<SwitchButton>(R.id.sb_receipt_two).isChecked,
                    findViewById<SwitchButton>(R.id.sb_receipt_five).isChecked,
                    findViewById<SwitchButton>(R.id.sb_receipt_three).isChecked,
                    findViewById<SwitchButton>(R.id.sb_receipt_six).isChecked,
                    findViewById<SwitchButton>(R.id.sb_receipt_seven).isChecked,
                    findViewById<SwitchButton>(R.id.sb_receipt_eight).isChecked,
                    findViewById<SwitchButton>(R.id.sb_receipt_nine).isChecked,
                    findViewById<TextView>(R.id.tv_start_time).text.toString(),
                    findViewById<TextView>(R.id.tv_end_time).text.toString(),
                    refund
                )
            )
            .request(object : HttpCallback<HttpData<Any?>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<Any?>) {
                  // Success only shows the server's message; the screen keeps its state either way
                  // and does not reload from the server.
                  ToastUtils.show(data.errmsg)
                }

            })
    }

    /**
     * Clicks are wired in initData instead, after the content view exists.
     */
    override fun addClick() {
    }
}
