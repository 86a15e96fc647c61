/*
 * Shows a merchant's business profile, lets the user switch it into an edit mode, and lets them
 * pick replacement photos for four image slots. initData calls getInfo, which fetches
 * MineBusinessInformationApi through EasyHttp and fills the text fields and the four images, while
 * initView calls setFocusable with editStatus still false, so the page starts read-only. The edit,
 * cancel and save buttons flip editStatus and re-run setFocusable, the one place that switches
 * field focusability and the visibility of the buttons and close icons. Image taps reach addImage
 * only while editStatus is true; it opens PictureSelector, compresses through the nested
 * ImageFileCompressEngine, shows the chosen picture and records its path in path0 to path3 by slot
 * index.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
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
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File
import java.util.UUID

/**
 * 功能：商家信息
 */
class MineMerchantInfoActivity : AppActivity() {

    /**
     * Edit-mode flag read by the four image click handlers and passed to setFocusable; only the
     * edit, cancel and save buttons change it.
     */
    private var editStatus: Boolean = false

    /**
     * Local paths of the most recently picked images, one per slot; the digit matches the tag
     * passed to addImage, so path0 belongs to the license slot and path3 to the fourth photo.
     */
    var path0: String = ""
    var path1: String = ""
    var path2: String = ""
    var path3: String = ""

    /**
     * Applies the read-only state up front so the fields, close icons and buttons match editStatus
     * before the user touches anything.
     */
    override fun initView() {
        setFocusable(editStatus)
    }

