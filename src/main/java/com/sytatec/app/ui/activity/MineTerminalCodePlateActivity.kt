/*
 * Shows one terminal's details, looked up by a device ID, and lets the user switch into an edit
 * mode to change and save them. start passes the device ID as an extra, initView reads it and
 * starts in read-only mode, and initData loads the details through getInfo, which fills the views
 * and caches the ids and QR data. The editStatus flag gates the trumpet and store pickers, and
 * setFocusable applies it to the text fields and swaps which buttons show. Save posts the current
 * view values through setInfo; cancel drops back to read-only and reloads from the server.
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
import com.sytatec.app.http.api.MineUpdateTerminalApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.dialog.BindDialog
import com.sytatec.app.ui.popup.StockSelectShopPopupView
import kotlinx.android.synthetic.main.mine_terminal_code_plate_activity.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class MineTerminalCodePlateActivity : AppActivity(){

    companion object {
        @Log
        fun start(context: Context, deviceId: String) {
            val intent = Intent(context, MineTerminalCodePlateActivity::class.java)
            // Starting an activity from a non-Activity context such as an application or service
            // context needs FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("deviceId", deviceId)
            context.startActivity(intent)
        }
    }

    private var deviceId: String = ""
    /**
     * True while the user is editing; the picker click handlers check it, and setFocusable mirrors
     * it in the views.
     */
    var editStatus=false;
    var qrCodeUrl =""
    var storeName =""
    /**
     * terminalId and shopId are filled by getInfo and sent back by setInfo; shopId is also
     * replaced when a store is picked.
     */
    private var terminalId = ""
    private var shopId = ""
    override fun getLayoutId(): Int {
      return R.layout.mine_terminal_code_plate_activity
    }

    override fun initView() {
        // The "deviceId" key must match the one start writes; getInfo uses this value for every
        // load.
        deviceId = intent.getStringExtra("deviceId").toString()
        setFocusable(editStatus)
    }

    override fun addClick() {
        // Cancel discards unsaved edits by leaving edit mode and reloading all fields from the
        // server rather than restoring local copies.
        stv_cancel.onClick {
            editStatus=false
            setFocusable(editStatus)
            getInfo()
        }
        stv_save.onClick {
            setInfo()
        }
        stv_edit.onClick {
            editStatus=true
            setFocusable(editStatus)
        }
        // The trumpet field and iv_right_one open the same dialog, so both targets behave alike;
        // both do nothing outside edit mode.
        et_bind_trumpet.onClick {
            if(editStatus) {
                XPopup.Builder(context)
                    .asCustom(
                        BindDialog(context, object : BindDialog.OnSelectCallBack {
                            override fun onSelect(name: String) {
                                et_bind_trumpet.text =name
                            }
                        }
                        )
                    )
                    .show()
            }
        }
        iv_right_one.onClick {
            if(editStatus) {
                XPopup.Builder(context)
                    .asCustom(
                        BindDialog(context, object : BindDialog.OnSelectCallBack {
                            override fun onSelect(name: String) {
                                et_bind_trumpet.text = name
                            }
                        }
                        )
                    )
                    .show()
            }
        }
        et_store.onClick {
            if(editStatus) {
                XPopup.Builder(context)
                    .asCustom(StockSelectShopPopupView(context) { name, id ->
                        et_store.text = name
                        shopId = id
                    })
                    .show()
            }
        }
        iv_right_two.onClick {
            if(editStatus) {
                XPopup.Builder(context)
                    .asCustom(StockSelectShopPopupView(context) { name, id ->
                        et_store.text = name
                        shopId = id
                    })
                    .show()
            }
        }
        // Not gated by editStatus; before the first load succeeds, qrCodeUrl and storeName are
        // still empty strings.
        et_qr_code.onClick {
           MineQRCodeActivity.start(this@MineTerminalCodePlateActivity,qrCodeUrl,storeName)
        }
    }

    override fun initData() {
        getInfo()
    }

    fun setFocusable( edit:Boolean){
        // Each text field gets the same focusable and touch-focusable value, so in read-only mode
        // the user cannot type into any of them.
        et_terminal_number.requestFocus()
        et_terminal_number.isFocusable=edit
        et_terminal_number.isFocusableInTouchMode=edit
        et_number.requestFocus()
        et_number.isFocusable=edit
        et_number.isFocusableInTouchMode=edit
        et_terminal_name.requestFocus()
        et_terminal_name.isFocusable=edit
        et_terminal_name.isFocusableInTouchMode=edit
        // Edit mode shows cancel, save, both picker arrows and the status switch, and hides the
        // edit button; read-only mode is the exact reverse.
        if(edit){
            stv_cancel.visibility = View.VISIBLE
            stv_save.visibility = View.VISIBLE
            iv_right_one.visibility = View.VISIBLE
            iv_right_two.visibility = View.VISIBLE
            sb_receipt.visibility = View.VISIBLE
            stv_edit.visibility = View.GONE
        }else{
            stv_cancel.visibility = View.GONE
            stv_save.visibility = View.GONE
            iv_right_one.visibility = View.GONE
            iv_right_two.visibility = View.GONE
            sb_receipt.visibility = View.GONE
            stv_edit.visibility = View.VISIBLE
        }

    }


    private fun getInfo() {
        EasyHttp.get(this)
            .api(MineMerTerminalDetailApi(deviceId))
            .request(object :
                HttpCallback<HttpData<MineMerTerminalDetailApi.Bean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()

                }
                override fun onEnd(call: Call) {
                    hideDialog()
                }

                // All fields read through the safe-call data.data?, so an empty body gives "-"
                // placeholders instead of a crash.
                override fun onSucceed(data: HttpData<MineMerTerminalDetailApi.Bean>) {
                    qrCodeUrl=getStr(data.data?.qrCodeUrl)
                    storeName=getStr(data.data?.storeName)
                    terminalId = data.data?.id.toString()
                    shopId = data.data?.shopId.toString()
                    et_terminal_number.setText(getStr(data.data?.terminalNo))
                    et_number.setText(getStr(data.data?.deviceId))
                    et_terminal_name.setText(getStr(data.data?.terminalName))
                    // An empty or missing trumpet name shows a fixed placeholder label instead of
                    // the "-" used by getStr.
                    val s1 = if (!TextUtils.isEmpty(data.data?.trumpetName)) {
                        data.data?.trumpetName.toString()
                    } else {
                        "未绑定"
                    }
                    et_bind_trumpet.text = s1
                    et_store.text = getStr(data.data?.storeName)
                    // Both the label and the switch test status == true, so a false or null status
                    // counts as not open.
                    tv_state.text = if(data.data?.status == true)"已开通 " else "未开通"
                    sb_receipt.isChecked= data.data?.status==true
                    tv_start_time.text = getStr(data.data?.createTime)
                }
            })
    }

    /**
     * Turns null or empty text into "-": null gives "-", "" gives "-", and "T01" stays "T01".
     */
    fun getStr(str:String?):String{
        return if(TextUtils.isEmpty(str))"-" else str.toString()
    }

    private fun setInfo() {
        EasyHttp.post(this)
            .api(MineUpdateTerminalApi().setId(terminalId).setShopId(shopId)
                .setTerminalName(et_terminal_name.text.toString()).setTerminalNo(et_terminal_number.text.toString())
                .setStatus(sb_receipt.isChecked.toString()).setTrumpetName(et_bind_trumpet.text.toString()))
            .request(object :
                HttpCallback<HttpData<MineMerTerminalDetailApi.Bean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                // A successful save only leaves edit mode; the views keep what the user entered
                // and no reload happens.
                override fun onSucceed(data: HttpData<MineMerTerminalDetailApi.Bean>) {
                    editStatus=false
                    setFocusable(editStatus)
                }
            })
    }



}
