/*
 * Builds a store-upgrade page with three parts: a two-column grid of case images topped by two
 * header image slots, a panel that switches between one hardware image and a horizontal software
 * list, and a bottom bar that opens the phone dialer. The adapters and header views are set up
 * first, then a banner request fills the headers, grid, hardware image and software list in its
 * success callback. That callback dereferences both header images with !!, so setCaseAdapter must
 * have run before the response arrives. Screen scaling follows the CustomAdapt overrides at the
 * end.
 */
package com.sytatec.app.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.huawei.holobasic.utils.ScreenUtils
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.HomeBannerApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.FullyGridLayoutManager
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.ui.adapter.CaseShowAdapter
import com.sytatec.app.ui.adapter.SoftwareShowAdapter
import kotlinx.android.synthetic.main.activity_store_upgrade.*
import me.jessyan.autosize.internal.CustomAdapt
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 *    @desc   : 升级店面展示
 */
class StoreUpgradeActivity : AppActivity(),CustomAdapt {
    private var isPlay = false
    private var isPause = false
    private var imageView: ImageView? = null
    var cashShowAdapter = CaseShowAdapter()
    var softwareShowAdapter = SoftwareShowAdapter()
    var iv_head_img :ImageView? = null
    var iv_head_img1 :ImageView? = null
    /**
     * Set to 1 by the hardware tab and 2 by the software tab.
     */
    private var hardwareSoftware = 1 // 1 硬件 2 软件
    override fun initView() {
        setCaseAdapter()
        setSoftwareAdapter()
    }

    private fun setSoftwareAdapter() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        rv_software_show.layoutManager = linearLayoutManager
        rv_software_show.adapter = softwareShowAdapter
        // Tapping a software item scrolls the horizontal list to that item.
        softwareShowAdapter.setOnItemClickListener { adapter, view, position ->
            rv_software_show.scrollToPosition(position)
        }
    }

    private fun setCaseAdapter() {
        // Two columns, vertical, not reversed.
        val mLayoutManager: GridLayoutManager = FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        rv_case_show.layoutManager = mLayoutManager
        // The same layout is inflated twice so each header has its own iv_head_img, and the second
        // one is not found inside the first; a null parent means neither header is attached yet.
        val headView = layoutInflater.inflate(R.layout.head_upgrade_show,null)
        val headView1 = layoutInflater.inflate(R.layout.head_upgrade_show,null)
        iv_head_img  = headView.findViewById(R.id.iv_head_img)
        iv_head_img1  = headView1.findViewById(R.id.iv_head_img)
        cashShowAdapter.addHeaderView(headView)
        cashShowAdapter.addHeaderView(headView1)
        rv_case_show.adapter = cashShowAdapter
    }

    override fun initData() {
        getHomeBanner()
    }

    override fun addClick() {
        tv_hardware_show.onClick {
            //设置背景
            ll_hardware_software.background = resources.getDrawable(R.mipmap.img_store_upgrad_seven)
            hardwareSoftware = 1
            iv_hardware_show.visibility = View.VISIBLE
            rv_software_show.visibility = View.GONE
        }
        tv_software_show.onClick {
            //设置背景
            ll_hardware_software.background = resources.getDrawable(R.mipmap.img_store_upgrad_seven_one)
            hardwareSoftware = 2
            iv_hardware_show.visibility = View.GONE
            rv_software_show.visibility = View.VISIBLE
        }
        ll_more_hardware_software.onClick {

        }
        ll_botttom.onClick {
            // The dialer is opened only when CALL_PHONE is granted; if it is refused, the tap does
            // nothing.
            XXPermissions.with(this@StoreUpgradeActivity)
                .permission(Permission.CALL_PHONE)
                .request { permissions, allGranted ->
                    if (allGranted){
                        // ACTION_DIAL only fills in the number in the dialer, and the user still
                        // places the call.
                        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:10000000000")))

                    }

                }
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onPause() {
        super.onPause()
        // isPause is false while the activity is in the foreground.
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    private fun getHomeBanner() {
        EasyHttp.post(this)
            .api(
                HomeBannerApi(
                    1,4,""

                )
            )
            .request(object : HttpCallback<HttpData<HomeBannerApi.Bean>>(this) {
                override fun onStart(call: Call) {
                   showDialog()
                }

                override fun onSucceed(data: HttpData<HomeBannerApi.Bean>) {
                    // Only the first video entry is used: its pictureDetail becomes the cover
                    // image and its pictureUrl the video address; the inner val shadows the outer
                    // list.
                    val videoUrl = data.data?.videoUrl
                    if (CollectionUtils.isNotEmpty(data.data?.videoUrl)){
                        var videoImage = videoUrl?.get(0)?.pictureDetail
                        val videoUrl = videoUrl?.get(0)?.pictureUrl
                        initVideo(videoUrl,videoImage)
                    }
                    //案例pic
                    if (CollectionUtils.isNotEmpty(data.data?.findShopUp)){
                        LoadImgUtils.loadImageRound(this@StoreUpgradeActivity,data.data?.findShopUp?.get(0)?.pictureUrl,iv_head_img!!,ScreenUtils.dip2px(8f))
                        data.data?.findShopUp!!.removeAt(0)
                    }
                    if (CollectionUtils.isNotEmpty(data.data?.findShopUp)){
                        LoadImgUtils.loadImageRound(this@StoreUpgradeActivity,data.data?.findShopUp?.get(0)?.pictureUrl,iv_head_img1!!,ScreenUtils.dip2px(8f))
                        data.data?.findShopUp!!.removeAt(0)
                    }
                    // setList receives the list that is left after the removals above.
                    cashShowAdapter.setList(data.data?.findShopUp)
                    //硬件pic
                    if (CollectionUtils.isNotEmpty(data.data?.hardwarePic)){
                        // Only the first hardware picture is shown.
                        LoadImgUtils.loadImage(this@StoreUpgradeActivity,data.data?.hardwarePic?.get(0)?.pictureUrl,iv_hardware_show)
                    }
                    softwareShowAdapter.setList(data.data?.softwarePic)
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    // onEnd runs after success or failure, so the no_data view is registered in
                    // both cases and appears whenever the grid has no items.
                    cashShowAdapter.setEmptyView(R.layout.no_data)
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_store_upgrade
    }
    private fun resolveNormalVideoUI() {
    }

    fun initVideo(videoUrl: String?, imageUrl: String?) {
    }

    override fun getSizeInDp(): Float {
        // Layouts are scaled so that the screen height matches 667 dp, because isBaseOnWidth
        // returns false.
        return 667f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }
}
