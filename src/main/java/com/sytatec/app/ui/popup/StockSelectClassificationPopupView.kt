/*
 * Shows a two-column category picker in a drop-down shadow popup: fetched categories fill the left
 * list, and the children of the tapped left item fill the right list. onCreate starts the request,
 * and its success handler fills classifyBean and preselects the first row. Each left tap stores
 * that row's id and name and rebuilds the right list, making sure the list ends with an id-less
 * custom entry. Tapping that custom entry opens InventoryAddGoodClassifyDialog to create a
 * sub-category. Tapping any other right entry reports the joined names and ids through
 * OnSelectCallBack and closes the popup.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.PartShadowPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsGetClassificationApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.StockSelectCategoryAdapter
import okhttp3.Call

/**
 * onSelectCallBack is the only way a choice leaves the popup; the right-list tap handler calls it
 * just before dismiss.
 */
class StockSelectClassificationPopupView(context: Context, private var onSelectCallBack: OnSelectCallBack): PartShadowPopupView(context) {
    private val oneRecyclerView: RecyclerView by lazy { findViewById(R.id.oneRecyclerView) }
    private val twoRecyclerView: RecyclerView by lazy { findViewById(R.id.twoRecyclerView) }
    var stockSelectCategoryAdapter: StockSelectCategoryAdapter? = null
    var stockSelectCategoryAdapter1: StockSelectCategoryAdapter? = null
    /**
     * Filled only in onSucceed with the children of each top-level response item. The tap handlers
     * index it with the same position as the left adapter's data, so both must list the same items
     * in the same order.
     */
    val classifyBean = ArrayList<GoodsGetClassificationApi.Bean>()


    var pageType = 0

    /**
     * 选中的一级分类名称
     */
    var categoryName = ""
    /**
     * 选中的一级分类ID
     */
    var categoryId = 0
    /**
     * 选中的二级分类名称
     */
    var categoryName1 = ""
    /**
     * 选中的二级分类ID
     */
    var categoryId1 = 0

    /**
     * Row indexes of the current left and right choices; the tap lambdas shadow the name position,
     * so they write through this.position.
     */
    var position = 0
    var position1 = 0
    override fun getImplLayoutId(): Int {
        return R.layout.popup_stock_select_category_layout
    }

