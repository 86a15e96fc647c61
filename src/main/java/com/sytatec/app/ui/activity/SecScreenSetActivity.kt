/*
 * Lets the user choose one image and a set of stores, uploads the image to Alibaba OSS object
 * storage, then posts the store IDs and the uploaded path as JSON. OSS credentials are fetched
 * when the screen opens and kept in ossInfo, so an upload only proceeds after that request has
 * succeeded. The store picker dialog writes roleIds and allChoose, and the upload callback writes
 * path. The submit button turns blue and sends only when roleIds is non-empty and path is set.
 */
package com.sytatec.app.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.huawei.holobase.Utils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.GetOSSInfoApi
import com.sytatec.app.http.api.SecScreenApi
import com.sytatec.app.http.glide.GlideApp
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.GlideEngine
import com.sytatec.app.other.UploadHelperNew
import com.sytatec.app.ui.adapter.ShowChooseAdapter
import com.sytatec.app.ui.dialog.ScreenSetStoreDialog
import com.sytatec.app.ui.popup.PermissionPopupView

import java.io.File
import java.util.UUID

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class SecScreenSetActivity:AppActivity() {

    var imagePosition = 0

    /**
     * Filled by getOSSInfo on success and null until then; UploadFile refuses to upload while it
     * is null.
     */
    var ossInfo: GetOSSInfoApi.Bean?= null

    /**
     * Store IDs returned by ScreenSetStoreDialog. It starts empty and is passed back into the
     * dialog so a reopened picker shows the current selection.
     */
    private var roleIds: List<String>?=ArrayList()

    var showChooseAdapter: ShowChooseAdapter?=null

    /**
     * Round-trips through the store dialog: passed in when it opens and replaced by the value it
     * reports back.
     */
    private var allChoose = true

    /**
     * Remote path of the uploaded image. The upload sets it, the delete button clears it, and
     * submit requires it to be non-empty.
     */
    var path: String?=null

    override fun getLayoutId(): Int {
        return R.layout.activity_sec_screen_set
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Starts the OSS credential request first so it is usually finished by the time the user picks
     * an image. The list shows the chosen store names, and tapping any row reopens the store
     * picker.
     */
    override fun initView() {

        getOSSInfo()

        val rv = findViewById<RecyclerView>(R.id.rv_view)
        rv?.layoutManager = LinearLayoutManager(this)
        val rv2 = findViewById<RecyclerView>(R.id.rv_view)
        rv2?.adapter = ShowChooseAdapter().also {
            showChooseAdapter = it
        }

        showChooseAdapter?.setOnItemClickListener { _, _, _ ->
            showPopup()
        }
    }

    /**
     * Only shows an explanatory popup when read-storage permission is missing; this method does
     * not request the permission itself.
     */
    override fun initData() {
        if( !XXPermissions.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showPermissionPop( "文件权限：帮助将图片、视频提交给应用；\n" +
                    "相机权限：实现扫码、拍摄、录制等功能；")
        }
    }


    private fun showPermissionPop(txt:String) {
        (XPopup.Builder(this).asCustom(PermissionPopupView(this ,txt)) as PermissionPopupView).apply {
            OnSelectCallBack(object : PermissionPopupView.OnSelectCallBack{
                override fun onChange(title: String?, id:String?) {

                }

            })
        }.show()
    }

    /**
     * Click handlers for the store chooser, image pick, image delete and submit.
     */
    override fun addClick() {

        findViewById<TextView>(R.id.tv_choose).onClick {
            showPopup()
        }

        findViewById<ImageView>(R.id.iv_photo).onClick {
            initPhoto(1,1,SelectMimeType.ofImage())
        }

        // Undoes an upload locally: clears path, hides the delete icon, greys the submit button
        // and reloads the image view with the default background.
        findViewById<ImageView>(R.id.iv_delete).onClick {
            path = null
            findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.screen_sure_up_grey)
            GlideApp.with(this@SecScreenSetActivity)
                .load("")
                .placeholder(R.mipmap.screen_bg)
                .error(R.mipmap.screen_bg)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(4)))
                .into(findViewById<ImageView>(R.id.iv_photo))
        }

        // Does nothing unless at least one store is chosen and an image path exists, which is the
        // same condition that makes the button blue.
        findViewById<TextView>(R.id.tv_submit).onClick {
            if(roleIds?.size!!>0 && !StringUtils.isEmpty(path)){
                var ge = SecScreenApi().apply {
                    // Copies roleIds into a fresh list sent as shopIds.
                    shopIds = java.util.ArrayList<String>().apply {
                        roleIds?.forEach {
                            this.add(it)
                        }
                    }
                    this.path = this@SecScreenSetActivity.path
                }

                // The serialized request object becomes the raw JSON body in submitData.
                val json= GsonUtils.toJson(ge)

                submitData(json)
            }
        }

    }

    /**
     * Passes the current selection and allChoose into the dialog. Its onSelect callback replaces
     * both and refreshes the chosen-store list, the label and the submit button state.
     */
    private fun showPopup() {
        XPopup.Builder(getContext()).autoOpenSoftInput(false)
            .asCustom(ScreenSetStoreDialog(getContext(), roleIds,allChoose,object :ScreenSetStoreDialog.OnSelectCallBack{
                override fun onSelect(role: List<String>?,roleText: List<String>?,allChoose: Boolean) {
                    roleIds = role
                    this@SecScreenSetActivity.allChoose = allChoose

                    showChooseAdapter?.setList(roleText)

                    if(roleText?.size!!>0){
                        val sb = StringBuilder()
                        // Store names are comma-joined for the label, so ["A","B"] becomes "A,B".
                        sb.append(java.lang.String.join(",", roleText))


                        findViewById<TextView>(R.id.tv_choose).text = sb.toString()

                        // The empty-selection hint row is hidden once something is chosen and
                        // shown again when the selection becomes empty.
                        findViewById<LinearLayout>(R.id.ll_choose).visibility = View.GONE
                    }else{
                        findViewById<TextView>(R.id.tv_choose).text = "请选择展示门店"

                        findViewById<LinearLayout>(R.id.ll_choose).visibility = View.VISIBLE
                    }


                    // Recomputes the submit button colour, since a selection change can enable or
                    // disable submitting.
                    if(roleIds?.size!!>0 && !StringUtils.isEmpty(path)) findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.screen_sure_up_blue)
                    else findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.screen_sure_up_grey)
                }

            }))
            .show()
    }

    /**
     * SecScreenApi() here only supplies the endpoint; the payload is the JSON string. Success
     * shows a toast and closes the screen, and the loading dialog spans the request from onStart
     * to onEnd.
     */
    private fun submitData(goodsJsonArray:String) {
        EasyHttp.post(this)
            .api(SecScreenApi())
            .body(JsonBody(goodsJsonArray))
            .request(object : HttpCallback<HttpData<SecScreenApi>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }
                override fun onEnd(call: Call) {
                    hideDialog()
                }
                override fun onSucceed(data: HttpData<SecScreenApi>) {
                    toast("上传成功")
                    finish()
                }
            })
    }


    /**
     * Always limits selection to one item, whatever number is passed. GIFs are allowed only when
     * the image mime type is requested. The type argument is passed through to
     * analyticalSelectResults.
     */
    private fun initPhoto(type:Int, number: Int, openGallery: Int) {
        PictureSelector.create(this)
            .openGallery(openGallery)
            .setMaxSelectNum(1)
            .setImageEngine(GlideEngine.createGlideEngine())
            .isPageStrategy(true,true)
            .isGif(SelectMimeType.ofImage() == openGallery)
            .isMaxSelectEnabledMask(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    analyticalSelectResults(type,result)
                }

                override fun onCancel() {
                    Log.i(TAG, "PictureSelector Cancel")
                }
            })
    }

    /**
     * Rejects the pick when the first item is over 8,000,000 bytes; for example, 8,500,000 bytes
     * shows a size toast and stops. Otherwise it takes the compressed path where one exists, else
     * the real path, and uploads.
     */
    private fun analyticalSelectResults(type:Int,result: ArrayList<LocalMedia>) {

        runOnUiThread {
            if(result[0].size > 8000000){
                ToastUtils.show("图片大小不超过8MB")
                return@runOnUiThread
            }

            val compressArray: ArrayList<String> = ArrayList()

            for (media in result) {
                if (media.isCompressed) {
                    compressArray.add(media.compressPath)
                } else {
                    compressArray.add(media.realPath)
                }
            }
            UploadFile(compressArray, type)
        }
    }
  /**
   * Needs both ossInfo and at least one file path; otherwise it only shows the failure toast. The
   * loading dialog shown here is hidden in both the success and failure callbacks.
   */
  private fun UploadFile(compressPath: ArrayList<String>, type:Int) {
    if (ossInfo != null && CollectionUtils.isNotEmpty(compressPath)) {
        showDialog()

        val accessKeyId: String? = ossInfo!!.accessKeyId
        val secretAccessKey: String? = ossInfo!!.secretAccessKey

        // Uses a fixed endpoint, bucket and key prefix, with the access keys taken from ossInfo.
        var helper = UploadHelperNew("oss-cn-hangzhou.aliyuncs.com","yjfl",accessKeyId, secretAccessKey, "images/temp/")

            helper.uploadImages(compressPath, object : UploadHelperNew.OSSUploadHelperCallback {
                // Only the first returned path is used, matching the single-image selection.
                override fun onSuccess(allPath: List<String>) {
                    hideDialog()
                    if (CollectionUtils.isNotEmpty(allPath)) {
                        Utils.runOnUiThreadDelayed({
                            path = allPath[0]
                            findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
                            // The image alone is not enough; the button turns blue only if stores
                            // were already chosen.
                            if(roleIds?.size!!>0)
                                findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.screen_sure_up_blue)
                            GlideApp.with(this@SecScreenSetActivity)
                                .load(allPath[0])
                                .placeholder(R.mipmap.screen_bg)
                                .transform(MultiTransformation(CenterCrop(), RoundedCorners(4)))
                                .into(findViewById<ImageView>(R.id.iv_photo))
                        }, 50)

                    }
                }

                override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                    hideDialog()
                    ToastUtils.show("上传失败,请检查图片")
                }
            })

    } else {
        ToastUtils.show("上传失败,请检查图片")
    }
}

    /**
     * Luban-based compression engine. Files under 10240 KB are left alone. Each output is renamed
     * to a random UUID plus the source's extension, for example "x/photo.png" becomes
     * "<uuid>.png", and ".jpg" is used when the path has no dot.
     */
    internal class ImageFileCompressEngine() : CompressFileEngine {
        override fun onStartCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener) {
            Luban.with(context)
                .load(source)
                .ignoreBy(10240) // 小于10MB的图片不压缩
                .setRenameListener { filePath ->
                    val indexOf = filePath.lastIndexOf(".")
                    val postfix =
                        if (indexOf != -1) filePath.substring(indexOf) else ".jpg"
                    UUID.randomUUID().toString() + postfix
                }
                .setCompressListener(object : OnNewCompressListener {
                    override fun onStart() {}
                    override fun onSuccess(source: String, compressFile: File) {
                        call?.onCallback(source, compressFile.absolutePath)
                    }

                    // On error the callback receives null as the compressed path for that source.
                    override fun onError(source: String, e: Throwable) {
                        call?.onCallback(source, null)
                    }
                }).launch()
        }
    }

    /**
     * Stores the returned OSS credentials in ossInfo. Failures are left to the base callback's
     * handling, and ossInfo stays null.
     */
    private fun getOSSInfo() {
        EasyHttp.get(this)
            .api(GetOSSInfoApi())
            .request(object : HttpCallback<HttpData<GetOSSInfoApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }
                override fun onEnd(call: Call) {
                    hideDialog()
                }
                override fun onSucceed(data: HttpData<GetOSSInfoApi.Bean>) {
                    ossInfo= data.data
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })

    }
    companion object {
        @com.sytatec.app.aop.Log
        fun start(context: Context) {
            val mIntent = Intent(context, SecScreenSetActivity::class.java)
            if (context !is Activity) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(mIntent)
        }
    }
}
