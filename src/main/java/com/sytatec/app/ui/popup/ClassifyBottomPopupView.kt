/*
 * A bottom popup that loads a category tree from the server, lists top-level items on the left and
 * the highlighted item's children on the right, and reports the ticked ids and names through a
 * callback. onCreate creates both adapters, starts the request, then attaches the click handlers.
 * When the data arrives, the first item is highlighted and any saved selection string is
 * reapplied. Tick state (isSelect) and highlight state (isSelectItem) live on the shared bean
 * objects, so both adapters are refreshed after each change. The confirm button walks the tree to
 * build a nested-array id string and a comma-joined name string.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.lxj.xpopup.core.BottomPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.GetClassifyApi
import com.sytatec.app.http.model.ClassifySelectBean
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.ClassifyLeftAdapter
import com.sytatec.app.ui.adapter.ClassifyRightAdapter
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 分类
 */
class ClassifyBottomPopupView(context: Context,private val title : String) : BottomPopupView(context) {

    private val ivClose: ImageView by lazy { findViewById(R.id.ivClose) }
    private val tvTitle : TextView by lazy { findViewById(R.id.tv_class) }
    private val tvSure : TextView by lazy { findViewById(R.id.tv_sure) }
    private val llAll : LinearLayout by lazy { findViewById(R.id.ll_all) }
    private val rvLeftView :RecyclerView by  lazy { findViewById(R.id.rv_left_view)}
    private val rvRightView :RecyclerView by  lazy { findViewById(R.id.rv_right_view)}
    /**
     * Both adapters stay null until onCreate, so every use goes through safe calls.
     */
    private var classifyLeftAdapter : ClassifyLeftAdapter? = null
    private var classifyRightAdapter : ClassifyRightAdapter? = null
    private var dataBean : GetClassifyApi.Bean?= null
    private var onSelectCallBack: OnSelectCallBack? = null
    /**
     * Tracks only the "all" toggle; ticking single rows never updates it.
     */
    private var isSelectAll = false
    /**
     * JSON list of id arrays where element 0 is a top-level id and element 1 a child id, e.g.
     * "[[1,10],[1,8]]". It is read only by setSelect after a successful load, so it must be set
     * before the request completes.
     */
    private var classifyString = ""
    private var classifySelectBean : ClassifySelectBean.Bean? = null
    fun setClassifyString(classifyString: String) {
        this.classifyString = classifyString
    }

    /**
     * Reapplies the saved selection to the loaded tree. A top item is ticked if any entry's first
     * element equals its id as a string. A child is ticked if any entry's second element equals
     * its id, whatever its parent. Any exception, including an entry with fewer than two elements,
     * is absorbed by the catch, and flags set before it remain.
     */
    private fun setSelect(){
        try {
            if (!TextUtils.isEmpty(classifyString)){
                // also stores the parsed list before the emptiness check, so later steps can use
                // classifySelectBean with !!.
                if (CollectionUtils.isNotEmpty(GsonUtils.fromJson(classifyString,ClassifySelectBean.Bean::class.java).also { classifySelectBean = it })
                    && CollectionUtils.isNotEmpty(dataBean)){
                    dataBean!!.forEachIndexed{ _, bean ->
                        classifySelectBean!!.run {
                            run lit@{
                                forEach {
                                    if (bean.id.toString() == it[0]){
                                        bean.isSelect = true
                                        // Stops scanning at the first match, so later non-matching
                                        // entries cannot clear the tick again.
                                        return@lit
                                    }else{
                                        bean.isSelect = false
                                    }
                                }
                            }
                        }
                        if (CollectionUtils.isNotEmpty(bean.children))
                        bean.children?.forEachIndexed { _, children ->
                            classifySelectBean!!.run {
                                run lit@{
                                    forEach {
                                        if (children?.id.toString() == it[1]){
                                            children?.isSelect = true
                                            return@lit
                                        }else{
                                            children?.isSelect = false
                                        }
                                    }
                                }
                            }
                    }
                    }
                    // Both lists show the same bean objects, so refreshing them makes the new
                    // flags visible.
                    classifyLeftAdapter?.notifyDataSetChanged()
                    classifyRightAdapter?.notifyDataSetChanged()
                }
            }
        }catch (e : Exception){

        }



    }

