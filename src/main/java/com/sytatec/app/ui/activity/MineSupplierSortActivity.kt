/*
 * Shows a paged list of supplier records from GoodsGetSupplierPageApi in a RecyclerView whose rows
 * can be reordered by dragging. The fields current and pages hold the paging state:
 * pull-to-refresh resets to page 1 and replaces the list, and load-more moves to the next page and
 * appends. getSupplierInfo is the only loader; its type argument picks replace (0) or append (any
 * other value). The drag listener is attached through the adapter built in initView, so it only
 * takes effect if initView has run first.
 */
package com.sytatec.app.ui.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.GoodsGetSupplierPageApi
import com.sytatec.app.http.api.MineBrandListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.MineSupplierSortAdapter

import kotlinx.android.synthetic.main.activity_mine_supplier_sort.*

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 供应商排序界面
 */
class MineSupplierSortActivity : AppActivity() {


    /**
     * Stays null until initView creates it, so every use goes through a safe call.
     */
    var mineSupplierSortAdapter: MineSupplierSortAdapter? = null

    /**
     * 1-based page to request; it is overwritten from the server reply on success and raised
     * before a load-more request.
     */
    var current: Int = 1

    /**
     * Total page count from the last successful reply; load-more stops once current reaches it.
     */
    var pages: Int = 1

    /**
     * Fixed search keyword sent with every page request; as a val, nothing here changes it.
     */
    private val keyword: String = ""

    /**
     * Backing list handed to the adapter, which then owns the rows shown.
     */
    private val mineDataList: MutableList<MineBrandListApi.Bean.Record> = ArrayList()

    companion object {

        @Log
        fun start(context: Context) {
            val intent = Intent(context, MineSupplierSortActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_supplier_sort
    }


    override fun initView() {

        mineSupplierSortAdapter = MineSupplierSortAdapter(mineDataList)

        rv_view.layoutManager = LinearLayoutManager(this)
        rv_view.adapter = mineSupplierSortAdapter


        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {// 上拉加载更多
                // With current 2 and pages 3, page 3 is requested; with current 3 and pages 3,
                // load-more just ends.
                if (current < pages) {
                    current += 1
                    // A type other than 0 makes the reply append to the existing rows.
                    getSupplierInfo(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) { // 下拉刷新
                // Refresh restarts from page 1, and type 0 replaces the whole list.
                current = 1
                getSupplierInfo(0)
            }
        })

        // Turns on drag reordering in the adapter's draggable module.
        mineSupplierSortAdapter?.draggableModule?.isDragEnabled = true

    }

    override fun initData() {
        // The first load replaces the list, like a refresh.
        getSupplierInfo(0)
    }

    override fun addClick() {
        val listener = object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                // Assumes the adapter's holders are BaseViewHolder, or the cast throws.
                val holder: BaseViewHolder = viewHolder as BaseViewHolder
                //开始时，item背景色变化
                val startColor = Color.WHITE
                val endColor = Color.rgb(245, 245, 245)
                // ValueAnimator.ofArgb needs API 21, so older devices get no highlight fade.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val v: ValueAnimator = ValueAnimator.ofArgb(startColor, endColor)
                    v.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator ->
                        holder.itemView.setBackgroundColor(
                            animation.animatedValue as Int
                        )
                    })
                    v.duration = 300
                    v.start()
                }
            }

            override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {
                LogUtils.d(TAG, "move from: ${source.adapterPosition}" + " to: ${target.adapterPosition}")
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                LogUtils.d(TAG, "drag end")
                val holder: BaseViewHolder = viewHolder as BaseViewHolder
                //结束时，item背景色变化
                val startColor = Color.rgb(245, 245, 245)
                val endColor = Color.WHITE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val v: ValueAnimator = ValueAnimator.ofArgb(startColor, endColor)
                    v.addUpdateListener { animation ->
                        holder.itemView.setBackgroundColor(
                            animation.animatedValue as Int
                        )
                    }
                    v.duration = 300
                    v.start()
                }
            }
        }

        // Hooks the highlight animations to the start and end of each drag.
        mineSupplierSortAdapter?.draggableModule?.setOnItemDragListener(listener)


        stv_return.onClick {
            finish()
        }

        tv_save.onClick {

        }
    }

    /**
     * 获取供应商列表
     */
    private fun getSupplierInfo(type: Int) {
        EasyHttp.post(this)
                .api(GoodsGetSupplierPageApi(current, keyword))
                .request(object : HttpCallback<HttpData<MineBrandListApi.Bean>>(this) {

                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                        // Undoes the load-more increment, so a failed page 3 leaves current at 2
                        // and the next load-more retries page 3; refresh failures are not rolled
                        // back.
                        if (type != 0 && current > 1) {
                            current -= 1
                        }
                    }

                    override fun onEnd(call: Call) {
                        hideDialog()
                        refreshLayout?.finishLoadMore()
                        refreshLayout?.finishRefresh()
                        // Runs after both success and failure, so spinners stop and the empty view
                        // is set every time.
                        mineSupplierSortAdapter?.setEmptyView(R.layout.no_data)
                    }

                    override fun onSucceed(data: HttpData<MineBrandListApi.Bean>) {

                        // The !! calls throw if the reply has no data body.
                        current = data.getData()?.current!!
                        pages = data.getData()?.pages!!

                        for (i in 0 until data.getData()?.records?.size!!) {
                            // Rows with an empty or null describe get itemType 0; the rest get 1.
                            data.getData()?.records!![i].itemType = if (TextUtils.isEmpty(data.getData()?.records!![i].describe)) 0 else 1
                        }

                        // On the last page the footer shows no more data; otherwise that state is
                        // cleared for the next load.
                        if (current >= pages) {
                            refreshLayout?.finishLoadMoreWithNoMoreData()
                        } else {
                            refreshLayout?.resetNoMoreData()
                        }

                        // type 0 replaces the adapter's list; any other value appends the new
                        // records.
                        if (type == 0) {
                            mineSupplierSortAdapter?.setList(data.getData()?.records)
                        } else {
                            mineSupplierSortAdapter?.addData(data.getData()?.records!!)
                        }

                        // The hint is shown only while the adapter holds at least one row.
                        if (mineSupplierSortAdapter?.data?.size!! > 0) {
                            tv_hint.visibility = View.VISIBLE
                        } else {
                            tv_hint.visibility = View.GONE
                        }
                    }


                })
    }
}
