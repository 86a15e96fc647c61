/*
 * Runs a feedback form where the user picks one category, types a description and attaches up to
 * three images and one video before posting it all to the server. OSS upload credentials are
 * fetched as soon as the view is built, and picked files go through permission check,
 * PictureSelector, optional Luban compression and OSS upload. The uploaded URLs come back through
 * an EventBus event, handled in receiveEvent, which writes them into imageUrls or videoUrls.
 * imagePosition and imageType are shared by both grids, so they always reflect the last tap in
 * either grid. setData then sends the category code, the text and both URL lists.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.DensityUtil
import com.lxj.xpopup.XPopup
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.FeedbackApi
import com.sytatec.app.http.api.GetOSSInfoApi
import com.sytatec.app.http.model.FeedbackStateSelectBean
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.ImageRecordsBean
import com.sytatec.app.other.FullyGridLayoutManager
import com.sytatec.app.other.GlideEngine
import com.sytatec.app.other.UploadHelperNew
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.FeedbackStateSelectAdapter
import com.sytatec.app.ui.adapter.GridImageAdapter
import com.sytatec.app.ui.popup.PermissionPopupView

import java.io.File
import java.util.UUID

import kotlinx.android.synthetic.main.activity_feedback.*

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class FeedbackActivity : AppActivity() {
    companion object {
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK only for a non-Activity context, such as an application
         * context, because Android needs that flag to start an activity from outside an activity
         * task.
         */
        @com.sytatec.app.aop.Log
        fun start(context: Context) {
            val intent = Intent(context, FeedbackActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Holds the category chips; its item click handler keeps exactly one item selected and copies
     * that item's status into code.
     */
    var fedbackStateSelectAdapter: FeedbackStateSelectAdapter? = null

    //相册适配器
    var imageAdapter: GridImageAdapter? = null

    //视频适配器
    var videoAdapter: GridImageAdapter? = null

    //阿里云OSS上传信息
    private var ossInfo: GetOSSInfoApi.Bean? = null

    //选择图片位置
    var imagePosition = 0

    //是否替换当前位置的文件
    var imageType = false

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    /**
     * Backing lists for the two grids and the only source of attachments for setData; receiveEvent
     * fills them and the remove listeners shrink them.
     */
    var imageUrls = java.util.ArrayList<ImageRecordsBean>()
    var videoUrls = java.util.ArrayList<ImageRecordsBean>()
    /**
     * Starts as the status of the item that initData marks as selected, so a form submitted
     * without tapping a category still sends a code that matches the highlighted chip.
     */
    var code: String = "gnperfect"
    override fun initView() {
        // Requested first because UploadFile refuses to upload while ossInfo is still null; a pick
        // made before this request succeeds only shows the failure toast.
        getOSSInfo()
        fedbackStateSelectAdapter = FeedbackStateSelectAdapter()
        rv_type.layoutManager = GridLayoutManager(this, 3)
        rv_type.adapter = fedbackStateSelectAdapter

        val selectImageManager = FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        image_view.layoutManager = selectImageManager
        image_view.addItemDecoration(
            GridSpacingItemDecoration(
                3, DensityUtil.dip2px(this, 8f), false
            )
        )
        imageAdapter = GridImageAdapter(getContext(), imageUrls)
        imageAdapter?.edit = true
        imageAdapter?.mine_camera = R.mipmap.icon_mine_camera_2
        imageAdapter?.delete = R.mipmap.icon_mine_closure_2
        // Caps the image grid at three tiles; receiveEvent compares imageUrls.size with this value
        // when it sizes its refresh.
        imageAdapter?.setSelectMax(3)
        image_view.adapter = imageAdapter

        val selectVideoManager = FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        video_view.layoutManager = selectVideoManager
        video_view.addItemDecoration(
            GridSpacingItemDecoration(
                3, DensityUtil.dip2px(this, 8f), false
            )
        )
        videoAdapter = GridImageAdapter(getContext(), videoUrls)
        videoAdapter?.edit = true
        videoAdapter?.mine_camera = R.mipmap.icon_mine_camera_video_2
        videoAdapter?.delete = R.mipmap.icon_mine_closure_2
        videoAdapter?.setSelectMax(1)
        video_view.adapter = videoAdapter
    }

    override fun initData() {
        val feedbackStateSelectBeans = java.util.ArrayList<FeedbackStateSelectBean>()
        feedbackStateSelectBeans.add(FeedbackStateSelectBean("功能完善", "gnperfect", true))
        feedbackStateSelectBeans.add(FeedbackStateSelectBean("BUG反馈", "feedback", false))
        feedbackStateSelectBeans.add(FeedbackStateSelectBean("操作优化", "operateopt", false))
        feedbackStateSelectBeans.add(FeedbackStateSelectBean("吐槽一下", "roast", false))
        feedbackStateSelectBeans.add(FeedbackStateSelectBean("其它", "other", false))
        fedbackStateSelectAdapter?.data = feedbackStateSelectBeans
    }

    override fun addClick() {
        // Clears every item's flag, then sets only the tapped one, so the list always has a single
        // selected entry before notifyDataSetChanged redraws it.
        fedbackStateSelectAdapter?.setOnItemClickListener { adapter, view, position ->
            for (i in adapter.data.indices) {
                var flag = fedbackStateSelectAdapter?.data?.get(i)
                if (flag != null) {
                    flag.isSelect = false
                }
            }
            val flag = fedbackStateSelectAdapter?.data?.get(position)
            if (flag != null) {
                flag.isSelect = true
            }
            code = fedbackStateSelectAdapter?.data?.get(position)?.status.toString()
            fedbackStateSelectAdapter?.notifyDataSetChanged()
        }
        imageAdapter?.setOnRemoveChangesListener(object : GridImageAdapter.OnRemoveChangesListener {
            override fun onRemoveChanges(position: Int) {
                // Removes the same index from imageUrls so that the list submitted by setData
                // matches the tiles still shown.
                imageUrls.removeAt(position)
            }
        })

        // 设置图片点击监听
        imageAdapter?.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                imagePosition = position
                // Marks the pick as a replacement only when the tapped index already holds an
                // upload: with two images, tapping index 1 gives 2 >= 2, which is true, while
                // index 2 gives false and the result is appended.
                imageType = imageUrls.size >= (imagePosition + 1)
                initPhoto(1, 3, SelectMimeType.ofImage())
            }

            override fun openPicture() {
                // The add tile always appends, so the replace flag is reset here and jumpPicture
                // allows every remaining free slot.
                imagePosition = 0
                imageType = false
                initPhoto(1, 3, SelectMimeType.ofImage())
            }
        })

        videoAdapter?.setOnRemoveChangesListener(object : GridImageAdapter.OnRemoveChangesListener {
            override fun onRemoveChanges(position: Int) {
                videoUrls.removeAt(position)
            }
        })

        // 设置视频点击监听
        videoAdapter?.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                imagePosition = position
                // Same replace rule as for images, but checked against videoUrls, and the picker
                // is opened for one video.
                imageType = videoUrls.size >= (imagePosition + 1)
                initPhoto(2, 1, SelectMimeType.ofVideo())
            }

            override fun openPicture() {
                imagePosition = 0
                imageType = false
                initPhoto(2, 1, SelectMimeType.ofVideo())
            }
        })

        tv_submit.onClick {
            setData()
        }
    }


    /**
     * Opens the picker straight away when read storage is already granted; otherwise it first
     * shows the explanation popup, whose callback opens the picker.
     */
    private fun initPhoto(type: Int, number: Int, openGallery: Int) {
        //判断读取SD卡权限
        if (XXPermissions.isGranted(
                this, Permission.READ_EXTERNAL_STORAGE
            )
        ) {
            jumpPicture(type, number, openGallery)
        } else {
            showPermissionPop(
                type,
                number,
                openGallery,
                "文件权限：帮助将图片、视频提交给应用；\n相机权限：实现扫码、拍摄、录制等功能；"
            )
        }
    }

    private fun showPermissionPop(type: Int, number: Int, openGallery: Int, txt: String) {
        val permissionPopup = PermissionPopupView(this, txt)

        val popupView = XPopup.Builder(this)
            .asCustom(permissionPopup) as PermissionPopupView
        // The popup's callback arguments are ignored; any callback from it opens the picker with
        // the same type, count and mime filter.
        popupView.OnSelectCallBack { title, s ->
            jumpPicture(type, number, openGallery)
        }
        popupView.show()
    }

    private fun jumpPicture(type: Int, number: Int, openGallery: Int) {
        // The allowed count is 1 when replacing; otherwise it is the free slots left, for example
        // 3 - 2 = 1 when two images are already uploaded, or 1 - 0 = 1 for the empty video grid.
        // GIFs are allowed only in image mode.
        PictureSelector.create(this)
            .openGallery(openGallery)
            .setMaxSelectNum(
                if (imageType) 1 else number - if (type == 1) imageUrls.size else videoUrls.size
            )
            .setImageEngine(GlideEngine.createGlideEngine())
            .isPageStrategy(true, true)
            .isGif(SelectMimeType.ofImage() == openGallery)
            .isMaxSelectEnabledMask(true)
            .setCompressEngine(ImageFileCompressEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // The type passed in (1 for images, 2 for videos) travels with the results
                    // through UploadFile and comes back as data2 of the event.
                    analyticalSelectResults(type, result)
                }

                override fun onCancel() {
                    Log.i(getTAG(), "PictureSelector Cancel")
                }
            })
    }

    private fun analyticalSelectResults(type: Int, result: java.util.ArrayList<LocalMedia>) {
        // Runs on the main thread because UploadFile shows the loading dialog, and the picker
        // callback gives no promise about which thread it uses.
        runOnUiThread {
            val paths = java.util.ArrayList<String>()
            for (media in result) {
                // Uses compressPath only for items the compress engine marked as compressed; any
                // other item, videos included, is uploaded from its realPath.
                if (!media.isCompressed) {
                    paths.add(media.realPath)
                } else {
                    paths.add(media.compressPath)
                }
            }
            UploadFile(paths, type)
        }
    }

    //上传至阿里云oss
    private fun UploadFile(compressPath: java.util.ArrayList<String>, type: Int) {
        // Needs both the credentials from getOSSInfo and at least one path; if either is missing,
        // the user gets the same failure toast as a failed upload.
        if (ossInfo != null && CollectionUtils.isNotEmpty(compressPath)) {
            showDialog()
            UploadHelperNew(
                "oss-cn-hangzhou.aliyuncs.com", //Endpoint
                "yjfl", //存储空间Bucket名称
                ossInfo!!.accessKeyId, //凭证账号AccessKeyId
                ossInfo!!.secretAccessKey, //凭证密钥AccessKeySecret
                ossInfo!!.dir
            ).uploadImages(compressPath, object : UploadHelperNew.OSSUploadHelperCallback {
                override fun onSuccess(allPath: MutableList<String>) {
                    hideDialog()
                    // Results are not applied here: they are sent as an event with the type
                    // attached, and receiveEvent on this activity updates the lists.
                    if (CollectionUtils.isNotEmpty(allPath)) {
                        // 1118485：上传完成事件
                        EventBusUtil.sendEvent(Event(1118485, allPath, type))
                    }
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    hideDialog()
                    ToastUtils.show("上传失败,请检查图片")
                }
            })
        } else {
            ToastUtils.show("上传失败,请检查图片")
        }
    }

    /**
     * Only the success branch stores credentials; on failure ossInfo stays null, and every later
     * upload attempt stops at the check in UploadFile.
     */
    private fun getOSSInfo() {
        EasyHttp.get(this)
            .api(GetOSSInfoApi())
            .request(object : HttpCallback<HttpData<GetOSSInfoApi.Bean>>(this@FeedbackActivity) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(result: HttpData<GetOSSInfoApi.Bean>) {
                    ossInfo = result.data
                }

                override fun onFail(e: java.lang.Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * Compresses the picked images with Luban and reports each result back to PictureSelector
     * keyed by its source, which sets the compressed flags that analyticalSelectResults reads.
     */
    class ImageFileCompressEngine : CompressFileEngine {
        override fun onStartCompress(
            context: android.content.Context,
            source: java.util.ArrayList<android.net.Uri>,
            call: OnKeyValueResultCallbackListener
        ) {
            // Sources under the ignoreBy threshold are left to Luban's own handling. Output files
            // get a random UUID name that keeps the source's extension, so "a.png" becomes
            // "<uuid>.png", and a name without a dot gets ".jpg".
            Luban.with(context).load(source).ignoreBy(10240).setRenameListener {
                val indexOf = it.lastIndexOf(".")
                val postfix: String = if (indexOf != -1) it.substring(indexOf) else ".jpg"
                UUID.randomUUID().toString() + postfix
            }.setCompressListener(object : OnNewCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(source: String, compressFile: File) {
                    call?.onCallback(source, compressFile.absolutePath)
                }

                override fun onError(source: String, e: Throwable) {
                    // A failed compression reports a null path for that source, leaving
                    // PictureSelector to decide how that item is flagged for
                    // analyticalSelectResults.
                    call?.onCallback(source, null)
                }
            }).launch()
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun receiveEvent(event: Event<Any>?) {
        // 1118485：上传完成事件
        if (event?.code == 1118485) {
            // data2 is the type given to UploadFile: 1 adds image records with type "0", 2 adds
            // video records with type "1".
            if (event?.data2 == 1) {

                for (i in event?.data as ArrayList<String>) {
                    val bean = ImageRecordsBean()
                    bean.url = i
                    bean.pictureUrl = i
                    bean.type = "0"
                    // In replace mode every returned URL is written to imagePosition; this holds
                    // because jumpPicture allows exactly one pick when imageType is true.
                    if (imageType) {
                        imageUrls.set(imagePosition, bean)
                    } else {
                        imageUrls.add(bean)
                    }
                }
                // The removed range is the adapter's current data size plus one when imageUrls has
                // reached the select max. With max 3, two old items and one new upload, three
                // items are removed and three inserted.
                var size = if (imageUrls.size == imageAdapter?.getSelectMax()) {
                    1
                } else {
                    0
                }
                if (imageAdapter != null) {
                    size += imageAdapter?.data!!.size
                    imageAdapter?.notifyItemRangeRemoved(
                        0,
                        size
                    ) // 删除后通知列表刷新，注意不是notifyDataSetChanged()
                }
                // The adapter's data is rebuilt from imageUrls, so the grid always mirrors the
                // list that setData submits.
                imageAdapter?.data?.clear()
                imageAdapter?.data?.addAll(imageUrls)
                imageAdapter?.notifyItemRangeInserted(0, imageUrls.size)
            } else if (event?.data2 == 2) {
                for (i in event?.data as ArrayList<String>) {
                    val bean = ImageRecordsBean()
                    bean.url = i
                    bean.pictureUrl = i
                    bean.type = "1"
                    if (imageType) {
                        videoUrls.set(imagePosition, bean)
                    } else {
                        videoUrls.add(bean)
                    }
                }
                // Same refresh arithmetic as the image branch, using the video adapter's select
                // max of 1.
                var size = if (videoUrls.size == videoAdapter?.getSelectMax()) {
                    1
                } else {
                    0
                }
                if (videoAdapter != null) {
                    size += videoAdapter?.data!!.size
                    videoAdapter?.notifyItemRangeRemoved(
                        0,
                        size
                    ) // 删除后通知列表刷新，注意不是notifyDataSetChanged()
                }
                videoAdapter?.data?.clear()
                videoAdapter?.data?.addAll(videoUrls)
                videoAdapter?.notifyItemRangeInserted(0, videoUrls.size)
            }
        }
    }

    private fun setData() {
        // Requests with a description under ten characters never reach the network: nine
        // characters is rejected with a toast, ten passes.
        if (TextUtils.isEmpty(et_describe.text.toString()) || et_describe.text.toString().length < 10) {
            ToastUtils.show("请填写10个字以上的描述")
            return
        }
        // Images are placed first, then videos, in one list; each record's type field ("0" or "1")
        // marks which kind it is.
        var list = ArrayList<ImageRecordsBean>()
        list.addAll(imageUrls)
        list.addAll(videoUrls)
        EasyHttp.post(this)
            .api(
                FeedbackApi(
                    code, et_describe.text.toString(), list
                )
            )
            .request(object : HttpCallback<HttpData<String>>(this@FeedbackActivity) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(result: HttpData<String>) {
                    ToastUtils.show("反馈提交成功")
                    // The activity closes only after the server accepts the feedback; on failure
                    // the form stays open with its text and attachments intact.
                    finish()
                }

                override fun onFail(e: java.lang.Exception) {
                    super.onFail(e)
                }
            })
    }
}
