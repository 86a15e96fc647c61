/*
 * Shows a supplier's profile page. start() puts a supplier id in the intent, and initData reads it
 * and posts one detail request. That request's success callback fills the header text, builds one
 * picture fragment per picture for the view pager, and loads the activity and hot product lists.
 * detailBean is set only by that callback, and the click handlers and the spec request read its id
 * with !!, so they need the detail request to have succeeded first. Tapping a list item opens
 * goods detail, while tapping an item child fetches the SKU detail, builds a unit conversion
 * string and opens the spec screen.
 */
package com.sytatec.app.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.huawei.holobasic.utils.DateUtil
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.HomeSupplierDetailApi
import com.sytatec.app.http.api.SupplierGoodsDetailListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.SupplierDetailActivityAdapter
import com.sytatec.app.ui.adapter.SupplierDetailHotAdapter
import com.sytatec.app.ui.adapter.TitlePagerAdapter
import com.sytatec.app.ui.fragment.SupplierDetailTopPictureFragment
import kotlinx.android.synthetic.main.activity_supplier_detail.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 供应商详情
 */


class SupplierDetailActivity : AppActivity() {


    companion object {
        @Log
        fun start(context: Context, id:String?) {
            // The extra key "supplierId" must match the key initData reads back.
            context.startActivity(Intent(context, SupplierDetailActivity::class.java).apply {
                putExtra("supplierId",id)
            })
        }
    }

    /**
     * Stays null until initData runs, and is passed unchanged to the detail request even when the
     * extra is missing.
     */
    private var supplierId:String?=null
    var activityAdapter: SupplierDetailActivityAdapter?=null
    var hotAdapter: SupplierDetailHotAdapter?=null
    var titlePagerAdapter: TitlePagerAdapter?=null
    /**
     * fragments and titleList are parallel lists handed together to TitlePagerAdapter, and each
     * picture adds one entry to both, so their sizes always match.
     */
    var fragments=ArrayList<Fragment>()
    var titleList=ArrayList<String>()
    /**
     * Null until the detail request succeeds; callers that read id with !! throw while it is null.
     */
    var detailBean:HomeSupplierDetailApi.Bean?=null


    override fun getLayoutId(): Int {
        return R.layout.activity_supplier_detail
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, findViewById<LinearLayout>(R.id.ll_title_top))
        activityAdapter= SupplierDetailActivityAdapter()
        rv_activity.layoutManager= LinearLayoutManager(this)
        rv_activity.adapter=activityAdapter
        hotAdapter= SupplierDetailHotAdapter()
        // Hot products are laid out three per row.
        rv_hot.layoutManager= GridLayoutManager(this,3)
        rv_hot.adapter=hotAdapter

