/*
 * Shows a bottom sheet that lists a shop's employees, fetched page by page, so the user can pick
 * one. onCreate sets up the list, requests the first page and hooks up load-more. getInfo requests
 * the page held in current and either replaces the list, adding a leading entry with id 0, or
 * appends to it. A tap marks one row, reports its id and name through the registered
 * OnSelectCallBack, and closes the sheet.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.core.BottomPopupView
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.http.api.MineEmployeeListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.ui.adapter.ClerkSelectAdapter
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class ClerkSelectPopupView(context: Context, private val title: String) : BottomPopupView(context) {
    private val tvTitle: TextView by lazy { findViewById(R.id.tv_title) }
    private val ivClose: ImageView by lazy { findViewById(R.id.iv_close) }
    val refreshLayout: SmartRefreshLayout by lazy { findViewById(R.id.refreshLayout) }
    private val rvView: RecyclerView by lazy { findViewById(R.id.rvView) }
    private val llOperate: LinearLayout by lazy { findViewById(R.id.ll_operate) }
    private val sbCancel: ShapeButton by lazy { findViewById(R.id.sb_cancel) }
    private val sbConfirm: ShapeButton by lazy { findViewById(R.id.sb_confirm) }
    private val list: MutableList<StateSelectBean> = mutableListOf()
    private var onSelectCallBack: OnSelectCallBack? = null
    var clerkSelectAdapter: ClerkSelectAdapter? = null

    /**
     * Page last requested, or after a success the page the server reports; starts at 1 and is what
     * getInfo sends.
     */
    private var current = 1
    /**
     * Total page count from the last successful response; load-more asks for another page only
     * while current is below it.
     */
    private var pages = 1

    override fun onCreate() {
        super.onCreate()
        tvTitle?.text = title
        rvView?.layoutManager = LinearLayoutManager(context)
        rvView?.adapter = ClerkSelectAdapter().apply {
            clerkSelectAdapter = this
        }
        current = 1
        getInfo(0)
        // Selection is single: every row is cleared before the tapped one is marked. The id is
        // then passed on as text, so the leading entry reports "0".
        clerkSelectAdapter?.setOnItemClickListener { adapter, _, i ->
            for (sort in 0..adapter.data.size - 1){
                (adapter.data[sort] as MineEmployeeListApi.Bean.Record).isSelect = false
            }
            (adapter.data[i] as MineEmployeeListApi.Bean.Record).isSelect = true
            clerkSelectAdapter?.notifyDataSetChanged()
            onSelectCallBack!!.onChange((adapter.data[i] as MineEmployeeListApi.Bean.Record).userId.toString(),  (adapter.data[i] as MineEmployeeListApi.Bean.Record).userName)
            dismiss()
        }


        // Pull-to-refresh is switched off, so only load-more at the bottom of the list fetches
        // more data here.
        refreshLayout!!.setEnableRefresh(false)
        refreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With pages 3 and current 1, current becomes 2 and page 2 is appended; at current
                // 3 the spinner just stops.
                if (current < pages) {
                    current++
                    getInfo(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {

                current = 1
                getInfo(0)
            }
        })
        ivClose?.onClick {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_clerk3_select
    }

    /**
     * Registers the listener that the item click calls; it must be set before the user can tap a
     * row.
     */
    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack
    }

    /**
     * type 0 replaces the list with the first page, and type 1 appends the page held in current.
     * The request is tied to this popup's lifecycle and asks for 100 rows for the shop id stored
     * in Hawk.
     */
    private fun getInfo(type: Int) {
        EasyHttp.post(this as LifecycleOwner)
            .api(
                MineEmployeeListApi(current)
                    .setShopId(Hawk.get<String>(AppConfig.shop_id)).pageSize(100)
            )
            .request(object : HttpCallback<HttpData<MineEmployeeListApi.Bean?>>(context as OnHttpListener<*>) {

                override fun onStart(call: Call) {}
                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // A failed page is requested again on the next pull.
                    if (type == 1) {
                        current--
                    }
                }
                // Runs after both success and failure, so the load-more and refresh indicators are
                // both stopped, whichever one started the call.
                override fun onEnd(call: Call) {
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    clerkSelectAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<MineEmployeeListApi.Bean?>) {
                    // The server's page numbers overwrite the local ones, so current follows the
                    // page actually returned.
                    current = data.getData()?.current!!
                    pages = data.getData()?.pages!!
                    // On the last page the footer is set to no-more-data; otherwise it is reset so
                    // that further load-more is allowed.
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }
                    if (type == 0) {

                        // first page: an "all" entry is put on top, selected
                        val mineEmployeeListApi = MineEmployeeListApi.Bean.Record().apply {
                            isSelect = true
                            userName = "全部"
                            userId = 0
                        }

                        // setList runs before the insert because it replaces the adapter's data
                        // and would drop an entry added earlier.
                        clerkSelectAdapter?.setList(data.getData()?.records)


                        clerkSelectAdapter?.addData(0,mineEmployeeListApi)

                    } else {

                        clerkSelectAdapter?.addData(data.getData()?.records!!)

                    }

                }
            })

    }

    /**
     * Receives the chosen row's id as text, together with its name.
     */
    interface OnSelectCallBack {
        fun onChange(id: String?, name: String?)
    }
}