    override fun onCreate() {
        super.onCreate()
        // The response arrives later, and onSucceed fills the two adapters assigned below through
        // safe calls.
        initInventoryList()

        stockSelectCategoryAdapter = StockSelectCategoryAdapter()
        oneRecyclerView?.layoutManager = LinearLayoutManager(context)
        oneRecyclerView?.adapter = stockSelectCategoryAdapter

        stockSelectCategoryAdapter1 = StockSelectCategoryAdapter()
        twoRecyclerView?.layoutManager = LinearLayoutManager(context)
        twoRecyclerView?.adapter = stockSelectCategoryAdapter1

        // A left tap makes that row the current first-level choice. Only this row stays marked,
        // all of its children are unmarked, and its child list is handed to the right adapter.
        stockSelectCategoryAdapter?.setOnItemClickListener { adapter, view, position ->
            this.position = position
            categoryId = stockSelectCategoryAdapter?.data?.get(position)?.id!!
            categoryName = stockSelectCategoryAdapter?.data?.get(position)?.name!!
            for (i in 0 until classifyBean.size){
                stockSelectCategoryAdapter?.data!![i]?.select = false
            }
            stockSelectCategoryAdapter?.data!![this.position]?.select = true
            stockSelectCategoryAdapter?.notifyDataSetChanged()
            if (classifyBean[this.position].children != null && classifyBean[this.position].children!!.size > 0){
                for (i in 0 until classifyBean[this.position].children!!.size){
                    classifyBean[this.position].children!![i]?.select = false
                }
            }
            // 二级分类末尾没有“自定义”项（id 为空）时追加一个
            if (classifyBean[this.position].children == null || classifyBean[this.position].children!!.isEmpty() || classifyBean[this.position].children!![classifyBean[this.position].children!!.size-1]?.id != null){
                val bean = GoodsGetClassificationApi.Bean()
                bean.name = "自定义"
                bean.select = false
                if (classifyBean[this.position].children == null){
                    val customList = ArrayList<GoodsGetClassificationApi.Bean>()
                    customList.add(bean)
                    classifyBean[this.position].children = customList
                }else{
                    classifyBean[this.position].children?.add(bean)
                }
            }
            // The children are read from the adapter's data at this.position, which matches
            // classifyBean[this.position] only while both keep the same order.
            stockSelectCategoryAdapter1?.setList(stockSelectCategoryAdapter?.data!![this.position].children)
        }

        // A right tap requires a first-level choice. A row with a null id is the custom entry and
        // opens the add dialog; any other row completes the selection.
        stockSelectCategoryAdapter1?.setOnItemClickListener OnItemClickListener@{_, _, position ->
            if (TextUtils.isEmpty(categoryName)){
                ToastUtils.show("请选择一级分类")
                return@OnItemClickListener
            }
            if (stockSelectCategoryAdapter1?.data?.get(position)?.id == null){
                // The dialog gets the label, the number 3 and the current first-level id as a
                // string; the !! throws if that row has no id.
                XPopup.Builder(context).autoOpenSoftInput(false)
                    .dismissOnTouchOutside(true)
                    .asCustom(InventoryAddGoodClassifyDialog(context,
                        "分类",  3,
                        stockSelectCategoryAdapter?.data?.get(this.position)?.id!!.toString(), object : InventoryAddGoodClassifyDialog.SortSelectCallBack{
                            override fun onSelect(
                                id: Int,
                                name: String?,
                                level: Int,
                                parentId: String
                            ) {
                                // The created sub-category goes to the top of the right list with
                                // a fixed rate of "100", so the custom entry stays last. It is not
                                // marked selected, and nothing is reported until it is tapped.
                                val itemBean = GoodsGetClassificationApi.Bean()
                                itemBean.id = id
                                itemBean.name = name
                                itemBean.categoryRate = "100"
                                itemBean.parentId = parentId
                                stockSelectCategoryAdapter1?.addData(0, itemBean)
                                stockSelectCategoryAdapter1?.notifyDataSetChanged()
                            }
                        })).show()
            }else{
                // Single selection: every right row is cleared before the tapped one is marked.
                for (i in 0 until stockSelectCategoryAdapter1?.data?.size!!){
                    stockSelectCategoryAdapter1?.data?.get(i)?.select = false
                }
                stockSelectCategoryAdapter1?.data?.get(position)?.select = true
                stockSelectCategoryAdapter1?.notifyDataSetChanged()
                this.position1 = position
                categoryId1 = stockSelectCategoryAdapter1?.data?.get(position)?.id!!
                categoryName1 = stockSelectCategoryAdapter1?.data?.get(position)?.name!!

                if (TextUtils.isEmpty(categoryName) && TextUtils.isEmpty(categoryName1)){
                    ToastUtils.show("请选择完整分类")
                    return@OnItemClickListener
                }
                // Example: first-level Fruit (id 12) and second-level Apple (id 40) give name
                // "Fruit,Apple" and id "12,40". The tapped row's categoryRate is passed as is and
                // may be null.
                onSelectCallBack.onSelect("$categoryName,$categoryName1",
                    "$categoryId,$categoryId1", stockSelectCategoryAdapter1?.data?.get(position)?.categoryRate)
                dismiss()
            }
        }
    }

    private fun initInventoryList(){
        EasyHttp.post(this)
            .api(GoodsGetClassificationApi())
            .request(object : HttpCallback<HttpData<List<GoodsGetClassificationApi.Bean>>>(context as OnHttpListener<*>){
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<List<GoodsGetClassificationApi.Bean>>?) {
                    // Only the children of each top-level item become the first-level list; the
                    // top-level items themselves are never shown. If no item has children, the
                    // lists stay empty.
                    for (bean in data?.data!!) {
                        if (CollectionUtils.isNotEmpty(bean?.children)) {
                            classifyBean.addAll(bean?.children!!)
                        }
                    }
                    // Returning here leaves both adapters empty and categoryName empty.
                    if (classifyBean.isEmpty()) {
                        return
                    }
                    // Preselects the first row the same way a left tap would, so the right list
                    // opens with that row's children and a trailing custom entry.
                    position = 0
                    categoryId = classifyBean[0]?.id!!
                    categoryName = classifyBean[0]?.name!!

                    if (classifyBean[0].children == null || classifyBean[0].children!!.isEmpty() || classifyBean[0].children!![classifyBean[0].children!!.size-1]?.id != null){
                        val bean = GoodsGetClassificationApi.Bean()
                        bean.name = "自定义"
                        if (classifyBean[0].children == null){
                            val customList = ArrayList<GoodsGetClassificationApi.Bean>()
                            customList.add(bean)
                            classifyBean[0].children = customList
                        }else{
                            classifyBean[0].children?.add(bean)
                        }
                    }

                    classifyBean[0].select = true
                    stockSelectCategoryAdapter?.setList(classifyBean)
                    stockSelectCategoryAdapter1?.setList(classifyBean[0].children)
                }

                // Failures are left to the base callback; both lists stay empty.
                override fun onFail(e: Exception) {
                    super.onFail(e)

                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * name and id are comma-joined first- and second-level values; categoryRate is the tapped
     * second-level row's rate.
     */
    interface OnSelectCallBack{
        fun onSelect(name: String, id: String, categoryRate: String?)
    }

}
