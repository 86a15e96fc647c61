/*
 * Centered dialog for picking one shop from a StateSelectBean list and confirming it. Construction
 * may drop a leading entry, and onCreate preselects the first remaining one. Tapping the name row
 * opens GoodsPartPopupView over that row; its choice updates tv_shopName and shopId, which confirm
 * later sends through OnSelectCallBack.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.http.model.StateSelectBean
import org.jetbrains.anko.sdk27.coroutines.onClick

class GoodsRukuPopupView(context: Context , lists : ArrayList<StateSelectBean>?  ) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_goods_ruku
    }

    private val iv_close by lazy<ImageView?> { findViewById<ImageView>(R.id.iv_close) }
     val tv_shopName by lazy<TextView?> { findViewById<TextView>(R.id.tv_shopName) }
    /**
     * Holds the status of the shop currently shown; it is public, so callers can read it.
     */
    var shopId :String? = null
    private val ll_name by lazy<ShapeLinearLayout?> { findViewById(R.id.ll_name)}
    private val sb_cancel  by lazy<ShapeButton?>{ findViewById<ShapeButton>(R.id.sb_cancel) }
    private val sb_confirm by lazy<ShapeButton?> { findViewById<ShapeButton>(R.id.sb_confirm) }



    private var list : ArrayList<StateSelectBean>?

    private var partPopupView: GoodsPartPopupView? = null
    private var onSelectCallBack: OnSelectCallBack? = null

    /**
     * Requires a non-null, non-empty list, or the !! and index 0 throw. list and lists are the
     * same object, so removing the 全部门店 entry also changes the caller's list.
     */
    init {
        list = lists
        if (lists!![0].title.contains("全部门店")){
            list!!.removeAt(0)
        }
    }

    interface OnSelectCallBack {
        fun onChange(title: String? , id :String?)
    }

    /**
     * 请使用接口 中的onChange方法
     */
    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack?) {
        this.onSelectCallBack = onSelectCallBack
    }



    override fun onCreate() {
        super.onCreate()
        // Throws if that removal left the list empty.
        tv_shopName?.text = list!![0].title
        shopId = list!![0].status

        iv_close?.onClick {
            dismiss()
        }
        ll_name?.onClick {
            // Built once, on the first tap, and reused, so later taps reopen the same drop-down
            // over the same list.
            if (partPopupView == null) {
                partPopupView = XPopup.Builder(context)
                        .atView(ll_name)
                        .offsetX(28)
                        .hasShadowBg(false)
                        .asCustom(GoodsPartPopupView(context,list)) as GoodsPartPopupView
                partPopupView!!.OnSelectCallBack(object : GoodsPartPopupView.OnSelectCallBack {
                    override fun onChange(title: String?, id: String?) {
                        tv_shopName?.text = title
                        shopId = id
                    }
                })

            }
            partPopupView!!.show()
        }



        sb_cancel?.onClick {
            dismiss()
        }

        // Sends an empty title with the chosen id and does not dismiss this dialog itself.
        sb_confirm?.onClick {
            onSelectCallBack?.onChange("",shopId)
        }


    }


}