        // A plain item tap opens goods detail directly, while the child-view tap below first
        // requests the SKU detail.
        activityAdapter?.setOnItemClickListener { _, view, position ->
            SupplierGoodsDetailActivity.start(this,activityAdapter?.getItem(position)?.skuId)
        }
        activityAdapter?.setOnItemChildClickListener { _, view, position ->
            getGoodsDetail(activityAdapter?.getItem(position)?.skuId)
        }
        hotAdapter?.setOnItemClickListener { _, view, position ->
            SupplierGoodsDetailActivity.start(this,hotAdapter?.getItem(position)?.skuId)
        }

    }

    override fun initData() {
        supplierId=intent.getStringExtra("supplierId")
        getSupplierDetail()
    }

    private fun getSupplierDetail() {
        EasyHttp.post(this)
            .api(HomeSupplierDetailApi().setSupplierId(supplierId))
            .request(object : HttpCallback<HttpData<HomeSupplierDetailApi.Bean>>(this) {


                // The loading dialog spans the request from start to end, whether it succeeds or
                // fails.
                override fun onStart(call: Call) {showDialog()}
                override fun onEnd(call: Call) {hideDialog()}


                override fun onSucceed(data: HttpData<HomeSupplierDetailApi.Bean>) {
                    detailBean=data.data

                    tv_name.text=detailBean?.supplierName
                    tv_introduce.text="主营："+detailBean?.mainBusiness
                    tv_guimo.text=detailBean?.companyScale
                    tv_ziben.text="${detailBean?.registeredCapital}万"
                    // foundTime is parsed with the full date-time pattern and reformatted as date
                    // only, so the time of day is dropped.
                    tv_time.text= DateUtil.millis2String(DateUtil.toTimeStamp(detailBean?.foundTime,"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd")
                    tv_local.text="地址："+detailBean?.detailAddress

                    // Both lists are cleared so that a repeated response rebuilds the pages
                    // instead of appending to the old ones.
                    titleList.clear()
                    fragments.clear()

                    detailBean?.pictureList?.forEach{
                        // Every page gets the same fixed title, so only the count of titles
                        // matters here.
                        titleList.add("填充标题数")
                        fragments.add(SupplierDetailTopPictureFragment.newInstance(it.type,it.pathUrl))
                    }

                    // A new adapter is built on each success and replaces whatever the pager held
                    // before.
                    titlePagerAdapter= TitlePagerAdapter(supportFragmentManager, fragments,titleList)
                    view_pager.adapter=titlePagerAdapter

                    activityAdapter?.setList(detailBean?.activityProductList)
                    hotAdapter?.setList(detailBean?.hotProductList)

                }
            })
    }



    private fun getGoodsDetail(skuId:String?){
        EasyHttp.get(this)
            .api(SupplierGoodsDetailListApi().setSkuId(skuId))
            .request(object : HttpCallback<HttpData<SupplierGoodsDetailListApi.Bean>>(this) {
                override fun onStart(call: Call) { showDialog() }


                override fun onEnd(call: Call) { hideDialog() }

                override fun onSucceed(data: HttpData<SupplierGoodsDetailListApi.Bean>) {
                    // convert stays empty unless enabledMoreUnit is "1" and the first SKU has 2, 3
                    // or 4 detail entries.
                    var convert=""
                    if (data.data?.spu?.enabledMoreUnit=="1"){
                        // Only the first SKU's details are used to name the units.
                        var skus = data.data!!.skus!!
                        var list=skus[0].skuDetails!!
                        when(list.size){
                            2->{
                                val units=data.data!!.spuMultiunits!!
                                convert="1${list[1].unitName}*${units[0].count}${list[0].unitName}"
                            }
                            3->{
                                val units=data.data!!.spuMultiunits!!
                                // Units are written from the last entry down, each preceded by the
                                // count from the matching spuMultiunits index; for example, names
                                // piece, box, case with counts 12 and 6 give "1case*6box*12piece".
                                convert="1${list[2].unitName}*${units[1].count}${list[1].unitName}*${units[0].count}${list[0].unitName}"
                            }
                            4->{
                                val units=data.data!!.spuMultiunits!!
                                convert="1${list[3].unitName}*${units[2].count}${list[2].unitName}*${units[1].count}${list[1].unitName}*${units[0].count}${list[0].unitName}"
                            }
                        }
                    }
                    // Throws if the supplier detail has not loaded, since detailBean's id is read
                    // with !!.
                    SupplierGoodsSpecActivity.start(this@SupplierDetailActivity,data.data,convert,detailBean?.id!!)
                }
            })
    }



    override fun addClick() {

        iv_back.onClick {
            finish()
        }
        tv_activity_area.onClick {
            /**商家活动*/
            GoodsAllClassifyActivity.start(this@SupplierDetailActivity,"-2",detailBean?.id!!)
        }
        tv_hot.onClick {
            /**热门推荐*/
            GoodsAllClassifyActivity.start(this@SupplierDetailActivity,"-1",detailBean?.id!!)
        }
        iv_phone.onClick {
            //检查权限
            val b = ContextCompat.checkSelfPermission(this@SupplierDetailActivity,
                    Manifest.permission.CALL_PHONE)
            // Request code 123 must match the check in onRequestPermissionsResult.
            if (b != PackageManager.PERMISSION_GRANTED) {
                //没有授权，申请权限
                ActivityCompat.requestPermissions(this@SupplierDetailActivity,
                        arrayOf(Manifest.permission.CALL_PHONE), 123)
            } else {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${detailBean?.contactPhone}"))
                // Dialing happens only on a tap made after the permission is already granted,
                // because granting it does not dial by itself.
                startActivity(intent)
            }
        }
        tv_all_goods.onClick {
            SearchGoodsListActivity.start(this@SupplierDetailActivity,"supplier",detailBean?.id!!)
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 123) {
            // An empty result array, as when the request is cancelled, is treated the same as a
            // denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                toast("您禁止了拨号权限，需要手动去应用设置页面开启")
            }
        }
    }

}
