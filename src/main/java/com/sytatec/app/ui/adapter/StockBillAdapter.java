/*
 * Binds stock operation records to bill rows showing the order number, time, a wholesaler line, a
 * status label and a summary of counts and money. The label and the way the summary is split
 * across tv_profit_loss_num and tv_profit_loss are chosen by the record's numeric type. Type 50
 * shows a net gain or loss instead of totals. The record's state flag decides both whether the
 * action buttons are hidden and whether the wholesaler line shows. Any exception during binding is
 * logged, and the row keeps whatever was set before it.
 */
package com.sytatec.app.ui.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;
import com.sytatec.app.http.api.StockOperateListApi;
import com.sytatec.app.other.PriceUtil;

/**
 * 进销存-账单adapter
 */
public final class StockBillAdapter extends BaseQuickAdapter<StockOperateListApi.Bean.Record, BaseViewHolder>{

    public StockBillAdapter() {
        super(R.layout.item_stock_operate_list);
        // iv_edit and iv_delete are the only views that forward taps to the child click listener.
        addChildClickViewIds(R.id.iv_edit);
        addChildClickViewIds(R.id.iv_delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, StockOperateListApi.Bean.Record item) {
        try {
            holder.setText(R.id.tv_time, item.getStockOrderNo());
            holder.setText(R.id.tv_order_id, item.getCreateTime());
            holder.setText(R.id.tv_kc_supplier, "批发商：" + item.getObjectName());
            // setGone with true hides the view, so a record whose state is true has its edit and
            // delete buttons hidden, while the branches below show its wholesaler line.
            holder.setGone(R.id.ll_action_buttons,item.getState());
            // The status colour is reset to black on every bind because type 31 turns it red, and
            // a recycled holder would otherwise keep that red on other types.
            holder.setTextColor(R.id.tv_status,getContext().getResources().getColor(R.color.black_333333));
            switch (item.getType()) {
                case 10:
                    // Types 10, 30/31 and 60 put the whole summary into tv_profit_loss and hide
                    // the count view; for example, moldSum 3 and numSum 12 give "共3款12件，合计￥"
                    // followed by the changeF2Y result of priceTotal.
                    holder.setGone(R.id.tv_profit_loss_num, true);
                    holder.setText(R.id.tv_status, "批发出库");
                    holder.setText(R.id.tv_profit_loss, "共" + item.getMoldSum() + "款" +  item.getNumSum() + "件，合计￥" + PriceUtil.changeF2Y(item.getPriceTotal() + ""));
                    holder.setTextColorRes(R.id.tv_profit_loss, R.color.blue_1F9EFF);
                    if (item.getState()) {
                        holder.setVisible(R.id.tv_kc_supplier, true);
                    } else {
                        holder.setGone(R.id.tv_kc_supplier, true);
                    }
                    break;
                case 20:
                    // Types 20 and 40 split the summary instead, with the counts in
                    // tv_profit_loss_num and the total in tv_profit_loss, both coloured blue.
                    holder.setVisible(R.id.tv_profit_loss_num,true);
                    holder.setText(R.id.tv_status, "批发退货");
                    holder.setText(R.id.tv_profit_loss_num,"共" + item.getMoldSum() + "款" + item.getNumSum() + "件，");
                    holder.setText(R.id.tv_profit_loss, "合计￥" + PriceUtil.changeF2Y(item.getPriceTotal() + ""));
                    holder.setTextColorRes(R.id.tv_profit_loss_num, R.color.blue_1F9EFF);
                    holder.setTextColorRes(R.id.tv_profit_loss, R.color.blue_1F9EFF);
                    if (item.getState()) {
                        holder.setVisible(R.id.tv_kc_supplier, true);
                    } else {
                        holder.setGone(R.id.tv_kc_supplier, true);
                    }
                    break;
                case 30:
                case 31:
                    holder.setGone(R.id.tv_profit_loss_num, true);
                    holder.setText(R.id.tv_status, "采购入库");
                    holder.setText(R.id.tv_profit_loss, "共" + item.getMoldSum() + "款" + item.getNumSum() + "件，合计￥" + PriceUtil.changeF2Y(item.getPriceTotal() + ""));
                    holder.setTextColorRes(R.id.tv_profit_loss, R.color.blue_1F9EFF);
                    if (item.getState()) {
                        holder.setVisible(R.id.tv_kc_supplier, true);
                    } else {
                        holder.setGone(R.id.tv_kc_supplier, true);
                    }
                    // Type 31 reuses all of type 30's binding and then overrides only the label
                    // text and its colour.
                    if (item.getType() == 31) {
                        holder.setText(R.id.tv_status, "供应链入库单");
                        holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.color_ff2f1f));
                    }
                    break;
                case 40:
                    holder.setVisible(R.id.tv_profit_loss_num,true);
                    holder.setText(R.id.tv_status, "采购退货");
                    holder.setText(R.id.tv_profit_loss_num,"共" + item.getMoldSum() + "款" + item.getNumSum() + "件，");
                    holder.setText(R.id.tv_profit_loss, "合计￥" + PriceUtil.changeF2Y(item.getPriceTotal() + ""));
                    holder.setTextColorRes(R.id.tv_profit_loss_num, R.color.blue_1F9EFF);
                    holder.setTextColorRes(R.id.tv_profit_loss, R.color.blue_1F9EFF);
                    if (item.getState()) {
                        holder.setVisible(R.id.tv_kc_supplier, true);
                    } else {
                        holder.setGone(R.id.tv_kc_supplier, true);
                    }
                    break;
                case 50:
                    holder.setVisible(R.id.tv_profit_loss_num, true);
                    holder.setText(R.id.tv_status, "盘点");
                    holder.setGone(R.id.tv_kc_supplier, true);
                    // Net quantity is profitNumSum plus lossNumSum; for example, 4 plus -6 gives
                    // -2, shown in red as "亏2件，". A sum of 0 falls to the neutral "盈亏0件，" text.
                    if (item.getProfitNumSum() + item.getLossNumSum() < 0) {
                        holder.setText(R.id.tv_profit_loss_num, "亏" + Math.abs(item.getProfitNumSum() + item.getLossNumSum()) + "件，");
                        holder.setTextColorRes(R.id.tv_profit_loss_num, R.color.red_F04730);
                    } else if (item.getProfitNumSum() + item.getLossNumSum() > 0) {
                        holder.setText(R.id.tv_profit_loss_num, "盈" + (item.getProfitNumSum() + item.getLossNumSum()) + "件，");
                        holder.setTextColorRes(R.id.tv_profit_loss_num, R.color.blue_1F9EFF);
                    } else {
                        holder.setText(R.id.tv_profit_loss_num, "盈亏0件，");
                        holder.setTextColorRes(R.id.tv_profit_loss_num, R.color.blue_1F9EFF);
                    }
                    // Money follows the same sign rule, but the absolute value is what goes to
                    // changeF2Y, so the sign is carried only by the 亏 or 盈 prefix and by the red
                    // or blue colour.
                    if (item.getProfitTotalSum() + item.getLossTotalSum() < 0) {
                        holder.setText(R.id.tv_profit_loss, "亏￥" + PriceUtil.changeF2Y(Math.abs(item.getProfitTotalSum() + item.getLossTotalSum()) + ""));
                        holder.setTextColorRes(R.id.tv_profit_loss, R.color.red_F04730);
                    } else if (item.getProfitTotalSum() + item.getLossTotalSum() > 0) {
                        holder.setText(R.id.tv_profit_loss, "盈￥" + PriceUtil.changeF2Y((item.getProfitTotalSum() + item.getLossTotalSum()) + ""));
                        holder.setTextColorRes(R.id.tv_profit_loss, R.color.blue_1F9EFF);
                    } else {
                        holder.setText(R.id.tv_profit_loss, "盈亏¥0.00");
                        holder.setTextColorRes(R.id.tv_profit_loss, R.color.blue_1F9EFF);
                    }
                    break;
                case 60:
                    holder.setGone(R.id.tv_profit_loss_num, true);
                    holder.setText(R.id.tv_status, "调货");
                    holder.setText(R.id.tv_profit_loss, "共" + item.getMoldSum() + "款" + item.getNumSum() + "件，合计￥" + PriceUtil.changeF2Y(item.getPriceTotal() + ""));
                    holder.setTextColorRes(R.id.tv_profit_loss, R.color.blue_1F9EFF);
                    holder.setGone(R.id.tv_kc_supplier, true);
                default:
                    break;
            }
        } catch (Exception e) {
            // Errors are logged with the tag "convert: " and not rethrown, so one bad record does
            // not stop the list from binding.
            Log.e("convert: ",e.toString());
        }
    }

}
