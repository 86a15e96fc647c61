/*
 * Shows a merchant's settlement bank account details, fetched with MineBusinessInformationApi, and
 * switches between a read-only view and an edit mode. The editStatus flag is the shared state:
 * setFocusable applies it to the text fields and swaps which buttons are visible, and the image
 * and address click handlers check it before doing anything. Picking a bank card image goes
 * through PictureSelector, which compresses with a Luban-based engine and then draws the chosen
 * file into one of two image views, keeping its path in path0 or path1. Cancel leaves edit mode
 * and calls getInfo again, so the fields show the server values once more.
 */
package com.sytatec.app.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeImageView
import com.hjq.shape.view.ShapeTextView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineBusinessInformationApi
import com.sytatec.app.http.glide.GlideApp
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.GlideEngine
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.ui.dialog.AddressDialog

import java.io.File
import java.util.UUID

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class MineSettleAccountsInfoActivity : AppActivity() {
    // 是否可编辑
    private var editStatus = false

    // 选择城市
    var province = "广东省"
    /**
     * These three are handed to AddressDialog as the starting selection and are replaced together
     * only when the user picks a different combination.
     */
    var city = "广州市"
    var area = "天河区"

    /**
     * Local paths of the images picked for slot 0 and slot 1; they stay empty until addImage
     * delivers a result for that slot.
     */
    var path0 = ""
    var path1 = ""
    private var path2 = ""
    private var path3 = ""
    companion object {
        @Log
        fun start(context: Context) {
            val intent = Intent(context, MineSettleAccountsInfoActivity::class.java)
            // A context that is not an Activity has no task to launch into, so
            // FLAG_ACTIVITY_NEW_TASK is added before startActivity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_stttle_accountsln_info_activity
    }

    @SuppressLint("MissingInflatedId", "WrongViewCast")
    override fun initView() {
        // editStatus starts false, so the fields open read-only and only the Edit button shows;
        // the click handlers are wired after this.
        setFocusable(editStatus)
        onViewClick()
    }

    @SuppressLint("MissingInflatedId", "WrongViewCast")
    private fun onViewClick() {
        // Taps on either card image do nothing outside edit mode; the tag passed to addImage picks
        // which slot the result fills.
        findViewById<ShapeImageView>(R.id.iv_bank_card_001).onClick {
            if (editStatus) {
                addImage(0)
            }
        }
        findViewById<ImageView>(R.id.iv_bank_card_002).onClick {
            if (editStatus) {
                addImage(1)
            }
        }
        // 拼装地址
        findViewById<LinearLayout>(R.id.ll_address).onClick {
            if (editStatus) {
                AddressDialog.Builder(context)
                    // 设置默认省份
                    .setProvince(province)
                    // 设置默认城市
                    .setCity(city)
                    .setListener(object : AddressDialog.OnListener {
                        override fun onSelected(
                            dialog: BaseDialog?,
                            pro: String,
                            cit: String,
                            are: String
                        ) {

                            // The combined string is compared with the current text, so picking
                            // the same province, city and area again leaves both the fields and
                            // the label unchanged. For example, province A, city B and area C
                            // become the single label ABC.
                            findViewById<TextView>(R.id.et_address)?.apply {
                                if (text != pro+cit+are) {
                                    province = pro
                                    city = cit
                                    area = are
                                    text = pro+cit+are
                                }
                            }
                        }
                    })
                    .show()
            }
        }
        // 取消
        findViewById<ShapeTextView>(R.id.stv_cancel).onClick {
            // Leaving edit mode first locks the fields, then getInfo reloads them from the server,
            // which overwrites any typed text and resets both card images to the stored ones.
            editStatus = false
            setFocusable(editStatus)
            getInfo()
        }
        // 保存
        findViewById<ShapeTextView>(R.id.stv_save).onClick {
            // Save only locks the fields again; the current text and images stay on screen as they
            // are.
            editStatus = false
            setFocusable(editStatus)
        }
        // 编辑
        findViewById<ShapeTextView>(R.id.stv_edit).onClick {
            editStatus = true
            setFocusable(editStatus)
        }
        // 关闭
        findViewById<ShapeImageView>(R.id.iv_closure_001).onClick {
            // Shows the camera icon in the first card view, using the same center crop and 10 px
            // rounded corners as a loaded card image.
            GlideApp.with(this@MineSettleAccountsInfoActivity)
                .load("")
                .placeholder(R.mipmap.icon_mine_camera)
                .error(R.mipmap.icon_mine_camera)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(10)))
                .into(findViewById<ShapeImageView>(R.id.iv_bank_card_001))
        }
        findViewById<ImageView>(R.id.iv_closure_002).onClick {
            GlideApp.with(this@MineSettleAccountsInfoActivity)
                .load("")
                .placeholder(R.mipmap.icon_mine_camera)
                .error(R.mipmap.icon_mine_camera)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(10)))
                .into(findViewById<ImageView>(R.id.iv_bank_card_002))
        }
    }
    /**
     * Opens the gallery for a single image with the original-size option and the compress engine
     * below; the result arrives in onResult, where tag 0 or 1 picks the target view and path field
     * and any other tag is ignored.
     */
    private fun addImage( tag: Int) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setImageEngine(GlideEngine.createGlideEngine())
            .isOriginalControl(true)
            .setCompressEngine(ImageFileCompressEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {

                override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {
                    // 按 tag 显示到对应的银行卡图片并记录路径
                    for (media in result!!) {
                        // realPath can be null; toString then stores the text "null" in the path
                        // field rather than leaving it empty.
                        var path = media?.realPath
                        when (tag) {
                            0 -> {
                                LoadImgUtils.loadImageRound(this@MineSettleAccountsInfoActivity, path,
                                    findViewById<ShapeImageView>(R.id.iv_bank_card_001), 10, 1)

                                path0 = path.toString()
                            }
                            1 -> {
                                LoadImgUtils.loadImageRound(this@MineSettleAccountsInfoActivity, path,
                                    findViewById<ImageView>(R.id.iv_bank_card_002), 10, 1)
                                path1 = path.toString()
                            }

                        }
                    }

                }
                override fun onCancel() {}
            })
    }
    override fun initData() {
        getInfo()
    }
    override fun addClick() {}

    /**
     * 设置输入框是否可以编辑
     */
    private fun setFocusable(edit: Boolean) {
        // Each field gets both flags: setFocusable alone would not stop a tap from focusing the
        // field in touch mode. et_address is left out because it changes only through
        // AddressDialog.
        findViewById<EditText>(R.id.et_name).apply {
            requestFocus()
            setFocusable(edit)
            isFocusableInTouchMode = edit
        }
        findViewById<EditText>(R.id.et_code).apply {
            requestFocus()
            setFocusable(edit)
            isFocusableInTouchMode = edit
        }
        findViewById<TextView>(R.id.et_bank).apply {
            requestFocus()
            setFocusable(edit)
            isFocusableInTouchMode = edit
        }
        findViewById<EditText>(R.id.et_phone).apply {
            requestFocus()
            setFocusable(edit)
            isFocusableInTouchMode = edit
        }
        // Edit mode shows the two clear buttons plus Cancel and Save and hides Edit; read-only
        // mode does the reverse, so exactly one of the two button sets is visible.
        if (edit) {
            findViewById<ShapeImageView>(R.id.iv_closure_001).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_closure_002).visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.stv_cancel).visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.stv_save).visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.stv_edit).visibility = View.GONE
        } else {
            findViewById<ShapeImageView>(R.id.iv_closure_001).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_closure_002).visibility = View.GONE
            findViewById<ShapeTextView>(R.id.stv_cancel).visibility = View.GONE
            findViewById<ShapeTextView>(R.id.stv_save).visibility = View.GONE
            findViewById<ShapeTextView>(R.id.stv_edit).visibility = View.VISIBLE
        }

    }

    /**
     * 获取信息
     */
    private fun getInfo(){
        // The loading dialog opens in onStart and closes in onEnd, so it is dismissed whether the
        // request succeeds or fails.
        EasyHttp.get(this@MineSettleAccountsInfoActivity)
            .api(MineBusinessInformationApi())
            .request(object :
                HttpCallback<HttpData<MineBusinessInformationApi.Bean>>
                    (this@MineSettleAccountsInfoActivity) {


                override fun onStart(call: Call){
                    showDialog()
                }
                override fun onEnd(call: Call) {
                    hideDialog()
                }
                override fun onSucceed(data: HttpData<MineBusinessInformationApi.Bean>) {
                    // Five text fields and the two card images are filled straight from the
                    // response; a missing value is passed on as null rather than replaced with a
                    // default.
                    findViewById<EditText>(R.id.et_name).setText(data?.data?.contactsName)
                    findViewById<EditText>(R.id.et_code).setText(data?.data?.bankAccountCode)
                    findViewById<TextView>(R.id.et_address).setText(data?.data?.bankAddress)
                    findViewById<TextView>(R.id.et_bank).setText(data?.data?.bankBranch)
                    findViewById<EditText>(R.id.et_phone).setText(data?.data?.bankPhoneNum)
                    LoadImgUtils.loadImageRound(this@MineSettleAccountsInfoActivity, data.data?.bankCardFirstImg,
                        findViewById<ShapeImageView>(R.id.iv_bank_card_001), 10, 1)
                    LoadImgUtils.loadImageRound(this@MineSettleAccountsInfoActivity, data.data?.bankCardSecondImg,
                        findViewById<ImageView>(R.id.iv_bank_card_002), 10, 1)

                }
            })

    }
    /**
     * 图片压缩引擎
     */
    private class ImageFileCompressEngine : CompressFileEngine {

        /**
         * Luban takes the source URIs, skips files below the ignoreBy threshold, and gives each
         * output a random UUID name; every source is answered through call, keyed by its own
         * source string.
         */
        override fun onStartCompress(
            context: Context,
            source: ArrayList<Uri>,
            call: OnKeyValueResultCallbackListener
        ) {
            Luban.with(context).load(source).ignoreBy(10 * 1024).setRenameListener { filePath ->
                val indexOf = filePath.lastIndexOf(".")
                // Keeps the text from the last dot as the extension, or uses .jpg when there is no
                // dot. For example, photo.png becomes a UUID plus .png, and photo becomes a UUID
                // plus .jpg.
                val postfix: String = if (indexOf != -1) filePath.substring(indexOf) else ".jpg"
                UUID.randomUUID().toString() + postfix
            }.setCompressListener(object : OnNewCompressListener {
                override fun onStart() {}
                override fun onSuccess(source: String, compressFile: File) {
                    // Reports the absolute path of the compressed file for this source.
                    call?.onCallback(source, compressFile.absolutePath)
                }

                override fun onError(source: String, e: Throwable) {

                    // On failure, null is reported as the result for this source, so the caller
                    // still gets one answer for each input.
                    call?.onCallback(source, null)
                }
            }).launch()
        }
    }
}
