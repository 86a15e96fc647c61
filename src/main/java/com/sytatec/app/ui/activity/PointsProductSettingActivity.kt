/*
 * Screen for editing the list of points products and their scores. initData requests the saved
 * list, and GoodsSettingListCallback fills pointsProductAdapter with it. Searching from the
 * keyboard or the search icon opens a popup. Its selection is cloned and put at the top of the
 * list, and any row with the same skuId is replaced while its score is kept. The sure button turns
 * the rows, in display order, into a JSON body and posts it, and SaveGoodsDataCallback reports the
 * result. Tapping outside a focused EditText hides the soft keyboard.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.lxj.xpopup.XPopup
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.InbentoryInquiry2Api
import com.sytatec.app.http.api.InbentoryInquiry2Api.Bean.RecordsBean
import com.sytatec.app.http.api.PointsProductListApi
import com.sytatec.app.http.api.PointsProductSetApi
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.PointsProductAdapter
import com.sytatec.app.ui.popup.InventoryGoodsSearch2PopupView
import kotlinx.android.synthetic.main.activity_points_product.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class PointsProductSettingActivity : AppActivity() {
    private var inventoryGoodsSearchPopupView: InventoryGoodsSearch2PopupView? = null
    /**
     * Public so GoodsSettingListCallback can fill it and set its empty view; it stays null until
     * initView runs.
     */
    var pointsProductAdapter: PointsProductAdapter? = null
    private val recordsBeanList =
        java.util.ArrayList<InbentoryInquiry2Api.Bean.RecordsBean>()
    override fun getLayoutId(): Int {
        return R.layout.activity_points_product
    }

    override fun initView() {
        rv_view.layoutManager = LinearLayoutManager(context)
        pointsProductAdapter = PointsProductAdapter()
        rv_view.adapter = pointsProductAdapter
        pointsProductAdapter?.adapterAnimation = CustomAnimation2()
        pointsProductAdapter?.isAnimationFirstOnly = true
        // Returning true consumes the search action; any other action returns false so the
        // EditText keeps its default handling.
        et_search.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showSearch(et_search)
                hideKeyboard(et_search)
                return@setOnEditorActionListener true
            }
            false
        }
        // Removal changes only the local list; the server sees it only after the next save.
        pointsProductAdapter?.setOnItemChildClickListener { _, view, position: Int ->
            if (view.id == R.id.tv_remove) {
                pointsProductAdapter?.removeAt(position)
            }
        }
    }

    override fun initData() {
        goodsSettingList()
    }

    override fun addClick() {
        iv_search.onClick {
            showSearch(et_search)
            hideKeyboard(et_search)
        }
        tv_sure.onClick {

            val pointsProductSetApi = PointsProductSetApi()
            val lists=ArrayList<PointsProductSetApi.Lists>();
            // The first row with an empty score stops the save. Because return@onClick leaves the
            // whole click lambda, nothing is sent. Example: scores "10", "", "5" toast and scroll
            // to index 1.
            pointsProductAdapter?.data?.forEachIndexed { index, it ->
                if(StringUtils.isEmpty(it?.score)){
                    toast("请输入积分")
                    rv_view.smoothScrollToPosition(index)
                    return@onClick
                }
                val lists1=PointsProductSetApi().Lists()
                lists1.id=it?.id
                lists1.score=it?.score
                lists1.skuId=it?.skuId
                // Sort is the 1-based display position, so the top row, where search results land,
                // gets "1".
                lists1.sort=(index+1).toString()
                lists.add(lists1) }
            pointsProductSetApi.list=lists
            // The whole request object, with its list, becomes the JSON body; saveGoodsData passes
            // a separate new PointsProductSetApi to api().
            val goodsJsonArray=GsonUtils.toJson(pointsProductSetApi)
            saveGoodsData(goodsJsonArray)
        }
    }

    /**
     * 保存商品数据
     */
    private fun saveGoodsData(goodsJsonArray: String) {
        EasyHttp.post(this)
            .api(PointsProductSetApi())
            .body(JsonBody(goodsJsonArray))
            .request(SaveGoodsDataCallback(this))
    }

    /**
     * 获取设置商品清单
     */
    private fun goodsSettingList() {
        // Runs once from initData; the callback puts the result into the adapter.
        EasyHttp.post(this)
            .api(PointsProductListApi())
            .request(GoodsSettingListCallback(this))
    }

    /**
     * 显示搜索弹窗
     */
    private fun showSearch(v: View) {
        // The popup is built once and reused, so the selection callback is bound only at creation.
        if (null == inventoryGoodsSearchPopupView) {
            inventoryGoodsSearchPopupView =
                XPopup.Builder(this).atView(v).isViewMode(true).isRequestFocus(false)
                    .dismissOnTouchOutside(true).autoOpenSoftInput(false)
                    .asCustom(
                        InventoryGoodsSearch2PopupView(this,
                            object : InventoryGoodsSearch2PopupView.OnSelectCallBack {
                                override fun onSelect(recordsBean1: RecordsBean?) {
                                    // The selection is cloned so the new row does not share the
                                    // popup's object; a null selection throws here.
                                    val recordsBean: RecordsBean = recordsBean1!!.clone()
                                    addGoodsList(recordsBean)
                                }
                            })
                    ) as InventoryGoodsSearch2PopupView

        }
        // The search text is read from et_search on every open.
        inventoryGoodsSearchPopupView?.setSearch_name(et_search.text.toString())
        inventoryGoodsSearchPopupView?.show()

    }

    /**
     * 添加商品
     */
    private fun addGoodsList(recordsBean: RecordsBean) {

        // The limit is checked before duplicates are removed, so at exactly 200 rows even a
        // product already in the list is refused.
        if (pointsProductAdapter?.data?.size==200){
            toast("最多添加200个商品")
            return
        }
        var score:String=""
        // Every row whose skuId matches the selection's skuId as a string is removed, and the
        // score of the last match is kept.
        val uids=pointsProductAdapter?.data?.iterator()
        while (uids!=null&&uids.hasNext()){
            val bean=uids.next()
            if(bean!=null&&recordsBean.skuId.toString()==bean.skuId){
                score=bean.score
                uids.remove()
            }
        }
       // A product new to the list gets an empty score, which the save check then forces the user
       // to fill in.
       pointsProductAdapter?.data?.add(0,PointsProductListApi.Bean.BeanItem(
            "",
            recordsBean.newName,
            recordsBean.barCode,
            recordsBean.salePrice,
            recordsBean.discountPrice,
            if (score=="") "" else score,
            recordsBean.skuId.toString()
        ))
        rv_view.smoothScrollToPosition(0);
        // A full refresh is needed because the data list was edited directly, not through the
        // adapter's add or remove methods.
        pointsProductAdapter?.notifyDataSetChanged()

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {

            //获取当前获得焦点的View
            val v = this.currentFocus
            // Only a tap down outside the focused EditText hides the keyboard; the event is still
            // passed on either way.
            if (isShouldHideInput(v, ev)) {
                //若焦点不为空，且需要隐藏软键盘，则执行隐藏
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // v is non-null here because isShouldHideInput returns true only for a non-null
                // EditText.
                imm.hideSoftInputFromWindow(v!!.windowToken, 0)
            }
            //必不可少，否则所有的组件都不会有TouchEvent了
            return super.dispatchTouchEvent(ev)
        }
        // Other actions go to the window first and fall back to onTouchEvent when it does not
        // consume them.
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    /**
     * Returns true only when the touch lies strictly outside the EditText's window bounds.
     * Example: left 20, top 100, width 300, height 50 gives x 20..320 and y 100..150. A touch at
     * (200, 400) returns true, and one exactly at x 20 also counts as outside.
     */
    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width

            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        // 如果焦点不是EditText则忽略
        return false
    }
}
