/*
 * Shows the user's goods categories in a paged, searchable list, three levels deep, and lets the
 * user add, edit, delete and reorder them. Every load goes through getInfo, which posts the
 * current page number and keyword to MineGetCategoriesApi and then either replaces or extends the
 * adapter's list. Search actions, pull-to-refresh and the add/edit dialog's callback all set
 * current back to 1 and then reload with type 0. Deletion runs in two steps: showDelete opens a
 * confirm popup, and removeClassification sends the request and then drops the row locally.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.GoodsRemoveCategoryApi
import com.sytatec.app.http.api.GoodsRemoveSupplierApi
import com.sytatec.app.http.api.MineGetCategoriesApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.MineClassificationSettingAdapter
import com.sytatec.app.ui.dialog.GoodNewClassificationDialog

import kotlinx.android.synthetic.main.activity_mine_classification_setting.*

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

class MineClassificationSettingActivity : AppActivity(){
    /**
     * Created in initView. addClick reaches it through ?., so its item listener only takes effect
     * if initView has already run.
     */
    var mineClassificationSettingAdapter : MineClassificationSettingAdapter ?= null

    /**
     * Holds the delete confirmation popup so that removeClassification can close it once the
     * request succeeds.
     */
    var popupView : BasePopupView ?= null
    /**
     * current is the 1-based page sent with each request. pages is the upper bound that load-more
     * and onSucceed compare it against.
     */
    var current = 1
    var pages = 1
    /**
     * The search text sent with every request. An empty string means the list is not filtered.
     */
    private var keyword: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_mine_classification_setting
    }

    override fun initView() {
        mineClassificationSettingAdapter = MineClassificationSettingAdapter()
        rv_view.layoutManager = LinearLayoutManager(this)
        rv_view.adapter = mineClassificationSettingAdapter
        mineClassificationSettingAdapter?.adapterAnimation = CustomAnimation2()
        mineClassificationSettingAdapter?.isAnimationFirstOnly = true
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // A load-more only asks for a page while current is below pages. With both at 1,
                // the gesture just ends and nothing is requested.
                if (current < pages) {
                    current += 1
                    // Type 1 appends the new page to the rows already shown.
                    getInfo(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                // Clearing the field also runs the text watcher in addClick, which empties
                // keyword, so the reload ignores any old search.
                et_search.setText("")
                getInfo(0)
            }
        })
    }

    override fun initData() {
        getInfo(0)
    }

    override fun addClick() {
        // Unlike tv_search and the keyboard action, this button does not reject an empty field. An
        // empty keyword simply lists all categories.
        iv_search.onClick {
            //搜索框取值 刷新
            current = 1
            keyword = et_search.text.toString()
            getInfo(0)
        }
        tv_search.onClick {
            //搜索框取值 刷新
            keyword = et_search.text.toString()
            if (TextUtils.isEmpty(keyword)){
                ToastUtils.show("请输入搜索内容")
                return@onClick
            }
            current = 1
            getInfo(0)
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Emptying the search box by hand restores the full, unfiltered list from page 1
            // without a separate search tap.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s.toString())){
                    keyword = ""
                    current = 1
                    getInfo(0)
                }
            }
        })
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = et_search.text.toString().trim()
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(this, "请输入搜索内容",Toast.LENGTH_SHORT).show()
                    // Returning false for an empty query leaves the keyboard's default handling in
                    // place. Returning true on success marks the action as consumed.
                    return@setOnEditorActionListener false
                }
                current = 1
                getInfo(0)
                return@setOnEditorActionListener true
            }
            false
        }
        tv_add.onClick {
            //新增一级分类类
            showClassificationDialog(1,0,1,"","","")
        }
        stv_sort.onClick {
            //排序
            MineClassificationSortActivity.start(this@MineClassificationSettingActivity)
        }
        mineClassificationSettingAdapter?.setOnItemChildClickListener{
            adapter, view, position ->
                when (view!!.id) {
                    R.id.tv_first_add->{
                        //新增一级下二级分类
                        val id = (adapter!!.data[position] as MineGetCategoriesApi.BeanItem).id!!
                        // The row's own id becomes the new category's parent. For example, a row
                        // with id 7 opens the dialog with type 1, parentId "7" and level 2.
                        showClassificationDialog(1,id,2,"","","")
                    }
                    R.id.tv_first_edit->{
                        //修改一级分类
                        val parentId = (adapter!!.data[position] as MineGetCategoriesApi.BeanItem).parentId!!
                        val editId = (adapter.data[position] as MineGetCategoriesApi.BeanItem).id.toString()
                        val editName = (adapter.data[position] as MineGetCategoriesApi.BeanItem).name.toString()
                        val remark = (adapter.data[position] as MineGetCategoriesApi.BeanItem).remark.toString()
                        // Editing keeps the row's parentId and pre-fills the dialog with the
                        // current id, name and remark, each turned into text with toString.
                        showClassificationDialog(2,parentId,2,editId,editName,remark)
                    }
                    R.id.tv_second_add->{
                        //新增二级下三级分类
                        val id = (adapter!!.data[position] as MineGetCategoriesApi.BeanItem).id!!
                        showClassificationDialog(1,id,3,"","","")
                    }
                    R.id.tv_second_edit->{
                        //修改二级分类
                        val parentId = (adapter!!.data[position] as MineGetCategoriesApi.BeanItem).parentId!!
                        val editId = (adapter.data[position] as MineGetCategoriesApi.BeanItem).id.toString()
                        val editName = (adapter.data[position] as MineGetCategoriesApi.BeanItem).name.toString()
                        val remark = (adapter.data[position] as MineGetCategoriesApi.BeanItem).remark.toString()
                        showClassificationDialog(2,parentId,3,editId,editName,remark)
                    }
                    R.id.tv_third_edit->{
                        //修改三级分类
                        val parentId = (adapter!!.data[position] as MineGetCategoriesApi.BeanItem).parentId!!
                        val editId = (adapter.data[position] as MineGetCategoriesApi.BeanItem).id.toString()
                        val editName = (adapter.data[position] as MineGetCategoriesApi.BeanItem).name.toString()
                        val remark = (adapter.data[position] as MineGetCategoriesApi.BeanItem).remark.toString()
                        showClassificationDialog(2,parentId,3,editId,editName,remark)
                    }
                    R.id.stv_first_delete->{
                        //删除一级分类
                        val categoryId = (adapter!!.data[position] as MineGetCategoriesApi.BeanItem).id.toString()
                        // position is captured now and used again after confirmation, when
                        // removeClassification deletes that index from the adapter.
                        showDelete(categoryId,position)
                    }
                    R.id.stv_second_delete->{
                        //删除二级分类
                        val categoryId = (adapter!!.data[position] as MineGetCategoriesApi.BeanItem).id.toString()
                        showDelete(categoryId,position)
                    }
                    R.id.iv_third_delete->{
                        //删除三级分类
                        val categoryId = (adapter!!.data[position] as MineGetCategoriesApi.BeanItem).id.toString()
                        showDelete(categoryId,position)
                    }
                }
        }
    }

    /**
     * 获取列表数据
     */
    private fun getInfo(type : Int) {
        // type 0 replaces the whole list and type 1 appends to it. The request always reads the
        // shared current and keyword at call time.
        EasyHttp.post(this).api(MineGetCategoriesApi(this.current,keyword)).request(object :
            HttpCallback<HttpData<List<MineGetCategoriesApi.BeanItem>>>(this) {
            override fun onStart(call: Call) {
                this@MineClassificationSettingActivity.showDialog()
            }

            override fun onSucceed(data: HttpData<List<MineGetCategoriesApi.BeanItem>>) {
                // When current has reached pages, the footer shows that there is no more data.
                // Otherwise any earlier no-more state is cleared so load-more can work again.
                if(current >= pages) {
                    refreshLayout?.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout?.resetNoMoreData()
                }
                val goodsNew = ArrayList<MineGetCategoriesApi.BeanItem>()

                if (type == 0){
                    // On a replace, data.data is handed over as is. On an append, a null body is
                    // skipped so that addData never gets null.
                    mineClassificationSettingAdapter?.setList(data.data)
                }else{
                    if (data.data != null){
                        mineClassificationSettingAdapter?.addData(data.data!!)
                    }
                }
            }

            // Runs after both success and failure. It stops the loading dialog and whichever
            // refresh or load-more animation was active, and it sets the empty view.
            override fun onEnd(call: Call) {
                this@MineClassificationSettingActivity.hideDialog()
                refreshLayout?.finishLoadMore()
                refreshLayout?.finishRefresh()
                mineClassificationSettingAdapter?.setEmptyView(R.layout.no_data)
            }
        })
    }

    /**
     * 分类添加
     */
    private fun showClassificationDialog(type: Int,parentId: Int,level : Int,editId : String,editName : String,describe : String ) {
        // Soft input is not opened automatically. Whatever onSelect receives, it ignores those
        // arguments and reloads from page 1 with the search cleared.
        XPopup.Builder(context).autoOpenSoftInput(false).asCustom(GoodNewClassificationDialog(type, this,parentId.toString(),level,editId,editName,describe,object : GoodNewClassificationDialog.OnSelectCallBack{
            override fun onSelect(s: String?, name: String?) {
                //刷新页数回到第一页
                current = 1
                et_search.setText("")
                getInfo(0)
            }
        })).show()
    }

    /**
     * 删除
     */
    private fun showDelete(categoryId: String, position: Int){
        // isDestroyOnDismiss makes each confirmation popup new. The reference is saved in
        // popupView for the success handler to dismiss.
        this.popupView = XPopup.Builder(context).isDestroyOnDismiss(true)
            .isTouchThrough(true)
            .asConfirm("删除分类", "确认删除该分类?", "取消", "删除", {
                removeClassification(categoryId,position)
            }, null, false).show()
    }

    /**
     * 删除分类
     */
    private fun removeClassification(id: String, position: Int){
        // The row is removed locally instead of reloading the list, so the current paging and
        // search state stay as they are.
        EasyHttp.get(this).api(GoodsRemoveCategoryApi().setCategoryId(id)).request(object : HttpCallback<HttpData<GoodsRemoveSupplierApi.Bean>>(this){
            override fun onSucceed(data: HttpData<GoodsRemoveSupplierApi.Bean>) {
                // The popup is dismissed only after the server succeeds. On failure it is not
                // dismissed here and the row stays.
                if (popupView != null && (popupView as BasePopupView).isShow) {
                    (popupView as BasePopupView).dismiss()
                }
                // Removes by the index captured when the popup opened. notifyDataSetChanged then
                // redraws every row rather than animating a single removal.
                mineClassificationSettingAdapter?.data?.removeAt(position)
                mineClassificationSettingAdapter?.notifyDataSetChanged()
                ToastUtils.show("分类删除成功")

            }

            override fun onFail(e: java.lang.Exception) {
                super.onFail(e)
            }

            // These hooks are left empty, whereas getInfo shows and hides the loading dialog in
            // them.
            override fun onEnd(call: Call) {
            }

            override fun onStart(call: Call) {
            }


        })
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for request code 1 triggers a reload. autoRefresh runs
        // onRefresh, which resets the page and the search.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //返回添加或者编辑重新获取数据
            refreshLayout.autoRefresh()
        }
    }
    companion object {
        @Log
        fun start(context: Context) {
            val intent = Intent(context, MineClassificationSettingActivity::class.java)
            // A context that is not an Activity has no task to start into, so
            // FLAG_ACTIVITY_NEW_TASK is added before startActivity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
