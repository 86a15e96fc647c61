/*
 * Shows a centered popup where the user picks a goods category from a two-tier tree and can add
 * new categories at either tier. The tree is loaded once in onCreate, and the children of each
 * returned root are flattened into dataList, which is the first tier shown. One adapter shows
 * either that tier or the children of the chosen first-tier item, and level records which one (2
 * or 3). Item clicks, title taps and saveClassification all read and change level, sortData1 and
 * sortData2 together. Confirming passes the two chosen beans to OnSelectCallBack only when both
 * are set.
 */
package com.sytatec.app.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsQueryTreeApi
import com.sytatec.app.http.api.GoodsSaveClassificationApi
import com.sytatec.app.http.api.GoodsSaveUnitApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.GoodsSortSelectionAdapter
import okhttp3.Call

/**
 * Popup that handles clicks on its own close, cancel, confirm, add and title views, and reports
 * the final choice through onSelectCallBack.
 */
class GoodSortSelectionDialog(context: Context, private val onSelectCallBack: OnSelectCallBack) :
    CenterPopupView(context), View.OnClickListener {


    /**
     * Set once in onCreate. Its list is swapped between dataList and a chosen item's children, so
     * row 0 may be the unsaved editable placeholder.
     */
    var goodsSortSelectionAdapter: GoodsSortSelectionAdapter? = null
    /**
     * Index of the last first-tier item picked by a click in the first tier. Only the item click
     * handler writes it.
     */
    private var position = 0

    /**
     * Chosen first-tier category. It is also the parent id sent when a new category is saved at
     * level 3.
     */
    var sortData1: GoodsQueryTreeApi.Bean? = null
    /**
     * Chosen second-tier category. It is null while the first tier is shown, and the item click
     * handler uses that to tell which tier it is in.
     */
    var sortData2: GoodsQueryTreeApi.Bean? = null

    /**
     * 2 while the first tier is listed, 3 while a chosen item's children or its first-child
     * placeholder are listed. The same value is sent as the level of a new category.
     */
    var level = 2
    /**
     * First tier of the tree. getCalssify fills it, and the adapter is reset to it when the title
     * is tapped at level 3.
     */
    var dataList = ArrayList<GoodsQueryTreeApi.Bean>()
    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_view).adapter = GoodsSortSelectionAdapter().also {
            goodsSortSelectionAdapter = it
        }
        // Clicks are ignored while row 0 is an unsaved placeholder. Otherwise the clicked row
        // becomes the only selected row, and the branch depends on which beans are set: both set
        // means a child is being picked; only sortData1 set means a first-tier item is being
        // picked and opened. With sortData1 null (empty tree), only the selection flags change.
        goodsSortSelectionAdapter?.setOnItemClickListener { adapter, view, position ->
            //正在编辑状态 不可用点击
            if (goodsSortSelectionAdapter?.data?.get(0)?.editType == true) return@setOnItemClickListener
            //点击的分类
            for (bean in adapter.data) {
                (bean as GoodsQueryTreeApi.Bean).select = false
            }
            goodsSortSelectionAdapter?.data?.get(position)?.select = true
            goodsSortSelectionAdapter?.notifyDataSetChanged()
            // At level 3 the clicked child replaces sortData2, and the title shows both names;
            // e.g. parent A and child B give "A>B".
            if (sortData1 != null && sortData2 != null) {
                sortData2 = goodsSortSelectionAdapter?.data?.get(position)
                findViewById<TextView>(R.id.tv_title).text =
                    sortData1?.name!! + ">" + sortData2?.name
                level = 3
            } else if (sortData1 != null && sortData2 == null) {
                sortData1 = goodsSortSelectionAdapter?.data?.get(position)
                this.position = position
                //存在二级分类
                if (CollectionUtils.isNotEmpty(goodsSortSelectionAdapter?.data?.get(position)?.children)) {
                    goodsSortSelectionAdapter?.data?.get(position)?.children?.forEach {
                        it.select = false
                    }
                    goodsSortSelectionAdapter?.data?.get(position)?.children?.get(0)?.select = true
                    sortData2 = goodsSortSelectionAdapter?.data?.get(position)?.children?.get(0)
                    goodsSortSelectionAdapter?.setList(goodsSortSelectionAdapter?.data?.get(position)?.children)
                    findViewById<TextView>(R.id.tv_title).text =
                        sortData1?.name!! + ">" + sortData2?.name
                    level = 3
                } else {
                    //不存在二级分类
                    val components = arrayListOf<GoodsQueryTreeApi.Bean>(
                        GoodsQueryTreeApi.Bean().also {
                            it.editType = true
                            it.name = ""
                        },
                    )
                    // A parent without children gets a single editable row so its first child can
                    // be added. Setting level to 3 makes saveClassification send sortData1 as the
                    // parent, and sortData2 stays null until that save succeeds.
                    goodsSortSelectionAdapter?.setList(components)
                    goodsSortSelectionAdapter?.notifyDataSetChanged()
                    findViewById<TextView>(R.id.tv_title).text =
                        sortData1?.name!!
                    level = 3
                }
            }
        }
        // The save control inside the placeholder row reads the text typed into that row's
        // et_title field and submits it as a new category.
        goodsSortSelectionAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == 2131298639) {
                val viewByPosition =
                    goodsSortSelectionAdapter!!.getViewByPosition(
                        position, R.id.et_title,
                    ) as EditText
                val title_edit = viewByPosition.text.toString()
                saveClassification(title_edit)
            }
        }
        findViewById<LinearLayout>(R.id.ll_close).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.sp_cancle).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.sp_sure).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_title).setOnClickListener(this)
        // Requests the tree after all listeners are attached. The list stays empty until the
        // response arrives.
        getCalssify()

    }

    override fun onShow() {
        super.onShow()
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Both tiers must be chosen, so a first-tier item without children can only be
            // confirmed after a child has been added to it.
            R.id.sp_sure -> {
                if (sortData1 != null && sortData2 != null) {
                    onSelectCallBack.onSelect(sortData1!!, sortData2!!)
                    dismiss()
                } else {
                    ToastUtils.show("请选择分类")
                }
            }

            R.id.sp_cancle -> {
                dismiss()
            }

            R.id.ll_close -> {
                dismiss()
            }

            // Tapping the title drops an unsaved placeholder row and, from level 3, goes back to
            // the first tier. sortData1 keeps its value, so the title still names it.
            R.id.ll_title -> {
                //正在编辑分类 移除新增项
                if (goodsSortSelectionAdapter?.data?.firstOrNull()?.editType == true) {
                    goodsSortSelectionAdapter?.removeAt(0)
                }
                //返回一级分类列表
                if (level == 3) {
                    level = 2
                    sortData2 = null
                    findViewById<TextView>(R.id.tv_title).text = sortData1?.name!!
                    goodsSortSelectionAdapter?.apply {
                        setList(dataList)
                    }
                }
            }

            // Inserts an editable placeholder at the top of the current list and clears every
            // selection. It does nothing if the list is empty or a placeholder is already there.
            R.id.tv_edit -> {
                if (goodsSortSelectionAdapter?.data!!.size > 0) {
                    //非编辑状态可以点击新增
                    if (goodsSortSelectionAdapter?.data!![0].editType != true) {
                        goodsSortSelectionAdapter?.addData(0, GoodsQueryTreeApi.Bean().also {
                            it.editType = true
                            it.name = ""
                        })
                        goodsSortSelectionAdapter?.data!!.forEach { bean ->
                            bean.select = false
                        }
                        goodsSortSelectionAdapter?.notifyDataSetChanged()
                    }
                }
            }

        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * Layout inflated for the popup. It must contain every view id this class looks up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_sort_select_layout
    }

    /**
     * Receives the chosen first-tier and second-tier beans. onClick calls it only when both are
     * non-null.
     */
    interface OnSelectCallBack {
        fun onSelect(sort1: GoodsQueryTreeApi.Bean?, sort2: GoodsQueryTreeApi.Bean?)

    }

    /**
     * 获取分类目录
     */
    private fun getCalssify() {
        // The callback casts the hosting context to OnHttpListener, so the dialog must be built
        // with a context that implements it.
        EasyHttp.post(this)
            .api(GoodsQueryTreeApi())
            .request(object :
                HttpCallback<HttpData<MutableList<GoodsQueryTreeApi.Bean>>>(context as OnHttpListener<*>) {
                override fun onStart(call: Call) {

                }

                // Only the children of each returned root are kept; e.g. roots R1{A,B} and R2{}
                // give dataList [A, B]. The first entry is selected and becomes sortData1, so the
                // first tier opens with a choice already made.
                override fun onSucceed(data: HttpData<MutableList<GoodsQueryTreeApi.Bean>>) {
                    data.data?.forEach {
                        if (it.children != null) {
                            if (it.children!!.isNotEmpty())
                                dataList.addAll(it.children!!)
                        }
                    }
                    if (dataList.isNotEmpty()) {
                        dataList[0].select = true
                        sortData1 = dataList[0]
                        findViewById<TextView>(R.id.tv_title).text = sortData1?.name!!
                    }
                    level = 2
                    goodsSortSelectionAdapter?.setList(dataList)
                }

                // Runs after success or failure, so a list that is still empty shows the no_data
                // layout.
                override fun onEnd(call: Call) {
                    goodsSortSelectionAdapter?.setEmptyView(com.sytatec.app.R.layout.no_data)
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

            })
    }

    /**
     * 新增分类
     */
    private fun saveClassification(name: String) {
        // A blank name is refused before any request is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入分类名称")
            return
        }
        // At level 2 the new category has an empty parent id. At level 3 its parent is the id of
        // sortData1.
        EasyHttp.post(this)
            .api(
                GoodsSaveClassificationApi().setLevel(level)
                    .setParentId(if (level == 2) "" else sortData1?.id.toString())
                    .setId("").setName(name).setRemark(""),
            )
            .request(object : HttpCallback<HttpData<GoodsSaveUnitApi.Bean?>>(context as OnHttpListener<*>) {
                override fun onStart(call: Call) {
                }

                // The placeholder in row 0 becomes a real, selected item that uses the typed name
                // plus the id and parentId from the response.
                override fun onSucceed(data: HttpData<GoodsSaveUnitApi.Bean?>) {
                    ToastUtils.show("分类新增成功")
                    goodsSortSelectionAdapter?.data?.get(0)?.editType = false
                    goodsSortSelectionAdapter?.data?.get(0)?.select = true
                    goodsSortSelectionAdapter?.data?.get(0)?.name = name
                    goodsSortSelectionAdapter?.data?.get(0)?.id = data.data?.id.toString()
                    goodsSortSelectionAdapter?.data?.get(0)?.parentId = data.data?.parentId.toString()
                    // At level 2 the new item becomes the chosen first-tier category and is put at
                    // the head of dataList, so it appears after returning from level 3. At level 3
                    // it becomes the chosen child, and the parent's children are replaced by a
                    // copy of the shown list, so reopening that parent shows the new child.
                    if (level == 2) {
                        sortData1 = goodsSortSelectionAdapter?.data?.get(0)
                        sortData1?.let { dataList.add(0, it) }
                        findViewById<TextView>(R.id.tv_title).text = sortData1?.name!!
                    } else if (level == 3) {
                        sortData2 = goodsSortSelectionAdapter?.data?.get(0)
                        sortData1?.children = ArrayList(goodsSortSelectionAdapter?.data.orEmpty())
                        findViewById<TextView>(R.id.tv_title).text =
                            sortData1?.name!! + ">" + sortData2?.name
                    }
                    goodsSortSelectionAdapter?.notifyDataSetChanged()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {
                }
            })
    }
}
