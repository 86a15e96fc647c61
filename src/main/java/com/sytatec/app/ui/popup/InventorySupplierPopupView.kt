/*
 * Shows a centered popup that loads suppliers from InbentorySupplierApi into a single-choice list
 * and returns the chosen supplier's name and id through OnSelectCallBack. onCreate first sets up
 * the RecyclerView and adapter and registers the item click. That click keeps exactly one Bean
 * selected and records its name and id in supplierName and supplierID. onCreate then starts the
 * request and wires the buttons. Confirm reports and dismisses only once a non-empty name has been
 * recorded; otherwise it shows a toast. The request callback casts context to OnHttpListener, so
 * the popup must be built with a context that implements it.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.InbentorySupplierApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.InventorySupplierAdapter

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

class InventorySupplierPopupView(context: Context,private  val onSelectCallBack: OnSelectCallBack): CenterPopupView(context) {

     private val tvTitle: TextView by lazy {
         findViewById<TextView>(R.id.tvTitle)
     }
     private val llClose: LinearLayout by lazy {
         findViewById<LinearLayout>(R.id.ll_close)
     }
     private val rvView: RecyclerView by lazy {
         findViewById<RecyclerView>(R.id.rvView)
     }
    private val spCancle: ShapeTextView by lazy {
        findViewById<ShapeTextView>(R.id.spCancle)
    }
    private val spSure: ShapeTextView by lazy {
        findViewById<ShapeTextView>(R.id.spSure)
    }
    private var inventorySupplierAdapter : InventorySupplierAdapter? = null


     override fun onCreate() {
         super.onCreate()
         rvView.layoutManager =
             LinearLayoutManager(context)
         inventorySupplierAdapter = InventorySupplierAdapter()
         rvView.adapter = inventorySupplierAdapter

         // Clearing isSelect on every item before setting the tapped one leaves a single
         // selection. For example, tapping position 2 after position 0 unsets 0 and sets 2.
         // notifyDataSetChanged then redraws all rows so the old highlight disappears.
         inventorySupplierAdapter?.setOnItemClickListener { adapter, view, position ->
             for(item in adapter.data){
                 (item as InbentorySupplierApi.Bean).isSelect = false
             }
             (adapter.data[position] as InbentorySupplierApi.Bean).isSelect = true
             supplierName = (adapter.data[position] as InbentorySupplierApi.Bean).supplierName
             // The id is stored as a string next to the name, and both are handed to the callback
             // together on confirm.
             supplierID = (adapter.data[position] as InbentorySupplierApi.Bean).id.toString()
             inventorySupplierAdapter?.notifyDataSetChanged()
         }
         initSupplierList()
         addOnClick()

     }

     /**
      * 初始化供应商列表
      */
    private fun initSupplierList(){
        EasyHttp.post(this)
            .api(InbentorySupplierApi())
            .request(object : HttpCallback<HttpData<List<InbentorySupplierApi.Bean>>>(context as OnHttpListener<*>){

                override fun onStart(call: Call) {

                }

                override fun onEnd(call: Call) {
                    // onEnd runs after both success and failure, so an empty or failed load shows
                    // the no_data layout instead of a blank list.
                    inventorySupplierAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<List<InbentorySupplierApi.Bean>>) {
                    // setList replaces the adapter contents with the response list.
                    inventorySupplierAdapter?.setList(data.getData()
                    )
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

            })
     }

    /**
     * Both stay null until an item is tapped and are never reset, so the last tap stays in effect
     * for the popup's lifetime.
     */
    private var supplierName: String? = null
    private var supplierID: String? = null
    private fun addOnClick() {
        llClose.onClick {
            dismiss()
        }
        spCancle.onClick {
            dismiss()
        }
        spSure.onClick {
            when {
                // Selection is judged by the name alone. A tapped supplier with an empty name
                // counts as unselected and leads to the "Please select a supplier" toast.
                !supplierName.isNullOrEmpty() -> {
                    onSelectCallBack.onSelect(supplierName,supplierID)
                    dismiss()
                }
                else -> {
                    ToastUtils.show("请选择供应商")
                }
            }
        }
    }

     override fun onShow() {
         super.onShow()
     }

     override fun getImplLayoutId(): Int = R.layout.popup_intentory_supplier


     /**
      * The parameters are nullable, although onSelect is only reached after the name has passed
      * the non-empty check.
      */
     interface  OnSelectCallBack{
         fun onSelect(name:String?,id:String?)
     }

}
