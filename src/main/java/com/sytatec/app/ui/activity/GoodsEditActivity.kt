/*
 * Screen for adding, viewing, editing or copying one product. The launch extras pick the mode. The
 * product is then either loaded from the server or started from defaults, and goodsData fills the
 * form, the SKU rows, the specification label and two image grids. Pickers and dialogs write their
 * choices back into goodsData and the adapters, and setEnabled switches the whole form between
 * read-only and editable. Saving runs examine, which checks each SKU row and the barcodes locally
 * and then posts the barcodes. upload builds the payloads and sends them to the save or update
 * API, chosen by type. Picked images are compressed, uploaded with OSS credentials fetched at
 * start, and return through the event bus to receiveEvent.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.permissions.OnPermissionCallback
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
import com.lxj.xpopup.core.BasePopupView
import com.sytatec.app.R
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.GetOSSInfoApi
import com.sytatec.app.http.api.GoodsDeleteApi
import com.sytatec.app.http.api.GoodsProductInfoDetailApi
import com.sytatec.app.http.api.GoodsQueryPageProductMangeApi
import com.sytatec.app.http.api.GoodsQueryProductInfoDetailApi
import com.sytatec.app.http.api.GoodsQueryTreeApi
import com.sytatec.app.http.api.GoodsSaveMerchantApi
import com.sytatec.app.http.api.GoodsSaveProductWarningApi
import com.sytatec.app.http.api.GoodsSpecInitApi
import com.sytatec.app.http.api.GoodsUpdateMerchantApi
import com.sytatec.app.http.api.MineQueryConfigBarcodeApi
import com.sytatec.app.http.model.ImageRecordsBean
import com.sytatec.app.other.FullyGridLayoutManager
import com.sytatec.app.other.GlideEngine
import com.sytatec.app.other.GsonUtil
import com.sytatec.app.other.PermissionCallback
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.SnackUtil
import com.sytatec.app.other.SoftHideKeyBoardUtil
import com.sytatec.app.other.UploadHelperNew
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.GoodsSpecAdapter
import com.sytatec.app.ui.adapter.GridImageAdapter
import com.sytatec.app.ui.dialog.GoodAttributeSelectionDialog
import com.sytatec.app.ui.dialog.GoodSortSelectionDialog
import com.sytatec.app.ui.dialog.GoodsEditDialog
import com.sytatec.app.ui.dialog.RepeatBarcodePopupView
import com.sytatec.app.ui.popup.PermissionPopupView
import com.sytatec.app.widget.tablbeview.SpecificationBean
import java.io.File
import java.util.UUID
import kotlinx.android.synthetic.main.activity_goods_edit.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * @Description:商品编辑页面
 */
class GoodsEditActivity : AppActivity(), View.OnTouchListener {

    companion object {

        /**
         * Opens the screen for a result with request code 1. The three extras use the keys that
         * initView reads back. editType decides whether the inputs start out editable.
         */
        @com.sytatec.app.aop.Log
        fun start(
            context: Activity,
            type: Int,//0新增，1 编辑， 2复制
            editType: Boolean,
            goodsListData: GoodsQueryPageProductMangeApi.Bean.Record?
        ) {
            val intent = Intent(context, GoodsEditActivity::class.java)
            intent.putExtra("goodsListData", goodsListData)
            intent.putExtra("type", type)
            intent.putExtra("editType", editType)
            context.startActivityForResult(intent, 1)
        }

        /** The body of start(), as the @Log closure GoodsEditActivityCompanionAjcClosure1 calls it. */
        @Suppress("UNUSED_PARAMETER")
        fun start_aroundBody0(
            companion: Companion,
            context: Activity?,
            type: Int,
            editType: Boolean,
            goodsListData: GoodsQueryPageProductMangeApi.Bean.Record?,
            joinPoint: org.aspectj.lang.JoinPoint?
        ) {
            // Builds the same intent as start, but the context may be null, in which case the
            // launch at the end is skipped. The join point argument is never read.
            val intent = Intent(context, GoodsEditActivity::class.java)
            intent.putExtra("goodsListData", goodsListData)
            intent.putExtra("type", type)
            intent.putExtra("editType", editType)
            context?.startActivityForResult(intent, 1)
        }
    }

    var repeatBarcodePopupView: RepeatBarcodePopupView? = null//条码重复
    var popupView: BasePopupView? = null
    var type = 0//0新增，1 编辑， 2复制
    var editType = false//是否是编辑
    private var goodsListData: GoodsQueryPageProductMangeApi.Bean.Record? =
        null
    /**
     * Holds the SKU rows. examine validates this adapter's data list in place and upload copies
     * it, so the adapter, not goodsData, carries the current SKU prices and barcodes.
     */
    var goodsSpecAdapter: GoodsSpecAdapter? = null
    var mainImageAdapter: GridImageAdapter? = null//主图
    var infoImageAdapter: GridImageAdapter? = null//详情图
    /**
     * The product being edited. The brand, unit, supplier and category pickers write into its
     * spuVo, and upload reads those ids back. createInfo assigns a new Bean in add mode.
     */
    var goodsData: GoodsQueryProductInfoDetailApi.Bean? = null//商品属性

    /**
     * Specification attributes. Each entry's attributeValues is one dimension of the SKU
     * combinations in setSpecificationData, and upload serialises the whole list into checkAttr.
     */
    var attributesList = ArrayList<SpecificationBean>()//商品属性
    /**
     * Backing list for the main-image grid, whose adapter is limited to 3. Uploaded entries are
     * tagged "main" in receiveEvent.
     */
    private var mainUrlImage: ArrayList<ImageRecordsBean> =
        java.util.ArrayList()//主图

