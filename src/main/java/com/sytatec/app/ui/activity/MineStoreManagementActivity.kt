/*
 * Shows one shop's details and lets the user switch three contact fields between read-only and
 * editable. The shop id comes in as the "id" extra from start and is shown as the shop name for
 * now. getInfo then fetches the details and fills in the logo, name, contact, phone, email,
 * merchant code and address. The edit button makes the fields editable. Cancel locks them and
 * reloads from the server. Save only locks them again.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineQueryMerShopDetailApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.LoadImgUtils

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

class MineStoreManagementActivity : AppActivity() {
    /**
     * Shared by the three button handlers; false means read-only, which is also the state initView
     * applies before any data arrives.
     */
    private var editStatus = false;
    private var mProvince: String
    private var mCity: String
    private var mArea: String
    /**
     * Set in initView and read by getInfo, so initView has to run before initData or the request
     * fails on an uninitialized id.
     */
    private lateinit var id: String

    init {
        mProvince = ""
        mCity = ""
        mArea = ""
    }

    override fun getLayoutId(): Int {
        return R.layout.store_management_activity
    }

    override fun initView() {
        // The string template turns a missing extra into the text "null" instead of a null value.
        id = "${getIntent().getStringExtra("id")}"
        // Placeholder only; getInfo replaces it with the fetched shop name.
        findViewById<TextView>(R.id.tv_shop_name).setText(id)
        setFocusable(editStatus)

        findViewById<LinearLayout>(R.id.ll_address).onClick {
        }
    }

    override fun initData() {
        getInfo()
    }

    override fun addClick() {
        findViewById<ShapeTextView>(R.id.stv_cancel).onClick {
            editStatus = false;
            setFocusable(editStatus)
            // Reloading overwrites any unsaved edits with the server's values.
            getInfo()
        }

        findViewById<ShapeTextView>(R.id.stv_save).onClick {
            editStatus = false;
            setFocusable(editStatus)
        }

        findViewById<ShapeTextView>(R.id.stv_edit).onClick {
            editStatus = true;
            setFocusable(editStatus)
        }

    }

    /**
     * Applies the same flag to all three EditTexts; with false they cannot take focus, so the user
     * cannot type into them.
     */
    private fun setFocusable(edit: Boolean) {
        findViewById<EditText>(R.id.et_name).requestFocus()
        findViewById<EditText>(R.id.et_name).isFocusable = edit
        findViewById<EditText>(R.id.et_name).isFocusableInTouchMode = edit//设置是否可编辑


        findViewById<EditText>(R.id.et_phone).requestFocus()
        findViewById<EditText>(R.id.et_phone).isFocusable = edit
        findViewById<EditText>(R.id.et_phone).isFocusableInTouchMode = edit//设置是否可编辑


        findViewById<EditText>(R.id.et_mail).requestFocus()
        findViewById<EditText>(R.id.et_mail).isFocusable = edit
        findViewById<EditText>(R.id.et_mail).isFocusableInTouchMode = edit//设置是否可编辑
    }


    private fun getInfo() {
        // onStart shows the loading dialog and onEnd hides it when the call finishes.
        EasyHttp.get(this)
            .api(MineQueryMerShopDetailApi().setId(id))
            .request(object :
                HttpCallback<HttpData<MineQueryMerShopDetailApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onSucceed(data: HttpData<MineQueryMerShopDetailApi.Bean>) {
                    // When data is null, the ?. here passes null to the loader, but the !! reads
                    // below throw.
                    LoadImgUtils.loadImageRound(
                        this@MineStoreManagementActivity,
                        data.data?.merchantPhotoUrl,
                        R.mipmap.icon_store,
                        findViewById(R.id.iv_logo),
                        10,
                        1
                    )

                    findViewById<TextView>(R.id.tv_shop_name).setText(data.data!!.name)
                    findViewById<EditText>(R.id.et_name).setText(data.data!!.contacts)
                    findViewById<EditText>(R.id.et_phone).setText(data.data!!.mobile)
                    findViewById<EditText>(R.id.et_mail).setText(data.data!!.email)
                    findViewById<TextView>(R.id.tv_merchant_code).setText(data.data!!.merchantCode)
                    findViewById<TextView>(R.id.tv_address).setText(data.data!!.address)

                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }
            })

    }


    companion object {
        @Log
        fun start(context: Context, id: String) {
            context.startActivity(Intent(context, MineStoreManagementActivity::class.java).apply {
                putExtra("id", id)
                // A context that is not an Activity has no task to start into, so Android requires
                // FLAG_ACTIVITY_NEW_TASK in that case.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }


}
