/*
 * Binds each employee record to a row with name, id, shop name and an on or off state indicator
 * chosen from status.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.MineEmployeeListApi

class MineStaffSettingsAdapter : BaseQuickAdapter<MineEmployeeListApi.Bean.Record, BaseViewHolder>(R.layout.mine_staff_settings_item) {
    override fun convert(holder: BaseViewHolder, item: MineEmployeeListApi.Bean.Record) {
        // The catch ignores any exception from these calls, so a failure skips the visibility
        // toggling below and leaves the holder's earlier state showing.
        try {
            holder.setText(R.id.tv_staff_name,item?.userName)
            holder.setText(R.id.tv_staff_number,item?.userId.toString())
            holder.setText(R.id.tv_staff_shop,item?.shopName)
            // When status is true, tv_staff_state is shown and tv_staff_state_on is hidden. A
            // false status does the opposite.
            if (item!=null&&item.status){
                holder.setGone(R.id.tv_staff_state,false)
                holder.setGone(R.id.tv_staff_state_on,true)
            }else{
                holder.setGone(R.id.tv_staff_state,true)
                holder.setGone(R.id.tv_staff_state_on,false)
            }
        } catch (e: Exception) {
        }
    }
}
