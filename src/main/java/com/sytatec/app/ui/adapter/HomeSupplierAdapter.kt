/*
 * Binds each supplier row with a logo, name, main business, city, recommendation, a star rating
 * and up to three labels, plus a nested horizontal list of that supplier's products shown through
 * HomeSupplierOneAdapter. The fragment given to the constructor is kept and handed to every nested
 * adapter built in convert. The constructor registers this adapter as its own child-click
 * listener, so a tap on the row container goes to onItemChildClick and opens the supplier detail
 * screen for that row's id.
 */
package com.sytatec.app.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.huawei.holobasic.utils.ScreenUtils
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeSupplierApi
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.ui.activity.SupplierDetailActivity
import com.sytatec.app.ui.fragment.SupplierFragment
import com.sytatec.app.widget.SimpleRatingBar

class HomeSupplierAdapter(supplierFragment: SupplierFragment) :
    BaseQuickAdapter<HomeSupplierApi.Bean.BeanItem, BaseViewHolder>(R.layout.item_home_supplier),
    OnItemChildClickListener {

    /**
     * One decoration instance is shared by all rows, so the 10 dp gap is converted to pixels once
     * per adapter, not once per bind.
     */
    private var horizontalSpaceItemDecoration: HorizontalSpaceItemDecoration = HorizontalSpaceItemDecoration(ScreenUtils.dip2px(10f))
    /**
     * Passed unchanged to each HomeSupplierOneAdapter created in convert.
     */
    var fragment: SupplierFragment

    init {
        fragment = supplierFragment
        // Both ids are registered for child clicks, but onItemChildClick acts only on R.id.cl, so
        // a click on the other id reaches the handler and does nothing.
        addChildClickViewIds(R.id.cl, 2131297305)
        setOnItemChildClickListener(this)
    }
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: HomeSupplierApi.Bean.BeanItem) {
        // If anything throws, binding stops there and the row keeps whatever was set before the
        // failure. A null level shows no stars and a null labelText no labels.
        try {
            LoadImgUtils.loadImageFourRound(context, item?.logoImageUrl, helper.getView(R.id.iv_icon))
            helper.setText(R.id.tv_title, item?.supplierName)
                .setText(2131298221, item?.mainBusiness)
                .setText(R.id.tv_city, item?.cityName)
                .setText(R.id.tv_tuijian, item?.recommendation)

            // Star count and fill both come from level, so a level of 3 draws three stars, all
            // filled; the bar never shows empty stars past the level.
            helper.getView<SimpleRatingBar>(R.id.sp_rating_bar).numberOfStars = item?.level?.toInt() ?: 0
            helper.getView<SimpleRatingBar>(R.id.sp_rating_bar).rating = item?.level?.toFloat() ?: 0f

            // Labels are split on commas, so "a,b,c,d" shows a, b and c and drops d.
            var labelText = item?.labelText?.split(",").orEmpty()
            // All three labels are hidden before any are shown because row views are recycled;
            // without this, a row with fewer labels would keep labels from the row bound earlier.
            helper.setGone(R.id.tv_label01, true)
            helper.setGone(R.id.tv_label02, true)
            helper.setGone(R.id.tv_label03, true)
            if (labelText?.size!! >= 1) {
                helper.setVisible(R.id.tv_label01, true)
                helper.setText(R.id.tv_label01, labelText[0])
            }
            if (labelText?.size!! >= 2) {
                helper.setVisible(R.id.tv_label02, true)
                helper.setText(R.id.tv_label02, labelText[1])
            }
            if (labelText?.size!! >= 3) {
                helper.setVisible(R.id.tv_label03, true)
                helper.setText(R.id.tv_label03, labelText[2])
            }



            var recyclerView = helper.getView<RecyclerView>(R.id.home_supplier_rv)
            recyclerView.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
            // A new nested adapter is created on every bind instead of being reused from the
            // recycled view.
            var adapters = HomeSupplierOneAdapter(fragment)

            // Removing before adding stops a recycled nested list from collecting the same
            // decoration once per bind, which would widen the gap each time.
            recyclerView.removeItemDecoration(horizontalSpaceItemDecoration)
            recyclerView.addItemDecoration(horizontalSpaceItemDecoration)
            recyclerView.adapter = adapters

            adapters.setList(item!!.productList)
            // A null or empty product list hides the nested list, so the row takes no space for
            // it.
            if (CollectionUtils.isNotEmpty(item!!.productList)) {
                recyclerView.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.GONE
            }



        } catch (e: Exception) {

        }
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The row is read by position from the adapter handed to the callback.
        val item: HomeSupplierApi.Bean.BeanItem =  adapter.data?.get(position) as HomeSupplierApi.Bean.BeanItem
        when (view.id) {
            R.id.cl -> {
                SupplierDetailActivity.start(context, item.id)
            }
        }
    }
}