    /**
     * The adapters must exist before getCalssify and adapterOnClick run, because the callback and
     * listeners use them.
     */
    override fun onCreate() {
        super.onCreate()
        rvLeftView?.layoutManager = LinearLayoutManager(context)
        rvLeftView?.adapter = ClassifyLeftAdapter().apply {
            classifyLeftAdapter = this
        }
        rvRightView?.layoutManager = LinearLayoutManager(context)
        rvRightView?.adapter = ClassifyRightAdapter().apply {
            classifyRightAdapter = this
        }
        getCalssify()
        addClick()
        adapterOnClick()

    }
    /**
     * A left tap toggles the row's tick, moves the highlight to that row, copies the row's tick to
     * all its children, and then shows those children on the right. For example, tapping an
     * unticked parent with three children ticks all three.
     */
    private fun adapterOnClick(){
        classifyLeftAdapter?.setOnItemClickListener { adapter, view, position ->
               val  bean = adapter.data[position] as GetClassifyApi.Bean.BeanItem
            bean.isSelect = !bean.isSelect
            if (CollectionUtils.isNotEmpty(adapter.data)) {
                adapter.data.forEach {
                    (it as GetClassifyApi.Bean.BeanItem).isSelectItem = false

                }
            }
            bean.isSelectItem = true
            classifyLeftAdapter?.notifyDataSetChanged()

            if (CollectionUtils.isNotEmpty(bean.children)){
                bean.children!!.forEach {
                    it?.isSelect = bean.isSelect
                }

            }
            classifyRightAdapter?.setList(bean.children)

        }


        // A right tap toggles the child, then recomputes the tick of the left item whose id equals
        // the child's parentId.
        classifyRightAdapter?.setOnItemClickListener { adapter, view, position ->
            val  bean = adapter.data[position] as GetClassifyApi.Bean.BeanItem.Children
            bean.isSelect = !bean.isSelect
            classifyRightAdapter?.notifyDataSetChanged()
            val list = classifyLeftAdapter?.data!!
            // the parent stays selected while any of its children is selected
            run lit@{
                list.forEachIndexed { _, item ->

                    if (item.id == bean.parentId){
                        // Cleared first, so the parent ends ticked only if the loop below finds a
                        // ticked child.
                        item.isSelect = false
                        item.children!!.forEachIndexed { _, children ->
                            if (children!!.isSelect){
                                item.isSelect = true
                                return@lit
                            }

                        }
                        // Leaves the scan once the parent is found, even if none of its children
                        // is ticked.
                        return@lit
                    }
                }
            }

            classifyLeftAdapter?.notifyDataSetChanged()

        }

    }
    private fun addClick(){
        ivClose?.onClick {
            dismiss()
        }
        // Assumes the row's first child view is an ImageView and its second a TextView. The casts
        // fail otherwise.
        llAll?.onClick {
            if (isSelectAll){
                isSelectAll = false
                (llAll.getChildAt(0) as ImageView).setImageResource(R.mipmap.img_blue_unselect_fk)
                (llAll.getChildAt(1) as TextView).setTextColor(resources.getColor(R.color.black_333333))
                setAllSelect(false)
            }else {
                isSelectAll = true
                (llAll.getChildAt(0) as ImageView).setImageResource(R.mipmap.img_blue_select_fk)
                (llAll.getChildAt(1) as TextView).setTextColor(resources.getColor(R.color.blue_1F9EFF))
                setAllSelect(true)
            }

        }
        // For each ticked top item with children, each ticked child adds one
        // [top,child,grandchild] entry per grandchild, or one [top,child] entry if it has none,
        // and adds its id and name. A ticked top item without children adds [top].
        tvSure?.onClick {
            //[[1,10],[1,8],[1,9]]
             val classify = StringBuilder()
             val name = StringBuilder()
             val array = StringBuilder()
            if (CollectionUtils.isNotEmpty(classifyLeftAdapter?.data)){
                classifyLeftAdapter?.data!!.forEachIndexed{ _, bean ->
                    if (bean.isSelect){
                        if (CollectionUtils.isNotEmpty(bean?.children)){
                            bean!!.children!!.forEachIndexed { _, children ->
                                if (children!!.isSelect){
                                    //第二个循环开始 ，找出第二级的所有选中的三级
                                    if (CollectionUtils.isNotEmpty(children?.children)){
                                        children?.children?.forEachIndexed{ _, threeChildren ->
                                            array.append("[${bean?.id},${children?.id},${threeChildren?.id}],")

                                        }
                                    }else{
                                        array.append("[${bean?.id},${children!!.id}],")
                                    }
                                    classify.append("${children!!.id},")
                                    name.append("${children!!.name},")

                                }

                            }
                        }else{
                            array.append("[${bean!!.id}],")
                        }
                    }
                }
            }
            var sName = ""
            var sClassify = ""
            // Output is produced only when at least one child is ticked. If only childless top
            // items are ticked, both strings stay empty even though array has entries.
            if (!TextUtils.isEmpty(classify.toString())
                && !TextUtils.isEmpty(name.toString())){
                // Drops the trailing comma and wraps the result. For example, "[1,10],[1,8],"
                // becomes "[[1,10],[1,8]]", and names "a,b," becomes "a,b".
                sClassify = array.substring(0,array.toString().length -1)
                sClassify = "[$sClassify]"
                sName = name.substring(0,name.toString().length -1)
            }
            // The callback receives empty strings rather than null when nothing qualifies.
            onSelectCallBack?.onChange(sClassify, sName)
            dismiss()
        }
    }

