/*
 * Shows one high-profit group on a brand screen: a horizontal row of category chips above a
 * three-column grid of goods for the selected chip. initData reads the "id" and "pos" arguments
 * and posts HighProfitApi. On success, the entry at index pos supplies the chips, the group id
 * kept in ggId and the title, and the first chip's category is then loaded through
 * getCategoryData. Tapping a chip reloads the grid with that chip's categoryId and the same ggId.
 * getCategoryData sizes the grid to its rows, capping it with a "more" button that expands it to
 * full height.
 */
package com.sytatec.app.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeLinearLayout
import com.huawei.holobasic.utils.ScreenUtils
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.HighProfitApi
import com.sytatec.app.http.api.HighProfitOneApi
import com.sytatec.app.http.api.SupplierBrandDetailApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.activity.BrandDetailActivity
import com.sytatec.app.ui.activity.SupplierGoodsDetailActivity
import com.sytatec.app.ui.adapter.HighClassifyAdapter
import com.sytatec.app.ui.adapter.HighProfitDetailAdapter
import java.math.BigDecimal
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class HighProfitFragment : BaseLazyFragment<BrandDetailActivity>() {
    /**
     * Index into the HighProfitApi result list, unwrapped with !! when the response arrives, so it
     * must already be read from the arguments by then.
     */
    private var pos:Int? = null
    /**
     * Read from an "infoBean" argument that newInstance never puts, so it is null for fragments
     * built through newInstance.
     */
    var infoBean : SupplierBrandDetailApi.Bean.Pages? = null
    private var classifyAdapter:HighClassifyAdapter? = null
    var listAdapter:HighProfitDetailAdapter? = null
    /**
     * Group id taken from the first response and sent as adItemId with every category request.
     */
    private var ggId:String? = null

    companion object{
        /**
         * pos is unwrapped with !! here, so passing null throws before the fragment exists.
         */
        fun newInstance(mId : String?,pos:Int?) :HighProfitFragment{
            val fragment = HighProfitFragment()
            val bundle = Bundle()
            bundle.putString("id",mId)
            bundle.putInt("pos",pos!!)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
    }

    override fun initView() {
        classifyAdapter = HighClassifyAdapter()
        listAdapter = HighProfitDetailAdapter()

        // Clears every select flag before marking the tapped chip, so at most one chip is
        // highlighted after a tap.
        classifyAdapter?.setOnItemClickListener { adapter, view, position ->
            classifyAdapter?.data?.forEach {
                it?.select = false
            }
            classifyAdapter?.data?.get(position)?.select = true
            classifyAdapter?.notifyDataSetChanged()
            getCategoryData(classifyAdapter?.data?.get(position)?.categoryId, ggId)
        }

        listAdapter?.setOnItemClickListener { adapter, view, position ->
            context?.let {
                SupplierGoodsDetailActivity.start(it,listAdapter?.getItem(position)?.spuId)
            }
        }

        // Chips sit in a single horizontally scrolling line.
        var manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        getView()?.findViewById<RecyclerView>(R.id.rv_view_classify)!!.layoutManager = manager
        getView()?.findViewById<RecyclerView>(R.id.rv_view_classify)!!.adapter = classifyAdapter
    }

    override fun addClick() {
        getView()?.findViewById<View>(R.id.ll_more)!!.onClick {
            // Expand the list to show all rows, three items per row at 216dp each
            var height = (
                    listAdapter?.data?.size!!.toBigDecimal().divideAndRemainder(BigDecimal("3")).get(0).plus(
                        if (listAdapter?.data?.size!!.toBigDecimal()
                                .divideAndRemainder(BigDecimal("3")).get(1) > BigDecimal("0")
                        )
                            BigDecimal("1")
                        else BigDecimal("0")
                    )
                ).multiply(BigDecimal("216"))
                .toFloat()

            // Height is ceil(size / 3) rows times 216; for 8 goods, 8 / 3 gives 2 remainder 2, so
            // 3 rows and 648dp, converted to pixels here.
            var layoutParams = getView()?.findViewById<RecyclerView>(R.id.rv_fg_view)!!.layoutParams
            layoutParams.height = ScreenUtils.dip2px(height)
            getView()?.findViewById<RecyclerView>(R.id.rv_fg_view)!!.layoutParams = layoutParams
            // The expanded height stays until the next category load sets the height again.
            getView()?.findViewById<ShapeLinearLayout>(R.id.ll_more)!!.visibility = View.GONE
        }
    }

    override fun initData() {
        //获取 infobean
        infoBean = arguments?.getSerializable("infoBean") as SupplierBrandDetailApi.Bean.Pages?
        id_2 = arguments?.getString("id")
        pos = arguments?.getInt("pos")

        // Only this request starts on load; the grid stays empty until its response triggers the
        // category request.
        getBrandListData()
    }

    private  var id_2 : String? = null
    //获取品牌列表数据
    private fun getBrandListData(){
        EasyHttp.post(this)
            .api(HighProfitApi()
                .setId(id_2)
            )
            .request(object : HttpCallback<HttpData<HighProfitApi.Bean>>(this){
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<HighProfitApi.Bean>) {
                    try {
                        // A pos beyond the list or an empty category list makes a get call throw;
                        // the catch below turns that into a toast instead of a crash.
                        classifyAdapter?.setList(data.data?.get(pos!!)?.categoryNames)
                        // The first chip starts selected to match the category requested at the
                        // end of this block.
                        classifyAdapter?.data?.get(0)?.select  = true
                        classifyAdapter?.notifyDataSetChanged()
                        ggId = data.data?.get(pos!!)?.id
                        getView()?.findViewById<TextView>(R.id.tv_title)!!.text = data.data?.get(pos!!)?.title
                        getCategoryData(data.data?.get(pos!!)?.categoryNames?.get(0)?.categoryId, ggId)
                    }catch (e:Exception){
                        toast("数据异常")
                    }
                }
            })
    }

    internal fun getCategoryData(categoryId:String?,adItemId:String?){
        EasyHttp.post(this)
            .api(HighProfitOneApi()
                .setCategoryId(categoryId)
                .setAdItemId(adItemId)
            )
            .request(object : HttpCallback<HttpData<HighProfitOneApi.Bean>>(this){
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    // Runs in onEnd, so the empty view is set after both success and failure.
                    listAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<HighProfitOneApi.Bean>) {
                    data.data?.toString()

                    // The grid's layout manager and adapter are attached on every successful load,
                    // not in initView.
                    getView()?.findViewById<RecyclerView>(R.id.rv_fg_view)!!.layoutManager = GridLayoutManager(context,3)
                    getView()?.findViewById<RecyclerView>(R.id.rv_fg_view)!!.adapter = listAdapter
                    listAdapter?.setList(data.data)

                    var layoutParams = getView()?.findViewById<RecyclerView>(R.id.rv_fg_view)!!.layoutParams
                    // More than six goods means more than two rows, so the grid is clamped to
                    // 430dp, just under two 216dp rows, and the "more" button is shown.
                    if ((data.data?.size ?: 0) > 6){
                        layoutParams.height = ScreenUtils.dip2px(430f)
                        getView()?.findViewById<RecyclerView>(R.id.rv_fg_view)!!.layoutParams = layoutParams

                        getView()?.findViewById<ShapeLinearLayout>(R.id.ll_more)!!.visibility = View.VISIBLE

                    }else{
                        // Same row formula as the "more" click; for 4 goods, 4 / 3 gives 1
                        // remainder 1, so 2 rows and 432dp, and for 0 goods the height is 0.
                        var height = (
                                listAdapter?.data?.size!!.toBigDecimal().divideAndRemainder(BigDecimal("3")).get(0).plus(
                                    if (listAdapter?.data?.size!!.toBigDecimal()
                                            .divideAndRemainder(BigDecimal("3")).get(1) > BigDecimal("0")
                                    )
                                        BigDecimal("1")
                                    else BigDecimal("0")
                                )
                            ).multiply(BigDecimal("216"))
                            .toFloat()

                        layoutParams.height = ScreenUtils.dip2px(height)
                        getView()?.findViewById<RecyclerView>(R.id.rv_fg_view)!!.layoutParams = layoutParams
                        getView()?.findViewById<ShapeLinearLayout>(R.id.ll_more)!!.visibility = View.GONE
                    }
                }
            })
    }

    override fun getLayoutId() = R.layout.fragment_high_profit_list

    override fun isRegisterEventBus() = true
}
