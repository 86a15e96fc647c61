package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.BrandDetailApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.TitlePagerAdapter
import com.sytatec.app.ui.fragment.BrandDetailFragment
import com.sytatec.app.ui.fragment.BrandDetailTwoFragment
import okhttp3.Call

/**
 *    desc   : 品牌详情: a supply-chain brand's goods. The first tab ("全部") pages through all of the
 *    brand's goods (BrandDetailFragment, started from the first page loaded here); one more tab per
 *    category of the brand lists that category's goods (BrandDetailTwoFragment).
 */
class BrandDetailActivity : AppActivity() {

    companion object {

        private const val INTENT_KEY_IN_ID = "id"
        private const val INTENT_KEY_IN_NAME = "brandName"
        private const val PAGE_SIZE = 15

        @Log
        @JvmStatic
        fun start(context: Context, id: String?, brandName: String?) {
            val intent = Intent(context, BrandDetailActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_ID, id)
            intent.putExtra(INTENT_KEY_IN_NAME, brandName)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private var brandId: String? = null
    private val fragments = ArrayList<Fragment>()
    private val titleList = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_brand_detail
    }

    override fun initView() {
        brandId = intent.getStringExtra(INTENT_KEY_IN_ID)
        val brandName = intent.getStringExtra(INTENT_KEY_IN_NAME)
        setTitle(if (TextUtils.isEmpty(brandName)) "品牌详情" else brandName)
    }

    override fun initData() {
        if (TextUtils.isEmpty(brandId)) {
            toast("品牌不存在")
            return
        }
        EasyHttp.post(this)
            .api(
                BrandDetailApi()
                    .setBrandId(brandId)
                    .setAggCategoryIndex("0")
                    .setPageNum(1)
                    .setPageSize(PAGE_SIZE)
            )
            .request(object : HttpCallback<HttpData<BrandDetailApi.Bean?>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<BrandDetailApi.Bean?>) {
                    showTabs(data.data)
                }
            })
    }

    /** One "全部" tab with the first page, then one tab per category the brand has goods in. */
    private fun showTabs(bean: BrandDetailApi.Bean?) {
        // BrandDetailFragment starts from the first page's numbers, so without them there is
        // nothing to show.
        if (bean?.pages == null) {
            toast("暂无数据")
            return
        }
        titleList.clear()
        fragments.clear()
        titleList.add("全部")
        fragments.add(BrandDetailFragment.newInstance(bean.pages, brandId))
        // Gson leaves a missing "categories" null whatever its declared type.
        @Suppress("UNNECESSARY_SAFE_CALL")
        bean.categories?.forEach {
            titleList.add(it.categoryName)
            fragments.add(BrandDetailTwoFragment.newInstance(it.categoryId, brandId))
        }
        val viewPager = findViewById<ViewPager>(R.id.vp_brand_detail)
        viewPager.adapter = TitlePagerAdapter(supportFragmentManager, fragments, titleList)
        viewPager.offscreenPageLimit = titleList.size
        findViewById<SlidingTabLayout>(R.id.stl_brand_detail).setViewPager(viewPager, titleList.toTypedArray())
    }

    override fun addClick() {
    }
}
