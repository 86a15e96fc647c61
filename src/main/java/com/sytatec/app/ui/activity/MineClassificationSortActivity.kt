/*
 * Lets the user reorder categories by dragging them and save the new order to the server. The
 * "type" extra picks one of two modes. In mode 1 the screen loads categories over HTTP and
 * flattens every top-level entry's children into one list, and tapping an item opens mode 2. In
 * mode 2 the screen gets a full list and a position through the intent and shows only that entry's
 * children, with no refresh. Saving writes each item's index into its sort field, posts the list
 * as JSON, then finishes with RESULT_OK.
 */
package com.sytatec.app.ui.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineCategoryUpdateSortApi
import com.sytatec.app.http.api.MineGetCategoriesApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.MineClassificationSortAdapter
import kotlinx.android.synthetic.main.activity_mine_classification_sort.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.io.Serializable

/**
 * Both modes share one adapter: drag listeners change its data, and the save handler reads it
 * back.
 */
class MineClassificationSortActivity : AppActivity() {

    /**
     * Built in initView; the other methods reach it through safe calls, so they do nothing while
     * it is null.
     */
    var mineClassificationSortAdapter: MineClassificationSortAdapter? = null

    /**
     * Index into the list passed to mode 2; it picks which entry's children are sorted.
     */
    private var pos: Int = 0
    /**
     * 1 means the server-loaded list, 2 means a child list passed in by a caller.
     */
    private var type: Int = 0
    /**
     * Page sent with MineGetCategoriesApi; onLoadMore only advances it while it is below pages.
     */
    private var current: Int = 1
    private var pages: Int = 1
    private var keyword: String = ""

    /**
     * Starts empty in mode 1; in mode 2 initView replaces it with the chosen entry's children.
     */
    private var mineDataList = ArrayList<MineGetCategoriesApi.BeanItem>()

    companion object {
        @Log
        fun start(context: Activity) {
            val intent = Intent(context, MineClassificationSortActivity::class.java)
            intent.putExtra("type", 1)
            context.startActivityForResult(intent, 1)
        }

        @Log
        fun start(
            context: Context,
            dataList: ArrayList<MineGetCategoriesApi.BeanItem>,
            pos: Int
        ) {
            val intent = Intent(context, MineClassificationSortActivity::class.java)
            // Starting an activity from a non-Activity context needs a new task flag.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("type", 2)
            intent.putExtra("pos", pos)
            intent.putExtra("dataList", dataList as Serializable)
            if (CollectionUtils.isNotEmpty(dataList[pos].children)) {
                context.startActivity(intent)
            } else {
                ToastUtils.show("分类列表为空")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_classification_sort
    }

    override fun initView() {

        // A missing extra falls back to mode 1.
        type = intent.getIntExtra("type", 1)
        when (type) {
            1 -> {
                title = "分类排序"
            }

            2 -> {
                pos = intent.getIntExtra("pos", 0)
                val dataList =
                    intent.getSerializableExtra("dataList") as ArrayList<MineGetCategoriesApi.BeanItem>
                // The entry's name becomes the title and its children become the sortable list.
                mineDataList = dataList[pos].children as ArrayList<MineGetCategoriesApi.BeanItem>
                title = dataList[pos].name
            }
        }
        mineClassificationSortAdapter = MineClassificationSortAdapter(mineDataList)

        rv_view.layoutManager = LinearLayoutManager(this)
        rv_view.adapter = mineClassificationSortAdapter

        refreshLayout.setEnableRefresh(true)
        // Load-more is disabled here, so onLoadMore only runs if something enables it again.
        refreshLayout.setEnableLoadMore(false)

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (current < pages) {
                    current++
                    getClassificationInfo(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            // A pull-to-refresh goes back to page 1, and argument 0 replaces the list instead of
            // appending to it.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                getClassificationInfo(0)
            }
        })

        // With dragging enabled, the draggable module reorders the adapter's data, and the save
        // button serializes that order.
        val draggableModule = mineClassificationSortAdapter?.draggableModule
        draggableModule?.isDragEnabled = true
    }

    override fun initData() {

        when (type) {
            1 -> {
                getClassificationInfo(0)
            }

            2 -> {
                // In mode 2 the list comes from the intent, so refresh is turned off to keep a
                // server reload from replacing it.
                refreshLayout.setEnableRefresh(false)
                mineClassificationSortAdapter?.setList(mineDataList)
            }
        }
    }

    override fun onLeftClick(titleBar: TitleBar) {
        // Back returns RESULT_OK with the original intent, whether or not anything was saved.
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun addClick() {
        val onItemDragListener: OnItemDragListener = object : OnItemDragListener {
            // Fades the dragged row from white to light grey over 300 ms. ValueAnimator.ofArgb
            // needs API 21, so older devices leave the background unchanged.
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                val holder: BaseViewHolder = viewHolder as BaseViewHolder
                val originalColor = Color.WHITE
                val targetColor = Color.rgb(
                    245, 245, 245
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val bgColorAnimator =
                        ValueAnimator.ofArgb(originalColor, targetColor)
                    bgColorAnimator.addUpdateListener { animator ->
                        holder.itemView.setBackgroundColor(
                            animator.animatedValue as Int
                        )
                    }
                    bgColorAnimator.duration = 300
                    bgColorAnimator.start()
                }
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder, from: Int,
                target: RecyclerView.ViewHolder, to: Int
            ) {
                LogUtils.d(
                    TAG,
                    "move from: " + source.adapterPosition + " to: " + target.adapterPosition
                )
            }

            // Runs the same 300 ms fade backwards so the row returns to white.
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                LogUtils.d(TAG, "drag end")
                val holder: BaseViewHolder = viewHolder as BaseViewHolder
                val originalColor = Color.WHITE
                val targetColor = Color.rgb(
                    245, 245, 245
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val bgColorAnimator =
                        ValueAnimator.ofArgb(targetColor, originalColor)
                    bgColorAnimator.addUpdateListener { animator ->
                        holder.itemView.setBackgroundColor(
                            animator.animatedValue as Int
                        )
                    }
                    bgColorAnimator.duration = 300
                    bgColorAnimator.start()
                }
            }
        }
        mineClassificationSortAdapter?.draggableModule?.setOnItemDragListener(onItemDragListener)

        // Only mode 1 navigates. It passes the adapter's current flattened list and the tapped
        // index, so mode 2 shows that item's own children, or a toast if it has none.
        mineClassificationSortAdapter?.setOnItemClickListener { adapter, view, pos ->
            if (type == 1) {
                start(
                    this@MineClassificationSortActivity,
                    mineClassificationSortAdapter!!.data as ArrayList<MineGetCategoriesApi.BeanItem>,
                    pos
                )
            }
        }

        stv_return.onClick {
            setResult(RESULT_OK, intent)
            finish()
        }

        // The !! throws if the adapter is null. For example, after the third row is dragged to the
        // top it gets sort 0 and the rows below it shift up by one.
        tv_save.onClick {
            // Each item's sort value is its current position in the list
            for (i in 0 until (mineClassificationSortAdapter?.data?.size!!)) {
                val item = mineClassificationSortAdapter?.data?.get(i)
                item?.sort = i
            }
            // The whole list is sent, not just the rows that moved.
            val jsonString = GsonUtils.toJson(mineClassificationSortAdapter?.data)
            setClassificationInfo(jsonString)
        }
    }