    /**
     * Backing list for the details grid, limited to 10. Uploaded entries are tagged "info" in
     * receiveEvent.
     */
    private var detailImage: ArrayList<ImageRecordsBean> =
        java.util.ArrayList()//详情图
    /**
     * Ids taken from the launch row. getInfo and deleteGoods use them, and in edit mode upload
     * sends spuId.
     */
    private var spuId = ""
    private var skuId = ""
    private var poolId = ""
    private var pool = false
    /**
     * Read by examine, where true demands a positive cost price for add and copy. It is also
     * passed to GoodsEditDialog.
     */
    var enableBatch = false
    /**
     * Grid slot last tapped. Together with imageType it decides whether an uploaded picture
     * replaces this slot or is appended.
     */
    private var imagePosition = 0
    /**
     * Credentials used by UploadFile. They are requested once in initView, and UploadFile refuses
     * to upload while this is null.
     */
    var ossInfo: GetOSSInfoApi.Bean? = null //oss信息
    /**
     * True when the tapped grid position already holds an image, so the next upload overwrites it.
     * openPicture and taps past the end set it false, so the upload appends.
     */
    private var imageType = false //是否包含图片
    override fun getLayoutId(): Int {
        return R.layout.activity_goods_edit
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Reads the launch extras first, because the adapters created below copy editType and type.
     * The OSS credential request also starts here, before any image action can run.
     */
    override fun initView() {
        goodsListData = intent.getParcelableExtra("goodsListData")
        type = intent.getIntExtra("type", 0)//0新增，1 编辑， 2复制
        editType = intent.getBooleanExtra("editType", false)//是否是编辑
        // Kotlin's toString on null gives the text "null", so both ids are "null" when no row was
        // passed. upload replaces spuId with an empty string for types 0 and 2.
        spuId = goodsListData?.spuId.toString()
        skuId = goodsListData?.skuId.toString()
        SoftHideKeyBoardUtil.assistActivity(this)
        getOSSInfo()
        goodsSpecAdapter = GoodsSpecAdapter()
        goodsSpecAdapter!!.edit = editType
        goodsSpecAdapter!!.pageType = type
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = goodsSpecAdapter
        //初始化 主图
        val manager1 = FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        main_image_view.layoutManager = manager1
        main_image_view.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                DensityUtil.dip2px(context, 8f),
                false
            )
        )
        mainImageAdapter = GridImageAdapter(getContext(), mainUrlImage)
        mainImageAdapter!!.setSelectMax(3) //最多3张
        main_image_view.adapter = mainImageAdapter
        //商品详情
        val manager2 = FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        info_image_view.layoutManager = manager2
        info_image_view.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                DensityUtil.dip2px(context, 8f),
                false
            )
        )
        infoImageAdapter = GridImageAdapter(getContext(), detailImage)
        infoImageAdapter!!.setSelectMax(10) //最多10张
        info_image_view.adapter = infoImageAdapter
    }

    /**
     * setEnabled sets a title from editType. The when block must therefore run after it so the
     * mode's own title wins, for example the copy title for type 2. The barcode config request and
     * the product load are both in flight at once.
     */
    override fun initData() {
        getQueryConfigBarcode()
        setEnabled(editType)
        when (type) {
            0 -> {
                setTitle("新增商品")
                createInfo()
            }

            1 -> {
                if (editType) {
                    setTitle("编辑商品")
                } else {
                    setTitle("商品详情")
                }
                getInfo()
            }

            2 -> {
                setTitle("复制商品")
                getInfo()
            }
        }
    }

    /**
     * Wires every listener. Most handlers return at once unless editType is true, so read-only
     * detail mode ignores taps even on views that remain clickable.
     */
    override fun addClick() {
        // Keeps the activity's image lists in step with removals in the grid, so upload sends only
        // the pictures still listed.
        mainImageAdapter?.setOnRemoveChangesListener(object :
            GridImageAdapter.OnRemoveChangesListener {
            override fun onRemoveChanges(position: Int) {
                mainUrlImage.removeAt(position)
            }
        })
        infoImageAdapter?.setOnRemoveChangesListener(object :
            GridImageAdapter.OnRemoveChangesListener {
            override fun onRemoveChanges(position: Int) {
                detailImage.removeAt(position)
            }
        })
        //标签
        rb_label_one.onClick {
            if (!editType) return@onClick
            // x && !x is always false, so checking either label unchecks the other and the two act
            // as exclusive choices. The adapter's special flag always follows the first label.
            rb_label_two.isChecked =
                ( rb_label_one.isChecked&& !rb_label_one.isChecked)
            goodsSpecAdapter?.special = rb_label_one.isChecked
            goodsSpecAdapter?.notifyDataSetChanged()
        }
        rb_label_two.onClick {
            if (!editType) return@onClick
            rb_label_one.isChecked =
                ( rb_label_two.isChecked&& !rb_label_two.isChecked)
            goodsSpecAdapter?.special = rb_label_one.isChecked
            goodsSpecAdapter?.notifyDataSetChanged()
        }//商品规格属性
        ll_model.onClick {
            if (!editType) return@onClick
            if (!editType) return@onClick
            GoodsSpecSortActivity.start(
                this@GoodsEditActivity,
                attributesList,
                goodsData?.skuVoList
            )
        }
        //商品分类
        ll_sort.onClick {
            if (!editType) return@onClick
            showBottomClassify()
        }
        //品牌
        ll_brand.onClick {
            if (!editType) return@onClick
            // Brand, unit and supplier share one dialog class, told apart by the number argument:
            // 2, 1 and 3. Each passes the current id and writes the chosen id and name into
            // goodsData.spuVo, which upload reads later.
            XPopup.Builder(context).autoOpenSoftInput(false)
                .asCustom(
                    GoodAttributeSelectionDialog(
                        "品牌",
                        this@GoodsEditActivity,
                        2,
                        "",  goodsData?.spuVo?.brandId,
                        object : GoodAttributeSelectionDialog.OnSelectCallBack {
                            override fun onSelect(id: String?, name: String?) {
                                // If the dialog returns a null id, toString stores the text
                                // "null".
                                goodsData?.spuVo?.brandId = id.toString()
                                goodsData?.spuVo?.brandName = name.toString()
                                tv_brand.text = name
                            }
                        }
                    )
                ).show()
        }
        //单位
        ll_unit.onClick {
            if (!editType) return@onClick
            XPopup.Builder(context).autoOpenSoftInput(false)
                .asCustom(
                    GoodAttributeSelectionDialog(
                        "单位",
                        this@GoodsEditActivity,
                        1,
                        "",  goodsData?.spuVo?.unitId,
                        object : GoodAttributeSelectionDialog.OnSelectCallBack {
                            override fun onSelect(id: String?, name: String?) {
                                goodsData?.spuVo?.unitId = id.toString()
                                goodsData?.spuVo?.unitName = name.toString()
                                tv_unit.text = name
                            }
                        }
                    )
                ).show()
        }
        //供应商
        ll_supplier.onClick {
            if (!editType) return@onClick
            XPopup.Builder(context).autoOpenSoftInput(false)
                .asCustom(
                    GoodAttributeSelectionDialog(
                        "供应商",
                        this@GoodsEditActivity,
                        3,
                        "", goodsData?.spuVo?.supplierId,
                        object : GoodAttributeSelectionDialog.OnSelectCallBack {
                            override fun onSelect(id: String?, name: String?) {
                                goodsData?.spuVo?.supplierId = id.toString()
                                goodsData?.spuVo?.supplier = name.toString()
                                tv_supplier.text = name
                            }
                        }
                    )
                ).show()
        }
        // Nothing is sent unless examine passes every check.
        stv_save.onClick {
            examine()
        }
        // Switches a detail view into edit mode in place. setEnabled also hides the edit and
        // delete buttons and shows save.
        stv_edit.onClick {
            editType = true
            setEnabled(editType)
        }
        stv_delete.onClick {
            showDelete()
        }
        // Each of these watchers only refreshes a counter shown as n/100. For example, twelve
        // characters show 12/100.
        et_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                tv_name_number.text = "${s.length}/100"
            }
        }
        )
        et_describe.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                tv_describe_number.text = "${s.length}/100"
            }
        }
        )
        et_remark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                tv_remark_number.text = "${s.length}/100"
            }
        }
        )
        //收钱和商城列表
        goodsSpecAdapter?.setOnItemClickListener { adapter, view1, position ->
            if (!editType) return@setOnItemClickListener
            // Opens the SKU editor on the tapped row with the special label, the batch flag and
            // the page type. onSelect writes the result back to the same adapter position with
            // setData.
            XPopup.Builder(context).autoOpenSoftInput(true)
                .asCustom(
                    GoodsEditDialog(
                        getContext(),
                        adapter.data[position] as GoodsQueryProductInfoDetailApi.Bean.SkuVo,
                        rb_label_one.isChecked,
                        position, enableBatch,
                        type,
                        object : GoodsEditDialog.OnSelectCallBack {
                            override fun onSelect(
                                bean: GoodsQueryProductInfoDetailApi.Bean.SkuVo,
                                position: Int
                            ) {
                                goodsSpecAdapter?.setData(position, bean)
                            }
                        }
                    )
                ).show()
        }
        // Only the scan icon in a row reacts. When camera permission is missing, a snackbar
        // explains its use before the system request. The row position is handed to
        // ScanPermissionCallback.
        goodsSpecAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_scan_code) {
                if (!editType) return@setOnItemChildClickListener
                if (!XXPermissions.isGranted(context, Permission.CAMERA)) {
                    SnackUtil.setSnackBarInfo(
                        context,
                        ll_top,
                        "相机权限说明：实现您扫码、拍摄、录制视频等功能",  -1
                    )
                }
                XXPermissions.with(context).permission(Permission.CAMERA)
                    .request(ScanPermissionCallback(this@GoodsEditActivity, position))
            }
        }

        //添加图片监听
        mainImageAdapter?.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                imagePosition = position
                // Example: with two main images, tapping position 1 gives 2 >= 2, true, so the
                // upload replaces slot 1. Tapping position 2 gives 2 >= 3, false, so it appends.
                // Both fields are set before the editType check, so they change even in read-only
                // mode.
                imageType = mainUrlImage.size >= imagePosition + 1
                if (!editType) return
                // Type 1 with a limit of 3 is the main grid. Without storage permission, the
                // explanation popup asks first and then opens the same picker.
                if (XXPermissions.isGranted(this@GoodsEditActivity, Permission.READ_EXTERNAL_STORAGE)) initPhoto(
                    1,
                    3
                )
                else showPermissionPop(
                    "0",
                    "文件权限：帮助将图片、视频提交给应用；\n相机权限：实现扫码、拍摄、录制等功能；"
                )
            }

            // The add action always appends, so the slot index is reset and replacement is turned
            // off.
            override fun openPicture() {
                imagePosition = 0
                imageType = false
                if (!editType) return
                if (XXPermissions.isGranted(this@GoodsEditActivity, Permission.READ_EXTERNAL_STORAGE)) initPhoto(
                    1,
                    3
                )
                else showPermissionPop(
                    "0",
                    "文件权限：帮助将图片、视频提交给应用；\n相机权限：实现扫码、拍摄、录制等功能；"
                )

            }
        })
        infoImageAdapter?.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                // Same scheme as the main grid, but with type 2, a limit of 10 and popup code "1".
                imagePosition = position
                imageType = detailImage.size >= imagePosition + 1
                if (!editType) return
                if (XXPermissions.isGranted(this@GoodsEditActivity, Permission.READ_EXTERNAL_STORAGE)) initPhoto(
                    2,
                    10
                )
                else showPermissionPop(
                    "1",
                    "文件权限：帮助将图片、视频提交给应用；\n相机权限：实现扫码、拍摄、录制等功能；"
                )
            }

            override fun openPicture() {
                imagePosition = 0
                imageType = false
                if (!editType) return
                if (XXPermissions.isGranted(this@GoodsEditActivity, Permission.READ_EXTERNAL_STORAGE)) initPhoto(
                    2,
                    10
                )
                else showPermissionPop(
                    "1",
                    "文件权限：帮助将图片、视频提交给应用；\n相机权限：实现扫码、拍摄、录制等功能；"
                )
            }
        })
    }

    /**
     * Storage and camera are requested together only when the user confirms the explanation popup.
     * The picker opens only if both are granted. Code "0" maps to the main grid with 3 pictures;
     * anything else maps to details with 10.
     */
    private fun showPermissionPop(type: String, txt: String) {
        val dialog = XPopup.Builder(this).asCustom(PermissionPopupView(this, txt))
        val view = dialog as PermissionPopupView
        view.OnSelectCallBack(object : PermissionPopupView.OnSelectCallBack {
            override fun onChange(title: String?, id: String?) {
                XXPermissions.with(this@GoodsEditActivity)
                    .permission(Permission.READ_EXTERNAL_STORAGE, Permission.CAMERA)
                    .request(object : PermissionCallback() {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            if (!all) return
                            //0 主图，1 详情图
                            if (type == "0") initPhoto(1, 3) else initPhoto(2, 10)
                        }
                    })
            }
        })
        view.show()
    }

    /**
     * Only the confirm button has a handler, and it leads to deleteGoods. The popup is destroyed
     * on dismiss.
     */
    private fun showDelete() {
        popupView = XPopup.Builder(getContext())
            .isDestroyOnDismiss(true)
            .isTouchThrough(true)
            .asConfirm(
                "删除商品",
                "确认删除该商品？",
                "取消",
                "确定",
                { //确定删除商品
                    deleteGoods()
                }, null, false
            ).show()

    }

    /**
     * Deletes by the spu and sku ids taken from the launch row. DeleteGoodsCallback receives this
     * activity.
     */
    private fun deleteGoods() {
        EasyHttp.post(this)
            .api(GoodsDeleteApi(spuId, skuId))
            .request(DeleteGoodsCallback(this))
    }

    /**
     * Flips the form between editable and read-only. It enables the inputs and pickers, sets and
     * redraws each adapter's edit flag, and shows the counters and selector arrows. The bottom
     * buttons swap so that save shows only when editing, while edit and delete show only when not.
     * The title it sets is overridden by initData afterwards.
     */
    fun setEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            setTitle("编辑商品")
        } else {
            setTitle("商品详情")
        }
        goodsSpecAdapter?.edit = isEnabled
        goodsSpecAdapter?.notifyDataSetChanged()
        et_name.isEnabled = isEnabled
        et_article_number.isEnabled = isEnabled
        tv_sort.isEnabled = isEnabled
        ll_model.isEnabled = isEnabled
        et_describe.isEnabled = isEnabled
        et_remark.isEnabled = isEnabled
        tv_brand.isEnabled = isEnabled
        tv_unit.isEnabled = isEnabled
        tv_supplier.isEnabled = isEnabled
        rb_radio_zero_inventory_one.isEnabled = isEnabled
        rb_radio_zero_inventory_two.isEnabled = isEnabled
        rb_label_one.isEnabled = isEnabled
        rb_label_two.isEnabled = isEnabled
        goodsSpecAdapter?.edit = isEnabled
        goodsSpecAdapter?.notifyDataSetChanged()
        mainImageAdapter?.edit = isEnabled
        mainImageAdapter?.notifyDataSetChanged()
        infoImageAdapter?.edit = isEnabled
        infoImageAdapter?.notifyDataSetChanged()
        tv_name_number.visibility = if (isEnabled) View.VISIBLE else View.GONE
        iv_select_one.visibility = if (isEnabled) View.VISIBLE else View.GONE
        iv_select_two.visibility = if (isEnabled) View.VISIBLE else View.GONE
        tv_describe_number.visibility = if (isEnabled) View.VISIBLE else View.GONE
        tv_remark_number.visibility = if (isEnabled) View.VISIBLE else View.GONE
        // Read-only mode clears the hints, so empty fields show nothing instead of an input
        // prompt.
        et_describe.hint = if (isEnabled) "请输入商品描述" else ""
        et_remark.hint = if (isEnabled) "请输入商品备注" else ""
        iv_select_three.visibility = if (isEnabled) View.VISIBLE else View.GONE
        iv_select_four.visibility = if (isEnabled) View.VISIBLE else View.GONE
        iv_select_six.visibility = if (isEnabled) View.VISIBLE else View.GONE
        stv_delete.visibility = if (!isEnabled) View.VISIBLE else View.GONE
        stv_edit.visibility = if (!isEnabled) View.VISIBLE else View.GONE
        stv_save.visibility = if (!isEnabled) View.GONE else View.VISIBLE
    }

    /**
     * The title-bar right action opens the scanner once camera permission is granted, and only in
     * edit mode.
     */
    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)
        if (!editType) return
        XXPermissions.with(this@GoodsEditActivity).permission(Permission.CAMERA)
            .request(OnPermissionCallback { permissions, all ->
                if (all) {
                    ScanActivity.start(this@GoodsEditActivity, object : ScanActivity.ScanListener {
                        override fun onScan(result: String) {

                        }

                    })
                }
            })
    }

    /**
     * For the six price and sales fields, lifting the finger selects the whole content, so typing
     * replaces the old value. Returning false lets the EditText still handle the touch itself, so
     * focus and cursor placement keep working.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v?.id == R.id.et_discount_price  || v?.id == R.id.et_sales
            || v?.id == R.id.et_experience_price  || v?.id == R.id.et_purchase_price
            || v?.id == R.id.et_mall_price  || v?.id == R.id.et_mall_discount_price) {
            when (event?.action) {
                MotionEvent.ACTION_UP -> {
                    (v as EditText).setSelectAllOnFocus(true)
                    v.selectAll()
                }
            }
        }
        return false
    }

    //选择商品分类
    private fun showBottomClassify() {
        XPopup.Builder(getContext()).asCustom(GoodSortSelectionDialog(getContext(),
            object : GoodSortSelectionDialog.OnSelectCallBack {
                override fun onSelect(
                    sort1: GoodsQueryTreeApi.Bean?,
                    sort2: GoodsQueryTreeApi.Bean?
                ) {
                    // Stored as parent, first and second ids, for example 10,11,12 when sort1 is
                    // 11 under parent 10 and sort2 is 12. The label shows only the two chosen
                    // names.
                    goodsData?.spuVo?.categoryIds = "${sort1?.parentId},${sort1?.id},${sort2?.id}"
                    tv_sort.text = "${sort1?.name}>${sort2?.name}"
                    //根据折扣率
                    if (sort2?.categoryRateEnable!!) {
                        // When the second-level category has a rate enabled, every SKU takes it as
                        // its discount rate. Its cash discount price becomes sale price × rate /
                        // 100, for example 20 with rate 80 gives 20 × 0.8 = 16. Any exception from
                        // PriceUtil sets the price to 0.
                        goodsSpecAdapter?.data?.forEach {
                            it.discountRate = "${sort2?.categoryRate}"
                            try {
                                it.cashDiscountPrice =
                                    PriceUtil.multiply(
                                        it.cashSalePrice,
                                        PriceUtil.divide("${sort2?.categoryRate}", "100")
                                            .toString()
                                    ).toString()
                            } catch (e: Exception) {
                                it.cashDiscountPrice = "0"
                            }
                        }
                        goodsSpecAdapter?.notifyDataSetChanged()
                    }
                }
            })).show()
    }

    /**
     * Loads the full product by spu and sku ids for edit and copy.
     * GoodsEditActivityGetInfoCallback receives this activity.
     */
    private fun getInfo() {
        EasyHttp.post(this)
            .api(GoodsProductInfoDetailApi(spuId, skuId))
            .request(GoodsEditActivityGetInfoCallback(this))
    }

    /**
     * Requests GoodsSpecInitApi for the add mode. GetDefaultCallback receives this activity.
     */
    fun getDefault() {
        EasyHttp.get(this)
            .api(GoodsSpecInitApi())
            .request(GetDefaultCallback(this))
    }

    /**
     * Starts add mode from an empty Bean with the default category label. When spuVo exists, that
     * label also satisfies examine's category check. categoryIds stays empty until the user picks
     * a category.
     */
    private fun createInfo() {
        goodsData = GoodsQueryProductInfoDetailApi.Bean()
        goodsData?.spuVo?.categoryIds = ""
        goodsData?.spuVo?.categoryName = "默认>默认"
        tv_sort.text = "默认>默认"//分类
        getDefault()
    }

    /**
     * Copies goodsData into the form, the SKU adapter and both image grids. Calling it again
     * replaces the image lists instead of merging them.
     */
    fun setGoodsAttributes() {
        et_name.setText(goodsData?.spuVo?.name.toString())//商品名称
        rb_label_one.isChecked = goodsData?.spuDetailVo?.special == true
        rb_label_two.isChecked = goodsData?.spuDetailVo?.recommend == true
        // Shows the category path without its first level. "A/B/C" becomes "A>B>C" and then "B>C".
        // With no "/", indexOf gives -1, so substring(0) keeps the whole name.
        tv_sort.text = goodsData?.spuVo?.categoryName?.replace("/", ">")
            ?.substring(goodsData?.spuVo?.categoryName!!.replace("/", ">").indexOf(">") + 1)//分类
        tv_brand.text = goodsData?.spuVo?.brandName//品牌
        tv_unit.text = goodsData?.spuVo?.unitName//单位
        tv_supplier.text = goodsData?.spuVo?.supplier//供应商
        et_article_number.setText(goodsData?.spuVo?.artCode)
        et_describe.setText(goodsData?.spuDetailVo?.productDesc ?: "")//描述
        et_remark.setText(goodsData?.spuVo?.remark ?: "")//备注
        //是否允许零库销售
        rb_radio_zero_inventory_one.isChecked = goodsData?.spuVo?.allowSale == true//支持
        // A null allowSale matches neither true nor false, so both buttons end up unchecked.
        rb_radio_zero_inventory_two.isChecked = goodsData?.spuVo?.allowSale == false//不支持
        //商品规格
        attributesList =
            GsonUtil.jsonToList(
                goodsData?.spuVo?.checkAttr,
                SpecificationBean::class.java
            )

        // Must follow the reassignment above, so the model label reflects the newly parsed list.
        setSpecification()
        goodsSpecAdapter?.special = goodsData?.spuDetailVo?.special == true
        goodsSpecAdapter?.setList(goodsData?.skuVoList)
        //主图
        mainUrlImage.clear()
        goodsData?.spuDetailVo?.mainPictureList?.let { mainUrlImage.addAll(it) }
        // The old rows are reported as removed before the data is swapped and the new ones
        // inserted. When the new count equals the adapter's limit, one extra row is included in
        // the removed range.
        val isEqualM = mainUrlImage.size == mainImageAdapter?.getSelectMax()
        var itemCountM = mainImageAdapter?.data?.size
        if (mainImageAdapter != null) {
            if (isEqualM) itemCountM = itemCountM!! + 1
            mainImageAdapter?.notifyItemRangeRemoved(0, itemCountM!!)
        }
        mainImageAdapter?.data?.clear()
        mainImageAdapter?.data?.addAll(mainUrlImage)
        mainImageAdapter?.notifyItemRangeInserted(0, mainUrlImage.size)
        //详情图
        detailImage.clear()
        goodsData?.spuDetailVo?.infoPictureList?.let { detailImage.addAll(it) }
        // Same remove-then-insert refresh as the main grid, checked against the details limit.
        val isEqualD = detailImage.size == infoImageAdapter?.getSelectMax()
        var itemCountD = infoImageAdapter?.data?.size
        if (infoImageAdapter != null) {
            if (isEqualD) itemCountD = itemCountD!! + 1
            infoImageAdapter?.notifyItemRangeRemoved(0, itemCountD!!)
        }
        infoImageAdapter?.data?.clear()
        infoImageAdapter?.data?.addAll(detailImage)
        infoImageAdapter?.notifyItemRangeInserted(0, detailImage.size)
    }

    /**
     * Joins attribute names by prefixing each with a comma and then dropping the first character.
     * [Color, Size] builds ",Color,Size" and shows "Color,Size"; an empty list shows nothing.
     */
    fun setSpecification() {
        var goodsAttr = ""
        attributesList.forEach {
            goodsAttr = "$goodsAttr,${it.attrName}"
        }
        tv_model.text = if (goodsAttr.isNotEmpty()) goodsAttr.substring(1) else ""
    }

    /**
     * Validates in order: name, category, each SKU row, then barcodes and images. The first
     * failure shows a toast and returns. Rows are also normalised in place: empty prices become 0
     * or the sale price, and an empty stock warning becomes 0. Those writes stay in the adapter
     * even when a later check fails. If everything passes, the barcode list is posted to
     * GoodsSaveProductWarningApi through ExamineCallback.
     */
    @SingleClick
    private fun examine() {
        if (TextUtils.isEmpty(et_name.text.toString().trim())) {
            ToastUtils.show("请输入商品名称")
            return
        }
        // Checks categoryName, not categoryIds, so the default label from createInfo counts as a
        // chosen category.
        if (TextUtils.isEmpty(goodsData?.spuVo?.categoryName)) {
            ToastUtils.show("请选择商品分类")
            return
        }
        //检查是否开启批次效期 验证商品条码
        val data = ArrayList<GoodsSaveProductWarningApi.Bean>()
        // Set when any row is on the mall shelf. That later makes both image lists mandatory.
        var isMall = false
        for (i in 0 until goodsSpecAdapter!!.data.size) {
            val item = goodsSpecAdapter!!.data[i]
            val barCode = item.barCode.trim()
            if (TextUtils.isEmpty(barCode)) {
                ToastUtils.show("请输入条码")
                return
            }
            // Only edit mode (type 1) attaches the row's skuId; add and copy send the barcode
            // alone.
            data.add(GoodsSaveProductWarningApi.Bean().also { it.barCode = barCode; if (type == 1) it.skuId = item.skuId })

            // A compareTo result of 1 means greater, so any other result means the price is not
            // above zero. Cost price is required only when batch is enabled and the product is new
            // or copied.
            if (enableBatch && (type == 0 || type == 2) && PriceUtil.compareTo(
                    item.costPrice,
                    "0"
                ) != 1
            ) {
                ToastUtils.show("请输入进货价")
                return
            }

            // A row on the cash shelf needs a positive sale price. A row off the shelf with an
            // empty price gets 0, so the comparisons below receive a number.
            if (item.cashShelves && PriceUtil.compareTo(
                    item.cashSalePrice,
                    "0"
                ) != 1
            ) {
                ToastUtils.show("请输入收银单价")
                return
            }

            if (!item.cashShelves && TextUtils.isEmpty(
                    item.cashSalePrice
                )
            ) {
                item.cashSalePrice = "0"
            }

            if (item.mallShelves) {
                isMall = true
                if (PriceUtil.compareTo(
                        item.mallSalePrice,
                        "0"
                    ) != 1
                ) {
                    ToastUtils.show("请输入商城单价")
                    return
                }
            }

            if (!item.mallShelves && TextUtils.isEmpty(
                    item.mallSalePrice
                )
            ) {
                item.mallSalePrice = "0"
            }

            // An empty discount defaults to the sale price, so a blank field never fails the next
            // check. For example, sale 20 with a blank discount becomes discount 20.
            if (TextUtils.isEmpty(
                    item.cashDiscountPrice
                )
            ) {
                item.cashDiscountPrice = "${item.cashSalePrice}"
            }

            // A discount above the sale price is rejected, for example 25 against 20 compares as
            // 1.
            if (PriceUtil.compareTo(
                    item.cashDiscountPrice,
                    item.cashSalePrice
                ) == 1
            ) {
                ToastUtils.show("收银折扣价不能大于收银单价")
                return
            }

            if (TextUtils.isEmpty(
                    item.mallDiscountPrice
                )
            ) {
                item.mallDiscountPrice = "${item.mallSalePrice}"
            }

            if (PriceUtil.compareTo(
                    item.mallDiscountPrice,
                    item.mallSalePrice
                ) == 1
            ) {
                ToastUtils.show("商城折扣价不能大于商城单价")
                return
            }

            if (TextUtils.isEmpty(
                    item.stockWarn
                )
            ) {
                item.stockWarn = "0"
            }
        }
        //条码的验证
        if (barcodeVerification(goodsSpecAdapter!!.data as ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>) != 1) return
        // Images are checked only after the barcodes pass, and only when some row sells in the
        // mall.
        if (isMall && mainUrlImage.isEmpty()) {
            ToastUtils.show("请选择商品主图")
            return
        }
        if (isMall && detailImage.isEmpty()) {
            ToastUtils.show("请选择商品详情图")
            return
        }
        // Sends the barcodes gathered in the loop. ExamineCallback receives this activity twice.
        EasyHttp.post(this)
            .api(GoodsSaveProductWarningApi().setBarcodeDto(data))
            .request(ExamineCallback(this, this))
    }

    /**
     * Builds one spu, one detail object and a list of copied SKU rows, attaches them to both a
     * save and an update request, and sends only the one matching type. Name, article number,
     * texts and flags are read directly from the views. Category, unit, supplier and brand come
     * from goodsData.
     */
    fun upload() {
        val saveProductApi = GoodsSaveMerchantApi()//新增
        val updateApi = GoodsUpdateMerchantApi()//编辑
        val spu = GoodsQueryProductInfoDetailApi.Bean.SpuVo()
        spu.name = et_name.text.toString()
        if (!TextUtils.isEmpty(et_article_number.text.toString().trim())) spu.artCode =
            et_article_number.text.toString().trim()
        // String templates render null as the text "null", so a null goodsData or categoryIds
        // becomes "null" here. The unit fields are copied only when the unit label is not blank.
        spu.categoryIds = "${goodsData?.spuVo?.categoryIds}"
        if (!TextUtils.isEmpty(tv_unit.text.toString().trim())) {
            spu.unitId = "${goodsData?.spuVo?.unitId}"//商品单位id
            spu.unitName = "${goodsData?.spuVo?.unitName}" //商品单位名称
        }
        // The supplier id is tested both for empty and for the text "null" that the template makes
        // from a null id. Either case becomes an empty string.
        spu.supplierId =
            if (TextUtils.isEmpty("${goodsData?.spuVo?.supplierId}") || "${goodsData?.spuVo?.supplierId}" == "null") "" else "${goodsData?.spuVo?.supplierId}" //供应商id
        spu.supplier = goodsData?.spuVo?.supplier ?: "" //供应商
        spu.brandId = goodsData?.spuVo?.brandId ?: "" //品牌id
        spu.brandName = goodsData?.spuVo?.brandName ?: ""
        spu.allowSale = rb_radio_zero_inventory_one.isChecked
        val mList = ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>()
        for (i in 0 until goodsSpecAdapter!!.data.size) {
            // Each row is copied first, so the conversions below do not alter the rows the adapter
            // shows.
            val skuVo = goodsSpecAdapter!!.data[i].copy()
            // Strips JSON brackets and quotes, turning ["Red","L"] into Red,L.
            skuVo.attributeDesc =
                skuVo.attributeDesc.replace("[", "").replace("]", "").replace("\"", "")
            // discountPrice and cashDiscountPrice both take the converted cash discount price.
            skuVo.discountPrice = PriceUtil.changeY2F(skuVo.cashDiscountPrice)
            skuVo.cashDiscountPrice = PriceUtil.changeY2F(skuVo.cashDiscountPrice)
            skuVo.mallDiscountPrice = PriceUtil.changeY2F(skuVo.mallDiscountPrice.trim())
            skuVo.costPrice = PriceUtil.changeY2F(skuVo.costPrice.trim())
            skuVo.originalPrice = PriceUtil.changeY2F(skuVo.originalPrice.trim())
            skuVo.salePrice = PriceUtil.changeY2F(skuVo.salePrice.trim())
            skuVo.mallSalePrice = PriceUtil.changeY2F(skuVo.mallSalePrice.trim())
            skuVo.cashSalePrice = PriceUtil.changeY2F(skuVo.cashSalePrice.trim())
            skuVo.stockCordon = skuVo.stockCordon.trim()//库存警戒线
            skuVo.locationId = skuVo.locationId//位置id
            skuVo.wholesalePrice =
                if (StringUtils.isEmpty(skuVo.wholesalePrice.trim())) "" else PriceUtil.changeY2F(
                    skuVo.wholesalePrice.trim()
                )
            // If the converted cash discount is empty, both discount fields fall back to the
            // converted cash sale price. An empty mall discount falls back to the mall sale price
            // in the same way.
            if (TextUtils.isEmpty(skuVo.cashDiscountPrice.trim())) {
                skuVo.discountPrice = skuVo.cashSalePrice//未零售
                skuVo.cashDiscountPrice = skuVo.cashSalePrice//未零售
            }
            if (TextUtils.isEmpty(skuVo.mallDiscountPrice)) skuVo.mallDiscountPrice =
                skuVo.mallSalePrice.trim()
            mList.add(skuVo)
        }
        val parameter = GoodsQueryProductInfoDetailApi.Bean.SpuDetailVo()
        // Both requests receive the same detail object, image lists and SKU list.
        parameter.mainPictureList = mainUrlImage
        parameter.infoPictureList = detailImage
        parameter.productDesc = et_describe.text.toString() //描述
        spu.remark = et_remark.text.toString()
        parameter.special = rb_label_one.isChecked
        parameter.recommend = rb_label_two.isChecked
        updateApi.setSpuDetailUpdateDto(parameter)
        saveProductApi.setSpuDetailSaveDto(parameter)
        updateApi.setSkuUpdateDtoList(mList)
        saveProductApi.setSkuSaveDtoList(mList)
        // Attributes travel as a JSON string in checkAttr, the same field setGoodsAttributes
        // parses back with GsonUtil.jsonToList.
        val goodsAttr = GsonUtils.toJson(attributesList)
        spu.checkAttr = goodsAttr
        // Only edit keeps the spu id; add and copy send an empty one.
        when (type) {
            0 -> {
                spu.spuId = ""
            }

            1 -> {
                spu.spuId = spuId
            }

            2 -> {
                spu.spuId = ""
            }
        }
        updateApi.setSpuUpdateDto(spu)
        saveProductApi.setSpuSaveDto(spu)
        // Add and copy go to the save API and edit goes to the update API. Any other type sends
        // nothing.
        when (type) {
            0, 2 -> addGoods(saveProductApi)
            1 -> saveGoods(updateApi)
        }
    }

    /**
     * Posts the update request. GoodsEditActivitySaveGoodsCallback receives this activity.
     */
    private fun saveGoods(goodsUpdateMerchantApi: GoodsUpdateMerchantApi) {
        EasyHttp.post(this)
            .api(goodsUpdateMerchantApi)
            .request(GoodsEditActivitySaveGoodsCallback(this))
    }

    /**
     * Posts the save request for add and copy. AddGoodsCallback receives this activity.
     */
    private fun addGoods(goodsSaveMerchantApi: GoodsSaveMerchantApi) {
        EasyHttp.post(this)
            .api(goodsSaveMerchantApi)
            .request(AddGoodsCallback(this))
    }


    /**
     * Each failure shows its own toast. Example: for rows A123456, B123456 and A123456, every
     * length is 7, so the first loop gives 1. The pair (0,2) then matches, so the result is 3.
     */
    private fun barcodeVerification(data: ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>): Int {
        //0 为空 1 成功 2 不是6到25位  3 条码重复
        if (data.isEmpty()) {
            ToastUtils.show("请输入条码")
            return 0
        }
        // Scans from the last row backwards and stops at the first bad code. num ends as 1 only
        // when every row passed.
        var num = 0
        for (i in data.size - 1 downTo 0) {
            if (TextUtils.isEmpty(data[i].barCode) || data[i].barCode.length < 6 || data[i].barCode.length > 25) {
                ToastUtils.show("请输入6-25位条码")
                num = 2
                break
            } else {
                num = 1
            }
        }
        if (num != 1) return num
        val repeatList = ArrayList<GoodsSaveProductWarningApi.Bean>()
        //对内部数据进行筛选比较
        for (i in 0 until data.size - 1) {
            // Compares each row with every later row, so n rows take n(n-1)/2 comparisons. A
            // barcode appearing three times adds three entries, but any entry at all fails the
            // check.
            var d = data.size - 1
            while (d > i) {
                if ((data[d].barCode == data[i].barCode)) {
                    val bean = GoodsSaveProductWarningApi.Bean()
                    bean.barCode = data[d].barCode
                    repeatList.add(bean)
                }
                d--
            }
        }

        if (repeatList.size != 0) {
            ToastUtils.show("条码重复,请检查条码")
            return 3
        }
        return 1
    }

    /**
     * type 1 is the main grid and 2 the details grid, and count is that grid's limit. When
     * replacing, only one picture can be picked. Otherwise the limit is what is left, for example
     * 3 − 1 = 2 with one main image. list matters only in that second case, where it is
     * mainUrlImage for type 1 and detailImage otherwise.
     */
    fun initPhoto(type: Int, count: Int) {
        //选择图片
        var list = mainUrlImage
        if (!imageType && type == 1)
            list = mainUrlImage//主图
        else
            list = detailImage//详情图

        // Results pass through ImageFileCompressEngine before onResult hands them, with the same
        // type, to analyticalSelectResults.
        PictureSelector.create(this@GoodsEditActivity).openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(if (imageType) 1 else count - list.size)
            .setImageEngine(GlideEngine.createGlideEngine())
            .isPageStrategy(true, true)
            .isMaxSelectEnabledMask(true)
            .setCompressEngine(ImageFileCompressEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    analyticalSelectResults(type, result)
                }

                override fun onCancel() {
                    Log.i(getTAG(), "PictureSelector Cancel")
                }
            })
    }

    /**
     * Compresses picked images with Luban and reports each result back to the picker through call,
     * keyed by the source.
     */
    private class ImageFileCompressEngine : CompressFileEngine {
        override fun onStartCompress(
            context: Context,
            source: ArrayList<Uri>,
            call: OnKeyValueResultCallbackListener
        ) {
            // ignoreBy receives 10 * 1024 as its size threshold. Output files get a random UUID
            // name that keeps the source extension: photo.png becomes <uuid>.png, and a path with
            // no dot gets .jpg.
            Luban
                .with(context)
                .load(source)
                .ignoreBy(10 * 1024)
                .setRenameListener { filePath ->
                    val indexOf = filePath.lastIndexOf(".")
                    val postfix = if (indexOf != -1) filePath.substring(indexOf) else ".jpg"
                    UUID.randomUUID().toString() + postfix
                }
                .setCompressListener(object : OnNewCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(source: String?, compressFile: File?) {
                        call.onCallback(source, compressFile?.absolutePath)
                    }

                    // On error the callback still reports the source, with a null path, so the
                    // picker hears back about every file.
                    override fun onError(source: String?, e: Throwable?) {
                        call.onCallback(source, null)
                    }
                }).launch()
        }
    }

    /**
     * Prefers the compressed path when the media is marked compressed, otherwise the real path.
     * Runs on the UI thread because UploadFile shows a dialog and toasts.
     */
    private fun analyticalSelectResults(type: Int, result: ArrayList<LocalMedia>) {
        runOnUiThread {
            //图片选择结果回调
            val list: ArrayList<String> = ArrayList()
            for (media in result) {
                if (media.isCompressed) {
                    list.add(media.compressPath)
                } else {
                    list.add(media.realPath)
                }
            }
            UploadFile(list, type)
        }
    }

    /**
     * Requested once from initView. GoodsEditActivityGetOSSInfoCallback receives this activity.
     */
    private fun getOSSInfo() {
        EasyHttp.get(this)
            .api(GetOSSInfoApi())
            .request(GoodsEditActivityGetOSSInfoCallback(this))
    }

    /**
     * Requested at the start of initData. Its callback receives this activity.
     */
    private fun getQueryConfigBarcode() {
        EasyHttp.get(this)
            .api(MineQueryConfigBarcodeApi())
            .request(GoodsEditActivityGetQueryConfigBarcodeCallback(this))
    }

    /**
     *上传文件
     */
    private fun UploadFile(compressPath: ArrayList<String>, type: Int) {
        // Fails early with a toast when credentials have not arrived or the path list is empty.
        // Otherwise the loading dialog stays up until one of the upload callbacks hides it.
        if (ossInfo == null || !CollectionUtils.isNotEmpty(compressPath)) {
            ToastUtils.show("上传失败,请检查图片")
            return
        }
        showDialog()
        val accessKey = ossInfo!!.accessKeyId
        val secretKey = ossInfo!!.secretAccessKey
        val securityToken = ossInfo!!.dir
        val ossUploadHelper = UploadHelperNew(
            "oss-cn-hangzhou.aliyuncs.com",
            "yjfl",
            accessKey,
            secretKey,
            securityToken
        )

        // On success the paths are posted on the event bus with code 1118485 and the grid type as
        // the second value, and receiveEvent applies them to the lists. An empty path list only
        // hides the dialog.
        ossUploadHelper.uploadImages(
            compressPath,
            object : UploadHelperNew.OSSUploadHelperCallback {
                override fun onSuccess(allPath: MutableList<String>) {
                    hideDialog()
                    if (CollectionUtils.isNotEmpty(allPath)) {
                        //1118485 上传商品图片完成
                        EventBusUtil.sendEvent(
                            Event(
                                1118485,
                                allPath,
                                type
                            )
                        )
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
            }
        )
    }

    /**
     * Handles two codes. 1118485 adds uploaded picture URLs to the grid named by data2. 1118499
     * takes a new attribute list in data2 and SKU rows in data, then refreshes the model label and
     * the SKU adapter.
     */
    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            //上传商品图片完成
            1118485 -> {
                when (event?.data2) {
                    //主图
                    1 -> {
                        val allPath = event?.data as ArrayList<String>
                        allPath.forEach {
                            val bean = ImageRecordsBean()
                            bean.pictureUrl = it
                            bean.pictureType = "main"
                            // With imageType true, each path overwrites the tapped slot; initPhoto
                            // limits that case to one picture, so one slot changes. Otherwise the
                            // paths are appended after the existing ones.
                            if (imageType) {
                                mainUrlImage[imagePosition] = bean
                            } else {
                                mainUrlImage.add(bean)
                            }
                        }
                        // Same remove-then-insert refresh as setGoodsAttributes uses.
                        val isEqualM = mainUrlImage.size == mainImageAdapter?.getSelectMax()
                        var itemCountM = mainImageAdapter?.data?.size
                        if (mainImageAdapter != null) {
                            if (isEqualM) itemCountM = itemCountM!! + 1
                            mainImageAdapter?.notifyItemRangeRemoved(0, itemCountM!!)
                        }
                        mainImageAdapter?.data?.clear()
                        mainImageAdapter?.data?.addAll(mainUrlImage)
                        mainImageAdapter?.notifyItemRangeInserted(0, mainUrlImage.size)
                    }

                    //详情图
                    2 -> {
                        val allPath = event?.data as ArrayList<String>
                        allPath.forEach {
                            val bean = ImageRecordsBean()
                            bean.pictureUrl = it
                            bean.pictureType = "info"
                            // Same replace-or-append rule as the main grid, applied to the details
                            // list.
                            if (imageType) {
                                detailImage[imagePosition] = bean
                            } else {
                                detailImage.add(bean)
                            }
                        }
                        val isEqualD = detailImage.size == infoImageAdapter?.getSelectMax()
                        var itemCountD = infoImageAdapter?.data?.size
                        if (infoImageAdapter != null) {
                            if (isEqualD) itemCountD = itemCountD!! + 1
                            infoImageAdapter?.notifyItemRangeRemoved(0, itemCountD!!)
                        }
                        infoImageAdapter?.data?.clear()
                        infoImageAdapter?.data?.addAll(detailImage)
                        infoImageAdapter?.notifyItemRangeInserted(0, detailImage.size)
                    }
                }
            }

            //商品规格编辑完成
            1118499 -> {
                // data2 must be an ArrayList of SpecificationBean and data a nullable ArrayList of
                // SkuVo. A null SKU list reaches setList as null.
                attributesList = event?.data2 as ArrayList<SpecificationBean>
                goodsData?.skuVoList =
                    event?.data as ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>?
                //商品规格通知
                setSpecification()
                goodsSpecAdapter?.setList(goodsData?.skuVoList)
            }
        }
    }

    /**
     * Rebuilds goodsData.skuVoList as one blank SKU per combination of attribute values, setting
     * only attributeDesc. For example, colours Red, Blue and sizes S, M give four rows: Red,S;
     * Red,M; Blue,S; Blue,M. The rows are created new, so earlier prices and barcodes are not
     * carried over. When goodsData is null, nothing is stored.
     */
    fun setSpecificationData(
        list: ArrayList<SpecificationBean>,
        skuVoList: ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>?
    ) {
        val goodsAttr = ArrayList<List<String>>()
        list.forEach {
            goodsAttr.add(it.attributeValues)
        }
        val forList = getDescartes(goodsAttr, skuVoList)
        // Creates the list when missing, so the clear and adds below have a target.
        if (goodsData?.skuVoList == null) goodsData?.skuVoList =
            ArrayList()
        goodsData?.skuVoList?.clear()
        for (i in forList.indices) {
            val bean = GoodsQueryProductInfoDetailApi.Bean.SkuVo()
            bean.attributeDesc =
                GsonUtils.toJson(forList[i]).replace("[", "").replace("]", "")
                    .replace("\"", "")
            goodsData?.skuVoList?.add(bean)
        }
    }

    /**
     * Returns the cartesian product of the value lists, with the first list varying slowest. The
     * recursion starts at position 0 with an empty prefix.
     */
    private fun <T> getDescartes(
        dimvalue: List<List<T>>,
        oldAttrs: List<GoodsQueryProductInfoDetailApi.Bean.SkuVo>?
    ): ArrayList<List<T>> {
        val returnList: ArrayList<List<T>> = ArrayList()
        descartesRecursive(dimvalue, 0, returnList, ArrayList<T>())

        return returnList
    }

    /**
     * Extends cacheList with each value of the current dimension. At the last dimension the list
     * is recorded; otherwise the recursion moves to the next dimension. dimvalue must be
     * non-empty, since dimvalue[0] is read first. Any empty dimension yields no combinations.
     */
    private fun <T> descartesRecursive(
        dimvalue: List<List<T>>,
        position: Int,
        returnList: ArrayList<List<T>>,
        cacheList: ArrayList<T>
    ) {
        val dimension = dimvalue[position]
        for (i in dimension.indices) {
            // Every value but the last gets a fresh copy of the prefix, and the last reuses
            // cacheList, which works because no earlier iteration added to it. Trace for
            // [[A,B],[1,2]]: A copies [] to [A] and yields [A,1] (a copy) and [A,2] (reused). B
            // then reuses [] as [B] and yields [B,1] and [B,2].
            val list = if (i == dimension.size - 1) {   //最后一组用　cacheList
                cacheList
            } else {
                val newCacheList = ArrayList<T>()
                newCacheList.addAll(cacheList)
                newCacheList
            }
            list.add(dimension[i])// 将本层元素　添加到结果list
            if (position == dimvalue.size - 1) {
                returnList.add(list)//最后一组　添加数据
            } else {
                descartesRecursive(dimvalue, position + 1, returnList, list)
            }
        }
    }

}
