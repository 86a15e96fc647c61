package com.sytatec.app.ui.dialog

import android.app.Activity
import android.content.Context
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.hjq.base.BaseDialog

/**
 * Region picker: province, city and district wheels, opened on the province and city set
 * beforehand. Confirming hands the three names to the listener (a level without a choice gives
 * ""). The wheels and their data are those of the wheel-picker library's AddressPicker.
 */
class AddressDialog {

    class Builder(private val context: Context) {

        private var province: String? = null
        private var city: String? = null
        private var area: String? = null
        private var title: CharSequence = "请选择地区"
        private var listener: OnListener? = null

        fun setTitle(title: CharSequence): Builder = apply { this.title = title }

        /** The province selected when the picker opens. */
        fun setProvince(province: String?): Builder = apply { this.province = province }

        /** The city selected when the picker opens. */
        fun setCity(city: String?): Builder = apply { this.city = city }

        fun setArea(area: String?): Builder = apply { this.area = area }

        fun setListener(listener: OnListener?): Builder = apply { this.listener = listener }

        /** Shows the picker; it needs an Activity to show in, otherwise nothing opens. */
        fun show(): Builder = apply {
            val activity = context as? Activity ?: return@apply
            if (activity.isFinishing || activity.isDestroyed) {
                return@apply
            }
            val picker = AddressPicker(activity)
            picker.setTitle(title)
            picker.setDefaultValue(province.orEmpty(), city.orEmpty(), area.orEmpty())
            picker.setOnAddressPickedListener { p, c, a ->
                listener?.onSelected(null, p?.name.orEmpty(), c?.name.orEmpty(), a?.name.orEmpty())
            }
            picker.setOnCancelListener { listener?.onCancel(null) }
            picker.show()
        }
    }

    interface OnListener {

        /** The picker is not a BaseDialog, so dialog is null. */
        fun onSelected(dialog: BaseDialog?, province: String, city: String, area: String)

        fun onCancel(dialog: BaseDialog?) {}
    }
}