    /**
     * Sets the tick on every top item and its direct children. Grandchildren and the highlight are
     * left unchanged. It does nothing before data has loaded.
     */
    private fun setAllSelect(isSelect : Boolean){
        if (CollectionUtils.isNotEmpty(classifyLeftAdapter?.data)){
            val list = classifyLeftAdapter?.data!!
            list.forEachIndexed{ _, bean ->
                bean?.isSelect = isSelect
                if (CollectionUtils.isNotEmpty(bean?.children)){
                    bean?.children?.forEachIndexed{ _, children ->
                        children?.isSelect = isSelect
                    }
                }

            }
            classifyLeftAdapter?.notifyDataSetChanged()
            classifyRightAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * Stores a single listener, and each call replaces the previous one.
     */
    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack){
        this.onSelectCallBack = onSelectCallBack
    }

    interface OnSelectCallBack{
        fun onChange(ids :String?, name:String?)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_classify_bottom
    }

    /**
     * The popup's context is cast to OnHttpListener, so it must implement that interface or the
     * request throws a ClassCastException.
     */
    private fun getCalssify(){
        EasyHttp.post(this)
            .api(GetClassifyApi())
            .request(object : HttpCallback<HttpData<GetClassifyApi.Bean>>(context as OnHttpListener<*>){
                override fun onSucceed(data: HttpData<GetClassifyApi.Bean>) {
                    if (CollectionUtils.isNotEmpty(data.data)) {
                        dataBean = data.data
                        // Highlights the first row, matching the right list, which shows that
                        // row's children.
                        data.data?.get(0)?.isSelectItem = true

                        classifyLeftAdapter?.setList(data.data)
                        classifyRightAdapter?.setList(data.data?.get(0)?.children)
                        // Runs after both lists hold the data, so its notify calls redraw the
                        // restored ticks.
                        setSelect()
                    }

                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onStart(call: Call) {

                }
                // Called after both success and failure, so the empty layout is in place whenever
                // a list ends up empty.
                override fun onEnd(call: Call) {
                    classifyLeftAdapter?.setEmptyView(R.layout.no_data)
                    classifyRightAdapter?.setEmptyView(R.layout.no_data)

                }

            })
    }

}
