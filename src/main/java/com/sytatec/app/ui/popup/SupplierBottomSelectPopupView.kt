/*
 * Shows a full-screen list of suppliers fetched from the server, with a synthetic first entry (id
 * "0") preselected, and reports the tapped supplier's id and name to a registered callback before
 * closing. onCreate sets up the list, the search box and the close targets, then starts the first
 * fetch. getInfo fills both the adapter and mList, and search filters mList back into the adapter.
 * Because mList keeps the unfiltered rows, the shown list can shrink and regrow without another
 * request.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.impl.FullScreenPopupView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.http.api.InbentorySupplierApi
import com.sytatec.app.http.model.GoodsAttributesBean
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.ui.adapter.SupplierBotSelectAdapter
import kotlinx.android.synthetic.main.popup_clerk2_select.view.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * title is written into the header once, in onCreate.
 */
class SupplierBottomSelectPopupView(context: Context, private val title: String) :
    FullScreenPopupView(context) {
    private val tvTitle by lazy<TextView> { findViewById(R.id.tvTitle) }
    private val ivClose by lazy<ImageView> { findViewById(R.id.iv_close) }
    private val refreshLayout by lazy<SmartRefreshLayout> { findViewById(R.id.srl_info) }
    private val rvView by lazy<RecyclerView> { findViewById(R.id.rv_view) }
    private val llOperate by lazy<LinearLayout> { findViewById(R.id.llOperate) }
    private val sbCancel by lazy<ShapeButton> { findViewById(R.id.sbCancel) }
    private val sbConfirm by lazy<ShapeButton> { findViewById(R.id.sbConfirm) }

    /**
     * Created in onCreate and null before it, which is why every use goes through a safe call.
     */
    var clerkSelectAdapter: SupplierBotSelectAdapter? = null

    private var onSelectCallBack: OnSelectCallBack? = null

    private val list: MutableList<StateSelectBean> = ArrayList()
    /**
     * Holds the full result of the last type-0 fetch with the synthetic entry at index 0. search
     * always filters from this list, never from what the adapter currently shows.
     */
    var mList = ArrayList<GoodsAttributesBean>()
    override fun getImplLayoutId(): Int {
        return R.layout.popup_clerk2_select
    }

    override fun onCreate() {
        super.onCreate()
        tvTitle?.text = title
        rvView?.layoutManager = LinearLayoutManager(context)
        rvView?.let {
            clerkSelectAdapter = SupplierBotSelectAdapter()
            it.adapter = clerkSelectAdapter
        }

        // Resetting the page counter before the first fetch makes onLoadMore compare against pages
        // from page one.
        current = 1
        getInfo(0)

        // A tap clears the flag on every row the adapter currently holds, marks only the tapped
        // row, passes on its id and name, and then closes the popup.
        clerkSelectAdapter?.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data
            var i = 0
            val len = data.size - 1
            while (i <= len) {
                (data[i] as GoodsAttributesBean).isSelect = false
                i++
            }
            (data[position] as GoodsAttributesBean).isSelect = true
            clerkSelectAdapter?.notifyDataSetChanged()
            // Because of !!, a callback must be set through OnSelectCallBack before any row can be
            // tapped.
            onSelectCallBack!!.onChange(
                (data[position] as GoodsAttributesBean).id.toString(),
                (data[position] as GoodsAttributesBean).supplierName
            )
            dismiss()
        }

        // Both gestures are switched off, so the listener below only runs if they are enabled
        // again.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (current < pages) {
                    current++
                    getInfo(1)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                getInfo(0)
            }
        })

        // The search key hides the keyboard and consumes the event; any other action returns false
        // so default handling continues.
        tv_category_search
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(tv_category_search) // 隐藏软键盘
                    search()
                    return@setOnEditorActionListener true
                }
                false
            }
        // Filtering runs on every edit, so the list follows the text as it is typed, and the
        // search key only adds hiding the keyboard.
        tv_category_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                search()
            }
        })

        // 关闭按钮
        ivClose?.onClick {
            dismiss()
        }
        view_top?.onClick {
            dismiss()
        }
        KeyboardUtils.hideSoftInput(this)
    }

    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack
    }

    override fun onDismiss() {
        super.onDismiss()
        KeyboardUtils.hideSoftInput(this)

    }

    /**
     * With type 0 the list is replaced and mList is rebuilt with the synthetic entry first. Any
     * other value appends results to the adapter only, so those rows are not in mList and a later
     * search drops them. The cast of context to OnHttpListener throws unless the popup was built
     * with such a context.
     */
    private fun getInfo(type: Int) {
        EasyHttp.post(this as LifecycleOwner)
            .api(InbentorySupplierApi()
            )
            .request(object :
                HttpCallback<HttpData<List<GoodsAttributesBean>>>(context as OnHttpListener<*>) {
                override fun onSucceed(result: HttpData<List<GoodsAttributesBean>>) {
                    if (type == 0) {
                        // 首项为“全部”，默认选中
                        val bean = GoodsAttributesBean()
                        bean.isSelect = true
                        bean.supplierName = "全部"
                        bean.id = "0"
                        clerkSelectAdapter?.setList(result.data)
                        clerkSelectAdapter?.addData(0, bean)
                        mList.clear()
                        // result.data is asserted non-null here and in the append branch, so a
                        // response without data throws inside onSucceed.
                        mList.addAll(result.data!!)
                        mList.add(0, bean)
                    } else {
                        clerkSelectAdapter?.addData(result.data!!)
                    }
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    interface OnSelectCallBack {
        fun onChange(id: String?, name: String?)
    }

    /**
     * current is the page last requested, and pages is the bound that onLoadMore compares it
     * against.
     */
    private var current = 1
    private var pages = 1

    /**
     * Keeps every entry whose name contains the typed text, plus any entry with no name. For
     * example, typing "ab" over names "Cab", "Xy" and null leaves "Cab" and the nameless entry.
     * Empty text keeps everything, because indexOf of an empty string returns 0.
     */
    fun search() {
        val s = findViewById<EditText>(R.id.tv_category_search).text.toString()
        val list = ArrayList<GoodsAttributesBean>()
        for (i in mList.indices) {
            if (mList[i].supplierName != null) {
                if (mList[i].supplierName!!.indexOf(s) != -1) {
                    list.add(mList[i])
                }
            } else {
                list.add(mList[i])
            }
        }
        clerkSelectAdapter?.setList(list)
    }

}
