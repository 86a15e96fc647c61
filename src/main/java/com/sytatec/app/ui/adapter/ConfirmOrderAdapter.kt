/*
 * Renders one confirm-order card per supplier. Each card shows the supplier name and total, a
 * nested goods list and an editable remark. Each bind builds a fresh ConfirmOrderOneAdapter for
 * the item's spus. The remark reaches item.remark through a chain: a layout listener sees the soft
 * keyboard close and clears the EditText's focus, and the focus listener then copies the text into
 * the item. Tapping the supplier name opens SupplierDetailActivity for that row's supplierId.
 */
package com.sytatec.app.ui.adapter

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.PlaceOrder2Api
import com.sytatec.app.ui.activity.ConfirmOrderActivity
import com.sytatec.app.ui.activity.SupplierDetailActivity

class ConfirmOrderAdapter(private val mActivity: ConfirmOrderActivity) :
    BaseQuickAdapter<PlaceOrder2Api.Items, BaseViewHolder>(R.layout.item_confirm_order),
    OnItemChildClickListener {
    /**
     * Starts false and becomes true on the first focus change of any remark field. Until then a
     * keyboard close clears no focus. Nothing here sets it back to false.
     */
    private var isShowSoft = false

    init {
        // Registers the supplier-name view so that taps on it reach onItemChildClick below.
        addChildClickViewIds(2131298728)
        setOnItemChildClickListener(this)

    }


    override fun convert(holder: BaseViewHolder, item: PlaceOrder2Api.Items) {
        try {
            holder
                .setText(2131298728, item?.supplierName)
                .setText(R.id.tv_item_Price, item?.totalAmount)
            val rvOne = holder.getView<RecyclerView>(R.id.rv_goods1)
            rvOne.layoutManager = LinearLayoutManager(context)
            // The nested adapter and layout manager are replaced on every bind, so the goods list
            // always matches the current item's spus.
            val adapter = ConfirmOrderOneAdapter(mActivity)
            rvOne.adapter = adapter
            adapter.setList(item?.spus)

            val edRemark = holder.getView<EditText>(R.id.ed_remark)
            // Restores the saved remark, since the EditText may be recycled from another row.
            edRemark.setText(item?.remark)

            //软键盘的状态
            if (edRemark.getTag(R.id.ed_remark) == null) {
                // Reads the visible window frame against the root view's height to judge whether
                // the keyboard is up.
                val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    val rootView = edRemark.rootView
                    val r = Rect()
                    rootView.getWindowVisibleDisplayFrame(r)
                    val screenHeight = rootView.rootView.height
                    // For example, with a 2000 px root and a frame from 0 to 2000, the difference
                    // is 0 and the keyboard counts as closed. With the frame bottom at 1200, the
                    // difference is 800 and the keyboard counts as open.
                    val heightDif = screenHeight - (r.bottom - r.top)
                    // A difference of 300 px or less is treated as no keyboard.
                    if (heightDif <= 300) {
                        // 键盘关闭了
                        if (isShowSoft) {
                            // Clearing focus fires the focus listener with hasFocus false, and
                            // that is what saves the remark text.
                            edRemark.clearFocus()
                        }
                    }
                }
                val attachListener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        v.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                    }
                }
                edRemark.addOnAttachStateChangeListener(attachListener)
                // If the view is already attached, the attach callback will not fire for the
                // current attachment, so the layout listener is added directly.
                if (edRemark.isAttachedToWindow) attachListener.onViewAttachedToWindow(edRemark)
                // Storing the attach listener as a tag means a recycled EditText gets these
                // listeners only once, however many times it is rebound.
                edRemark.setTag(R.id.ed_remark, attachListener)
            }

            // This listener is replaced on every bind, so it always writes into the item currently
            // shown in this row.
            edRemark.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    isShowSoft = true
                    if (!hasFocus) {
                        // The text is copied into the item only on focus loss, so typing alone
                        // does not update item.remark.
                        item?.remark = edRemark.text.toString()
                    }
                }
        } catch (e: Exception) {

        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            2131298728 -> {
                // Opens supplier details for the tapped row's supplierId.
                SupplierDetailActivity.start(context, data[position]?.supplierId)
            }
        }
    }

}