    /**
     * Wires every click on the page; the image slots open the picker only in edit mode, while the
     * close icons and buttons act whenever their view is tapped, and setFocusable hides the close
     * icons outside edit mode.
     */
    override fun addClick() {
        // Tag 0 makes addImage show the result in this license view and store its path in path0.
        findViewById<ImageView>(R.id.iv_business_license_001).onClick {
            if (editStatus) {
                addImage(0)
            }
        }

        findViewById<ImageView>(R.id.iv_shop_photo_002).onClick {
            if (editStatus) {
                addImage(1)
            }
        }
        findViewById<ImageView>(R.id.iv_desk_photo_003).onClick {
            if (editStatus) {
                addImage(2)
            }
        }
        findViewById<ImageView>(R.id.iv_desk_photo_004).onClick {
            if (editStatus) {
                addImage(3)
            }
        }

        // Cancel leaves edit mode and calls getInfo again, so the text fields and images are
        // refilled from the server response and overwrite what was typed or picked on screen.
        findViewById<ShapeTextView>(R.id.stv_cancel).onClick {
            editStatus = false
            setFocusable(editStatus)
            getInfo()
        }
        // Save leaves edit mode; the fields keep whatever is currently on screen.
        findViewById<ShapeTextView>(R.id.stv_save).onClick {
            editStatus = false
            setFocusable(editStatus)
        }
        // Edit turns editing on, making the text fields focusable and showing the close icons and
        // the cancel and save buttons in place of the edit button.
        findViewById<ShapeTextView>(R.id.stv_edit).onClick {
            editStatus = true
            setFocusable(editStatus)
        }
        findViewById<TextView>(R.id.et_business_address).onClick {

        }

        // Resets the license slot through Glide with the camera icon as both placeholder and error
        // drawable, center-cropped with 10-pixel rounded corners.
        findViewById<ImageView>(R.id.iv_closure_001).onClick {
            GlideApp.with(this@MineMerchantInfoActivity)
                .load("")
                .placeholder(R.mipmap.icon_mine_camera)
                .error(R.mipmap.icon_mine_camera)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(10)))
                .into(findViewById<ImageView>(R.id.iv_business_license_001))
        }
        // Same reset as the first close icon, applied to the shop photo slot.
        findViewById<ImageView>(R.id.iv_closure_002).onClick {
            GlideApp.with(this@MineMerchantInfoActivity)
                .load("")
                .placeholder(R.mipmap.icon_mine_camera)
                .error(R.mipmap.icon_mine_camera)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(10)))
                .into(findViewById<ImageView>(R.id.iv_shop_photo_002))
        }
        // Same reset, applied to the third photo slot.
        findViewById<ImageView>(R.id.iv_closure_003).onClick {
            GlideApp.with(this@MineMerchantInfoActivity)
                .load("")
                .placeholder(R.mipmap.icon_mine_camera)
                .error(R.mipmap.icon_mine_camera)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(10)))
                .into(findViewById<ImageView>(R.id.iv_desk_photo_003))
        }
        // Same reset, applied to the fourth photo slot.
        findViewById<ImageView>(R.id.iv_closure_004).onClick {
            GlideApp.with(this@MineMerchantInfoActivity)
                .load("")
                .placeholder(R.mipmap.icon_mine_camera)
                .error(R.mipmap.icon_mine_camera)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(10)))
                .into(findViewById<ImageView>(R.id.iv_desk_photo_004))
        }
    }


    /**
     * Opens the gallery for a single image and routes the result to the slot given by tag, which
     * must be 0 to 3; any other value matches no branch, so nothing is shown or stored.
     */
    private fun addImage(tag: Int) {
        // setMaxSelectNum(1) limits the picker to one image, so the result loop below normally
        // runs once; isOriginalControl adds the picker's original-image option, and the compress
        // engine runs on the chosen file before the result arrives.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setImageEngine(GlideEngine.createGlideEngine())
            .isOriginalControl(true)
            .setCompressEngine(ImageFileCompressEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                // Called with the selection; each entry's realPath is displayed in the slot's view
                // and copied into the matching path field.
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    for (media in result!!) {
                        val s = media?.realPath
                        when (tag) {
                            0 -> {
                                LoadImgUtils.loadImageRound(
                                    this@MineMerchantInfoActivity,
                                    s,
                                    this@MineMerchantInfoActivity
                                        .findViewById<ImageView>(R.id.iv_business_license_001), 10,
                                    1
                                )
                                path0 = s.toString()
                            }
                            1 -> {
                                LoadImgUtils.loadImageRound(
                                    this@MineMerchantInfoActivity,
                                    s,
                                    this@MineMerchantInfoActivity
                                        .findViewById<ImageView>(R.id.iv_shop_photo_002), 10,
                                    1
                                )
                                path1 = s.toString()
                            }
                            2 -> {
                                LoadImgUtils.loadImageRound(
                                    this@MineMerchantInfoActivity,
                                    s,
                                    this@MineMerchantInfoActivity
                                        .findViewById<ImageView>(R.id.iv_desk_photo_003), 10,
                                    1
                                )
                                path2 = s.toString()
                            }
                            3 -> {
                                LoadImgUtils.loadImageRound(
                                    this@MineMerchantInfoActivity,
                                    s,
                                    this@MineMerchantInfoActivity
                                        .findViewById<ImageView>(R.id.iv_desk_photo_004), 10,
                                    1
                                )
                                path3 = s.toString()
                            }
                        }

                    }
                }

                // Closing the picker without choosing leaves the slot's image and path unchanged.
                override fun onCancel() {}
            })
    }

    /**
     * Loads the saved profile once when the screen's data is initialised.
     */
    override fun initData() {
        getInfo()
    }

    //设置是否可编辑
    private fun setFocusable(edit: Boolean) {
        findViewById<EditText>(R.id.et_contact).requestFocus()
        findViewById<EditText>(R.id.et_contact).isFocusable = edit
        findViewById<EditText>(R.id.et_contact).isFocusableInTouchMode = edit

        findViewById<EditText>(R.id.et_phone).requestFocus()
        findViewById<EditText>(R.id.et_phone).isFocusable = edit
        findViewById<EditText>(R.id.et_phone).isFocusableInTouchMode = edit

        findViewById<EditText>(R.id.et_mail).requestFocus()
        findViewById<EditText>(R.id.et_mail).isFocusable = edit
        findViewById<EditText>(R.id.et_mail).isFocusableInTouchMode = edit

        findViewById<EditText>(R.id.et_customer_service).requestFocus()
        findViewById<EditText>(R.id.et_customer_service).isFocusable = edit
        findViewById<EditText>(R.id.et_customer_service).isFocusableInTouchMode = edit

        findViewById<TextView>(R.id.et_business_address).requestFocus()
        findViewById<TextView>(R.id.et_business_address).isFocusable = edit
        findViewById<TextView>(R.id.et_business_address).isFocusableInTouchMode = edit

        findViewById<TextView>(R.id.et_industry_category).requestFocus()
        findViewById<TextView>(R.id.et_industry_category).isFocusable = edit
        findViewById<TextView>(R.id.et_industry_category).isFocusableInTouchMode = edit

        findViewById<EditText>(R.id.et_contact).requestFocus()
        findViewById<EditText>(R.id.et_contact).isFocusable = edit
        findViewById<EditText>(R.id.et_contact).isFocusableInTouchMode = edit
        // In edit mode the close icons and the cancel and save pair appear and edit disappears;
        // otherwise the reverse, so only one of the two button sets is ever visible.
        if (edit) {
            findViewById<ImageView>(R.id.iv_closure_001).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_closure_002).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_closure_003).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_closure_004).visibility = View.VISIBLE

            findViewById<ShapeTextView>(R.id.stv_cancel).visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.stv_save).visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.stv_edit).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_closure_001).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_closure_002).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_closure_003).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_closure_004).visibility = View.GONE

            findViewById<ShapeTextView>(R.id.stv_cancel).visibility = View.GONE
            findViewById<ShapeTextView>(R.id.stv_save).visibility = View.GONE
            findViewById<ShapeTextView>(R.id.stv_edit).visibility = View.VISIBLE
        }
    }

    /**
     * Fetches the merchant profile and copies it into the views; showDialog in onStart and
     * hideDialog in onEnd wrap the request with a loading dialog.
     */
    private fun getInfo() {
        EasyHttp.get(this).api(MineBusinessInformationApi())
            .request(object :
                HttpCallback<HttpData<MineBusinessInformationApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                // Every field reads through data.data with safe calls, so a missing body gives
                // null values to setText and the image loader rather than throwing.
                override fun onSucceed(data: HttpData<MineBusinessInformationApi.Bean>) {
                    findViewById<EditText>(R.id.et_contact).setText(data.data?.contactsName)
                    findViewById<EditText>(R.id.et_phone).setText(data.data?.mobile)
                    findViewById<EditText>(R.id.et_mail).setText(data.data?.contactsEmail)
                    findViewById<EditText>(R.id.et_customer_service).setText(data.data?.customerServiceNumber)
                    findViewById<TextView>(R.id.et_business_address).setText(data.data?.detailedAddress)
                    // An empty or null category name is shown as "-": a null categoryName gives
                    // "-", while "Food" is shown unchanged.
                    val s1 = if (TextUtils.isEmpty(data.data?.categoryName)) "-" else
                        data.data?.categoryName
                    findViewById<TextView>(R.id.et_industry_category).setText(s1)

                    // The four images load in the same slot order addImage uses: license, shop
                    // photo, reception, environment.
                    LoadImgUtils.loadImageRound(
                        this@MineMerchantInfoActivity,
                        data.data?.businessLicenseImg,
                        this@MineMerchantInfoActivity
                            .findViewById<ImageView>(R.id.iv_business_license_001), 10,
                        1
                    )

                    LoadImgUtils.loadImageRound(
                        this@MineMerchantInfoActivity,
                        data.data?.merchantPhotoImg,
                        this@MineMerchantInfoActivity
                            .findViewById<ImageView>(R.id.iv_shop_photo_002), 10,
                        1
                    )
                    LoadImgUtils.loadImageRound(
                        this@MineMerchantInfoActivity,
                        data.data?.storeReception,
                        this@MineMerchantInfoActivity
                            .findViewById<ImageView>(R.id.iv_desk_photo_003), 10,
                        1
                    )
                    LoadImgUtils.loadImageRound(
                        this@MineMerchantInfoActivity,
                        data.data?.storeEnvironment,
                        this@MineMerchantInfoActivity
                            .findViewById<ImageView>(R.id.iv_desk_photo_004), 10,
                        1
                    )
                }
            })
    }

    /**
     * Layout inflated for this screen, holding every view ID looked up above.
     */
    override fun getLayoutId(): Int = R.layout.mine_merchant_info_activity

    companion object {
        /**
         * 启动 Activity
         */
        @Log
        fun start(context: Context) {
            // Callers pass any Context; when it is not an Activity, such as an application
            // context, FLAG_ACTIVITY_NEW_TASK is added because Android requires a new task for an
            // Activity started from outside one.
            val intent = Intent(context, MineMerchantInfoActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * 压缩
     */
    internal class ImageFileCompressEngine : CompressFileEngine {
        /**
         * Called by PictureSelector with the source URIs; it compresses them with Luban and
         * reports each compressed path, or null on failure, through call keyed by the source.
         */
        override fun onStartCompress(
            context: Context,
            source: ArrayList<Uri>,
            call: OnKeyValueResultCallbackListener
        ) {
            // ignoreBy is in kilobytes, so 10 * 1024 leaves files under about 10 MB uncompressed.
            Luban.with(context).load(source)
                .ignoreBy(10 * 1024)
                .setRenameListener { filePath ->
                    // 避免文件名冲突，建议使用全局唯一的命名规则
                    val indexOf = filePath.lastIndexOf(".")
                    // Keeps the extension from the last dot, for example ".png" from "photo.png",
                    // and falls back to ".jpg" when the path has no dot; the random UUID in front
                    // stops names from colliding.
                    val postfix = if (indexOf != -1) filePath.substring(indexOf) else ".jpg"
                    UUID.randomUUID().toString() + postfix
                }
                .setCompressListener(object : OnNewCompressListener {
                    override fun onStart() {}
                    // Reports the compressed file's absolute path for this source so the picker
                    // can use it in place of the original.
                    override fun onSuccess(source: String, compressFile: File) {
                        call?.onCallback(source, compressFile.absolutePath)
                    }

                    // A failed compression reports null for that source instead of dropping it, so
                    // the callback still receives an answer for that file.
                    override fun onError(source: String, e: Throwable) {
                        call?.onCallback(source, null)
                    }
                }).launch()
        }
    }
}