    /**
     * The parameter type shadows the field: 0 replaces the adapter's list and 1 appends to it.
     */
    private fun getClassificationInfo(type: Int) {
        EasyHttp.post(this)
            .api(MineGetCategoriesApi(current, keyword))
            .request(object :
                HttpCallback<HttpData<MutableList<MineGetCategoriesApi.BeanItem>>>(this) {

                override fun onStart(call: Call?) {
                    showDialog()
                }

                // Runs after both success and failure, so the dialog and the refresh indicators
                // always close.
                override fun onEnd(call: Call?) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    mineClassificationSortAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<MutableList<MineGetCategoriesApi.BeanItem>>) {
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }

                    val list = ArrayList<MineGetCategoriesApi.BeanItem>()

                    // Only second-level items are kept and top-level entries are dropped. For
                    // example, entries with 2 and 3 children give a 5-item list. The !! throws if
                    // the response has no data.
                    for (i in data.data!!.indices) {
                        if (data.data?.get(i)?.children != null && !data.data?.get(i)?.children!!.isEmpty()) {
                            data.data?.get(i)?.children?.let { list.addAll(it) }
                        }
                    }

                    if (type == 0) {
                        mineClassificationSortAdapter?.setList(
                            list
                        )
                    } else {
                        mineClassificationSortAdapter?.addData(list)
                    }

                    // The hint shows only when the adapter holds at least one item.
                    if (mineClassificationSortAdapter?.data?.size!! > 0) {
                        tv_hint.visibility = View.VISIBLE
                    } else {
                        tv_hint.visibility = View.GONE
                    }
                }

            })
    }

    /**
     * Posts the reordered list as a JSON body. Only success closes the screen; on failure the
     * dialog hides and the user stays here.
     */
    private fun setClassificationInfo(jsonString: String) {
        EasyHttp.post(this)
            .api(MineCategoryUpdateSortApi())
            .body(JsonBody(jsonString))
            .request(object :
                HttpCallback<HttpData<MutableList<MineGetCategoriesApi.BeanItem>>>(this) {

                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<MutableList<MineGetCategoriesApi.BeanItem>>) {
                    // Shows the server's message text even though the call succeeded, then returns
                    // RESULT_OK to the caller.
                    ToastUtils.show(data.errmsg)
                    setResult(RESULT_OK, intent)
                    finish()
                }

            })
    }

}
