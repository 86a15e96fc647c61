package com.sytatec.app.ui.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.hjq.http.listener.HttpCallback
import com.hjq.widget.layout.NestedScrollWebView
import com.hjq.widget.layout.NestedViewPager
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.http.api.SupplierGoodsDetailListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.ui.adapter.TitlePagerAdapter
import com.sytatec.app.ui.fragment.SupplierGoodsDetailTopPictureFragment

import okhttp3.Call

/**
 * Takes the supplier goods detail response and fills the owning activity's views and shared state
 * from it: goodsBean, titleList, fragments, the pager adapter and the tier adapter.
 */
internal class GoodsDetailListener(private val activity: SupplierGoodsDetailActivity) :
    HttpCallback<HttpData<SupplierGoodsDetailListApi.Bean>>(activity) {

    /**
     * The dialog is shown when the request starts and hidden in onEnd.
     */
    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(data: HttpData<SupplierGoodsDetailListApi.Bean>) {
        // The bean is stored on the activity before any view is filled, so other activity code can
        // read the whole response.
        activity.goodsBean = data.data
        // Both lists are cleared together and then filled in step, so they keep the same length
        // and index order, and a repeated response does not append to the old pages.
        activity.titleList.clear()
        activity.fragments.clear()
        data.data?.spuImages?.forEachIndexed { _, image ->
            if (image.type == "1" || image.type == "2") {
                // Each page gets one title, so titleList.size is the page total shown in
                // tv_vp_total.
                activity.titleList.add("填充标题数")
                activity.fragments.add(
                    SupplierGoodsDetailTopPictureFragment.newInstance(
                        image.type,image.path,
                    ),
                )
            }
        }
        activity.titlePagerAdapter =
            TitlePagerAdapter(activity.supportFragmentManager, activity.fragments, activity.titleList)
        activity.findViewById<NestedViewPager>(R.id.view_pager).setAdapter(activity.titlePagerAdapter)

        // With no pages the counter reads "0/0". Otherwise only the total is set here, and
        // tv_vp_position keeps its current text.
        if (activity.titleList.size == 0) {
            activity.findViewById<TextView>(R.id.tv_vp_position).text = "0"
        }
        activity.findViewById<TextView>(R.id.tv_vp_total).text = "/${activity.titleList.size}"
        activity.findViewById<TextView>(R.id.tv_name).text = data.data?.spu?.productName
        // This is true only for a non-null empty skus list. A null skus gives null == 0, which is
        // false, so the code goes on. The pager and name are already set before finish() is
        // called.
        val nodata = data.data?.skus?.size == 0
        if (nodata) {
            activity.toast("商品数据为空")
            activity.finish()
            return
        }

        // The price shown is the unit price of the first detail of the first sku, formatted by
        // PriceUtil.changeNew2And4.
        activity.findViewById<TextView>(R.id.tv_gs_price).text =
            "¥${PriceUtil.changeNew2And4(data.data?.skus?.get(0)?.skuDetails?.get(0)?.unitPrice)}"

        // For example, a minOrderQuantity of 10 and a unitName of "box" give "10box起批".
        activity.findViewById<TextView>(R.id.tv_qipi).text =
            "${data.data?.spu?.minOrderQuantity}${data.data?.spu?.unitName}起批"
        if (data.data?.spu?.enabledMoreUnit == "1") {
            activity.findViewById<LinearLayout>(R.id.ll_baozhuang).visibility = View.VISIBLE
            // The chain runs from the largest unit down. spuMultiunits[i].count is how many
            // skuDetails[i] units fit in one skuDetails[i+1]. With units piece, box, case and
            // counts 12 and 6, the 3 case gives "1case*6box*12piece". For any size other than 1 to
            // 4, the section stays visible with its old text.
            when (data.data!!.skus!![0].skuDetails!!.size) {
                4 -> {
                    activity.findViewById<TextView>(R.id.tv_baozhuang).text =
                        "1" + data.data!!.skus!![0].skuDetails!![3].unitName + "*" +
                            data.data!!.spuMultiunits!![2].count + data.data!!.skus!![0].skuDetails!![2].unitName + "*" +
                            data.data!!.spuMultiunits!![1].count + data.data!!.skus!![0].skuDetails!![1].unitName + "*" +
                            data.data!!.spuMultiunits!![0].count + data.data!!.skus!![0].skuDetails!![0].unitName
                }

                3 -> {
                    activity.findViewById<TextView>(R.id.tv_baozhuang).text =
                        "1" + data.data!!.skus!![0].skuDetails!![2].unitName + "*" +
                            data.data!!.spuMultiunits!![1].count + data.data!!.skus!![0].skuDetails!![1].unitName + "*" +
                            data.data!!.spuMultiunits!![0].count + data.data!!.skus!![0].skuDetails!![0].unitName
                }

                2 -> {
                    activity.findViewById<TextView>(R.id.tv_baozhuang).text =
                        "1" + data.data!!.skus!![0].skuDetails!![1].unitName + "*" +
                            data.data!!.spuMultiunits!![0].count + data.data!!.skus!![0].skuDetails!![0].unitName
                }

                1 -> {
                    // A single unit has no packaging chain, so the row is hidden.
                    activity.findViewById<LinearLayout>(R.id.ll_baozhuang).visibility = View.GONE
                }
            }
        }

        for (skus in data.data?.skus.orEmpty()) {
            if (skus.shelves=="0"){
            }

        }

        //必选属性列表
        if (StringUtils.isEmpty(data.data?.skus?.get(0)?.attributeName)) {
            (activity.findViewById<LinearLayout>(R.id.ll_spec)).visibility = View.GONE
        } else {
            // The spec row shows the first sku's attributeName and is hidden when that name is
            // empty.
            activity.findViewById<TextView>(R.id.tv_spec).text = data.data?.skus?.get(0)?.attributeName
        }

        // For tiered pricing the grid has min(count, 4) columns. For example, 6 tiers give 4
        // columns over two rows, and 3 tiers give 3 columns. With zero tiers the view is left as
        // it was.
        if (data.data?.spu?.enabledTieredPrice == "1") {
            if (data.data!!.spuTiereds!!.size > 0) {
                (activity.findViewById<RecyclerView>(R.id.rv_jieti)).visibility = View.VISIBLE
                if (data.data!!.spuTiereds!!.size > 4) {
                    activity.findViewById<RecyclerView>(R.id.rv_jieti).setLayoutManager(GridLayoutManager(activity, 4))
                } else {
                    activity.findViewById<RecyclerView>(R.id.rv_jieti).setLayoutManager(
                        GridLayoutManager(activity, data.data!!.spuTiereds!!.size),
                    )
                }
                activity.findViewById<RecyclerView>(R.id.rv_jieti).setAdapter(activity.jietiAdapter)
                activity.jietiAdapter?.setJietiUnit(data.data?.spu?.unitName)
                activity.jietiAdapter?.setList(data.data?.spuTiereds)
            }
        }
        val webView = activity.findViewById<NestedScrollWebView>(R.id.webView)
        // The URL is built by string concatenation, so any null part appears as the text "null".
        // The token comes from Hawk under AppConfig.token.
        webView.loadUrl(
            data.data?.spu?.url + "?token=" + Hawk.get(AppConfig.token) +
                "&spuId=" + data.data?.spu?.id + "&skuId=" + data.data?.skus?.get(0)?.id,
        )
        // Supplier info is requested next, using the supplierId from this response. This line is
        // reached only when skus is not an empty list.
        activity.getSupplierDetail(data.data?.spu?.supplierId)

    }
}
