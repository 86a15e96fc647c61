/*
 * Shows one terminal's details for a device id passed in the launching intent, in either a
 * read-only mode or an edit mode. initView reads the id and starts in read-only mode, initData
 * loads the details through getInfo, and addClick wires the buttons that flip editStatus and call
 * setFocusable to switch field focusability and button visibility together. The bind-code and
 * store fields are filled by picking from a BindDialog popup rather than by typing, and only while
 * editStatus is true. Cancel leaves edit mode and refetches, so server data overwrites any typed
 * changes.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineMerTerminalDetailApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.dialog.BindDialog

import kotlinx.android.synthetic.main.mine_trumpet_activity.*

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

class MineTrumpetActivity : AppActivity() {

    companion object {

        /**
         * Static entry point; the device id passed here is the one getInfo later sends with
         * MineMerTerminalDetailApi.
         */
        @Log
        fun start(context: Context, deviceId: String) {
            val intent = Intent(context, MineTrumpetActivity::class.java)
            // Starting an activity from a non-Activity context, such as an application or service
            // context, needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("deviceId", deviceId)
            context.startActivity(intent)
        }
    }

    /**
     * True between a tap on edit and a tap on cancel or save; it gates every dialog click below.
     */
    private var editStatus: Boolean = false
    private var deviceId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.mine_trumpet_activity
    }

    override fun initView() {
        // The string template turns a missing extra into the literal text "null" rather than a
        // Kotlin null, so deviceId stays non-null.
        deviceId = "${getIntent().getStringExtra("deviceId")}"

        // Starts in read-only mode: fields are not focusable, the edit button is shown, and
        // cancel, save, both arrows and the switch are hidden.
        setFocusable(false)
    }

    override fun addClick() {

        // Leaving edit mode here also refetches with getInfo, which discards whatever was typed
        // into the fields.
        stv_cancel.onClick {
            editStatus = false
            setFocusable(false)
            getInfo()
        }

        stv_save.onClick {
            editStatus = false
            setFocusable(false)
        }

        stv_edit.onClick {
            editStatus = true
            setFocusable(true)
        }

        // The text field and its arrow icon open the same dialog, so both are tap targets; taps
        // outside edit mode are ignored.
        et_bind_code_plate.onClick {
            if (editStatus) {
                XPopup.Builder(getContext())
                    .asCustom(
                        BindDialog(getContext(), object : BindDialog.OnSelectCallBack {
                            override fun onSelect(name: String) {
                                et_bind_code_plate.text = name
                            }
                        })
                    )
                    .show()
            }
        }
        iv_right_one.onClick {
            if (editStatus) {
                XPopup.Builder(getContext())
                    .asCustom(
                        BindDialog(getContext(), object : BindDialog.OnSelectCallBack {
                            override fun onSelect(name: String) {
                                et_bind_code_plate.text = name
                            }
                        })
                    )
                    .show()
            }
        }

        et_store.onClick {
            if (editStatus) {
                XPopup.Builder(getContext())
                    .asCustom(
                        BindDialog(getContext(), object : BindDialog.OnSelectCallBack {
                            override fun onSelect(name: String) {
                                et_store.text = name
                            }
                        })
                    )
                    .show()
            }
        }
        iv_right_two.onClick {
            if (editStatus) {
                XPopup.Builder(getContext())
                    .asCustom(
                        BindDialog(getContext(), object : BindDialog.OnSelectCallBack {
                            override fun onSelect(name: String) {
                                et_store.text = name
                            }
                        })
                    )
                    .show()
            }
        }

    }

    override fun initData() {
        getInfo()
    }

    /**
     * Sets both focusable and focusable-in-touch-mode on each of the six text fields, so they
     * accept typing only when edit is true; the bind-code and store fields are not in this list
     * and change only through the dialogs.
     */
    private fun setFocusable(edit: Boolean) {
        et_terminal_number.requestFocus()
        et_terminal_number.setFocusable(edit)
        et_terminal_number.setFocusableInTouchMode(edit)

        et_terminal_name.requestFocus()
        et_terminal_name.setFocusable(edit)
        et_terminal_name.setFocusableInTouchMode(edit)

        et_manufacturer_name.requestFocus()
        et_manufacturer_name.setFocusable(edit)
        et_manufacturer_name.setFocusableInTouchMode(edit)

        et_model_name.requestFocus()
        et_model_name.setFocusable(edit)
        et_model_name.setFocusableInTouchMode(edit)

        et_sn_name.requestFocus()
        et_sn_name.setFocusable(edit)
        et_sn_name.setFocusableInTouchMode(edit)

        et_sim_name.requestFocus()
        et_sim_name.setFocusable(edit)
        et_sim_name.setFocusableInTouchMode(edit)

        // Visibility follows the mode: true shows cancel, save, both arrows and sb_receipt and
        // hides edit, while false does the reverse.
        if (edit) {
            stv_cancel.visibility = View.VISIBLE

            stv_save.visibility = View.VISIBLE

            iv_right_one.visibility = View.VISIBLE

            iv_right_two.visibility = View.VISIBLE

            sb_receipt.visibility = View.VISIBLE

            stv_edit.visibility = View.GONE

        } else {
            stv_cancel.visibility = View.GONE

            stv_save.visibility = View.GONE

            iv_right_one.visibility = View.GONE

            iv_right_two.visibility = View.GONE

            sb_receipt.visibility = View.GONE

            stv_edit.visibility = View.VISIBLE
        }

    }

    /**
     * Loads the details for deviceId; showDialog and hideDialog bracket the request through
     * onStart and onEnd.
     */
    private fun getInfo() {
        EasyHttp.get(this)
            .api(MineMerTerminalDetailApi(deviceId))
            .request(object : HttpCallback<HttpData<MineMerTerminalDetailApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                // Each text field falls back to "-" when its value is null or empty, and every
                // read goes through data.data?, which may itself be null.
                override fun onSucceed(data: HttpData<MineMerTerminalDetailApi.Bean>) {
                    et_terminal_number.setText(if (TextUtils.isEmpty(data.data?.terminalNo)) "-" else data.data?.terminalNo.toString())
                    et_terminal_name.setText(if (TextUtils.isEmpty(data.data?.terminalName)) "-" else data.data?.terminalName.toString())
                    // The manufacturer text depends on instId alone: a value of 1 gives the fixed
                    // label, and any other value or null gives "-".
                    et_manufacturer_name.setText(if ((data.data?.instId == 1)) "天喻" else "-")
                    et_model_name.setText(if (!TextUtils.isEmpty(data.data?.model)) data.data?.model.toString() else "-")
                    et_sn_name.setText(if (TextUtils.isEmpty(data.data?.sn)) "-" else data.data?.sn.toString())
                    et_sim_name.setText(if (TextUtils.isEmpty(data.data?.simCard)) "-" else data.data?.simCard.toString())
                    et_bind_code_plate.setText(if (TextUtils.isEmpty(data.data?.bindCardName)) "-" else data.data?.bindCardName.toString())
                    // Like the other fields, a null or empty storeName shows "-".
                    et_store.setText(if (TextUtils.isEmpty(data.data?.storeName)) "-" else data.data?.storeName.toString())
                    // A null or false status both read as not opened; sb_receipt is checked from
                    // the same test, so the label and the switch always agree.
                    tv_state.setText(if ((data.data?.status != null && data.data?.status == true)) "已开通 " else "未开通")
                    sb_receipt.isChecked =
                        (data.data?.status != null && data.data?.status == true)
                    tv_start_time.setText(if (TextUtils.isEmpty(data.data?.createTime)) "-" else data.data?.createTime.toString())
                }
            })


    }
}
