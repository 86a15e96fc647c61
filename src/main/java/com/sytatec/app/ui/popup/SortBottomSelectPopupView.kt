/*
 * Shows a bottom popup with six fixed sort options and lets the user pick one. onCreate sets the
 * title, attaches a SortBotSelectAdapter to the RecyclerView, turns off refresh and load-more,
 * builds the options and hands them to the adapter. Tapping an item marks it as the only selected
 * one, reports its id and name to the listener stored by OnSelectCallBack, then closes the popup.
 * That listener must be set before an item is tapped.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.core.BottomPopupView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sytatec.app.R
import com.sytatec.app.http.api.InbentorySupplierApi
import com.sytatec.app.http.model.GoodsAttributesBean
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.ui.adapter.SortBotSelectAdapter

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

//排序选择

class SortBottomSelectPopupView(
    context: Context,

    private val title: String,

    ): BottomPopupView(context)   {
    /**
     * These views are looked up lazily, so findViewById runs only on first use in onCreate, once
     * the layout from getImplLayoutId is in place.
     */
    private val tvTitle: TextView by lazy { findViewById<TextView>(R.id.tv_title) }
    private val ivClose: ImageView by lazy { findViewById<ImageView>(R.id.iv_close) }
    private val refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout  by lazy { findViewById<SmartRefreshLayout>(R.id.refreshLayout) }
    private val rvView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_PhoneList) }
    private val llOperate: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_operate) }
    private  val sbCancel: ShapeButton by lazy { findViewById<ShapeButton>(R.id.sb_cancel) }
    private  val sbConfirm: ShapeButton by lazy { findViewById<ShapeButton>(R.id.sb_confirm) }
    /**
     * It is nullable because it is only created in onCreate.
     */
    private var clerkSelectAdapter:SortBotSelectAdapter? =null
    private  val  list = mutableListOf<StateSelectBean>()

    /**
     * These are page counters, and onCreate resets current to 1.
     */
    private  var current = 1  //当前页
    private  var pages = 1 //总共页

    override fun getImplLayoutId(): Int = R.layout.popup_clerk_select


    override fun onCreate() {
        super.onCreate()
            tvTitle.setText(title)


        rvView.apply {
            layoutManager =    LinearLayoutManager(context)
            clerkSelectAdapter = SortBotSelectAdapter()
            adapter = clerkSelectAdapter
        }
        current = 1
        clerkSelectAdapter?.apply {

            // The handler clears every item's flag, then sets the flag on the tapped one. For
            // example, a tap at position 3 leaves only cardScore selected.
            setOnItemClickListener { it, v, position ->
                // Only the tapped item stays selected
                for (index in 0..it.data.size-1) {
                    (it.data[index] as GoodsAttributesBean).select = false
                }
                (it.data[position] as GoodsAttributesBean).select = true
                clerkSelectAdapter?.notifyDataSetChanged()

                // The !! throws NullPointerException if no listener was set through
                // OnSelectCallBack. The id passed is the option key, such as "balance" at position
                // 2.
                onSelectCallBack!!.onChange((it.data[position] as GoodsAttributesBean).id.toString(),(it.data[position] as GoodsAttributesBean).name)
                dismiss()
            }

        }


        // The option list is built locally in one pass, so neither gesture has anything to load.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)


        // Closing by the icon dismisses without calling the listener.
        ivClose.let {
            it.onClick {
                dismiss()
            }
        }

        var totalSubPeopleList: ArrayList<GoodsAttributesBean> = ArrayList()
        var index = 0

        // Builds the fixed sort options; the first one is selected by default
        while (true){
          // Each pass creates one bean. Indexes 0 to 5 each add one option in order, giving six,
          // with amountConsumption preselected. At index 6 no branch matches and nothing is added.
          var mStrainMedicineBean = GoodsAttributesBean()
              when(index){
                 0->{
                     mStrainMedicineBean.apply {
                         name = "按消费金额排序"
                         id = "amountConsumption"
                         select = true
                         totalSubPeopleList.add(this)
                     }
                 }
                 1->{
                     mStrainMedicineBean.apply {
                         name = "按充值金额排序"
                         id = "rechargeAmount"
                         totalSubPeopleList.add(this)
                     }
                 }
                 2->{
                     mStrainMedicineBean.apply {
                         name = "按会员余额排序"
                         id = "balance"
                         totalSubPeopleList.add(this)
                     }
                 }
                 3->{
                     mStrainMedicineBean.apply {
                         name = "按会员积分排序"
                         id = "cardScore"
                         totalSubPeopleList.add(this)
                     }
                 }
                 4->{
                     mStrainMedicineBean.apply {
                         name = "按充值次数排序"
                         id = "rechargeCount"
                         totalSubPeopleList.add(this)
                     }
                 }
                 5->{
                     mStrainMedicineBean.apply {
                         name = "按消费次数排序"
                         id = "consumptionCount"
                         totalSubPeopleList.add(this)
                     }
                 }
              }

          // This is checked after the when, so the loop breaks on the pass where index is 6, after
          // index 5 has already added consumptionCount.
          if (index>5)break
          index ++
        }

        // setList puts these beans into the adapter. The click handler casts its items back to
        // GoodsAttributesBean.
        clerkSelectAdapter?.setList(totalSubPeopleList)

    }

    /**
     * It receives the chosen option's id and name.
     */
    interface OnSelectCallBack {
      fun onChange(id: String?,name: String?)
    }

    private var onSelectCallBack:  OnSelectCallBack?=null

    /**
     * It stores the listener that item clicks call, and a later call replaces the earlier
     * listener.
     */
    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack){
      this.onSelectCallBack=onSelectCallBack

    }

    /**
     * It posts InbentorySupplierApi through EasyHttp. The context is cast to OnHttpListener, so
     * the popup's context must implement it, or the cast throws ClassCastException.
     */
    private fun getInfo(type: Int) {

        EasyHttp.post(this)
                .api(InbentorySupplierApi())
                .request(object : HttpCallback<HttpData<List<GoodsAttributesBean>>>(context as OnHttpListener<*>) {

                    override fun onSucceed(data: HttpData<List<GoodsAttributesBean>>) {

                    }

                    // Failure handling is left to HttpCallback's default.
                    override fun onFail(e: java.lang.Exception) {
                        super.onFail(e)
                    }

                    override fun onStart(call: Call) {

                    }

                    override fun onEnd(call: Call) {

                    }

                })

    }

}
