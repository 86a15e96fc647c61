/*
 * Shows the line items of a stock document in a multi-layout list where every row uses one layout,
 * picked by an adapter-wide type and not by the item. setType chooses the document kind (10, 20,
 * 30, 40, 50 or 60); the delegate maps that kind to a layout, and convert fills that layout's
 * columns for the same kind. Types 20 and 40 share one layout. Rows alternate background colours,
 * and cost figures are masked as "****" when the stored stock permission is off.
 */
package com.sytatec.app.ui.adapter;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.sytatec.app.R;
import com.sytatec.app.http.api.StockDetailsApi;
import com.sytatec.app.other.PriceUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class StockPurchaseOrderDetailsAdapter extends BaseDelegateMultiAdapter<StockDetailsApi.Bean.InfoAppVOSBean, BaseViewHolder>{
    /**
     * The delegate and convert both read this value, so it should be set before rows are created;
     * changing it alone does not redraw rows that already exist.
     */
    private int type;

    public StockPurchaseOrderDetailsAdapter() {
        // Starts with no data; the multi-type delegate must be installed before any view holder is
        // created.
        super(null);
        setMultiTypeDelegate(new BaseMultiTypeDelegate<StockDetailsApi.Bean.InfoAppVOSBean>() {
            @Override
            public int getItemType(@NotNull List<? extends StockDetailsApi.Bean.InfoAppVOSBean> data, int position) {
                // Position and data are ignored, so every row gets the same type. An unlisted
                // value such as 70 falls back to layout 10, but convert's switch has no case for
                // 70, so those rows only get their background.
                switch (type) {
                    case 10:
                    case 20:
                    case 30:
                    case 40:
                    case 50:
                    case 60:
                        return type;
                    default:
                        return 10;
                }
            }
        });
        // Each value the delegate can return has a layout here; 20 and 40 point at the same
        // layout, so their columns share view ids.
        getMultiTypeDelegate().addItemType(30, R.layout.item_stock_details_restock_layout)
                .addItemType(50, R.layout.item_stock_details_check_layout)
                .addItemType(60, R.layout.item_stock_details_transfer_layout)
                .addItemType(10, R.layout.item_stock_details_out_stock_layout)
                .addItemType(20, R.layout.item_stock_details_wholesale_returns_layout)
                .addItemType(40, R.layout.item_stock_details_wholesale_returns_layout);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, StockDetailsApi.Bean.InfoAppVOSBean item) {
        // Any exception ends binding and is printed, so a row may show only the fields set before it.
        try {
            // Rows are striped by layout position: position 0 is white, position 1 is gray, and so
            // on.
            if (holder.getLayoutPosition() % 2 == 0) {
                holder.setBackgroundResource(R.id.ll_item, R.color.white);
            } else {
                holder.setBackgroundResource(R.id.ll_item, R.color.gray_f8f8f8);
            }
            // When no value has been stored under stock_permission, the default is true and costs
            // are shown in full; when it is false, the guarded fields below show "****".
            boolean isPermission = Hawk.get("stock_permission", true);
            switch (type) {
                case 10:
                    holder.setText(R.id.tv_hh, item.getBarCode());
                    holder.setText(R.id.tv_spm, item.getName());
                    // For type 10, only the cost price is masked; sale price, quantity, total and
                    // price are always shown.
                    holder.setText(R.id.tv_cb_price, isPermission ? PriceUtil.changeF2Y(item.getCostPrice()) : "****");
                    holder.setText(R.id.tv_yf, PriceUtil.changeF2Y(item.getSalePrice()));
                    holder.setText(R.id.tv_four, item.getChangeStock());
                    holder.setText(R.id.tv_five, "¥" + PriceUtil.changeF2Y(item.getTotalPrice()));
                    holder.setText(R.id.tv_six, PriceUtil.changeF2Y(item.getPrice()));
                    //设置批发价格
                    if ("3".equals(item.getAmtType())){
                        // The wholesale price is shown only when amtType is "3".
                        holder.setVisible(R.id.tv_pifa, true);
                        holder.setText(R.id.tv_pifa, PriceUtil.changeF2Y(item.getWholesalePrice()));
                    } else {
                        holder.setGone(R.id.tv_pifa, true);
                    }
                    break;
                case 20:
                    holder.setText(R.id.tv_hh, item.getBarCode());
                    holder.setText(R.id.tv_spm, item.getName());
                    // For type 20, the cost sits in tv_yf and the columns after it shift one place
                    // right compared with type 10.
                    holder.setText(R.id.tv_yf, isPermission ? PriceUtil.changeF2Y(item.getCostPrice()) : "****");
                    holder.setText(R.id.tv_four, PriceUtil.changeF2Y(item.getSalePrice()));
                    holder.setText(R.id.tv_five, item.getChangeStock());
                    holder.setText(R.id.tv_six, PriceUtil.changeF2Y(item.getTotalPrice()));
                    holder.setText(R.id.tv_seven, PriceUtil.changeF2Y(item.getPrice()));
                    //设置批发价格
                    if ("3".equals(item.getAmtType())){
                        holder.setVisible(R.id.tv_pifa2, true);
                        holder.setText(R.id.tv_pifa2, PriceUtil.changeF2Y(item.getWholesalePrice()));
                    } else {
                        holder.setGone(R.id.tv_pifa2, true);
                    }
                    break;
                // Type 40 fills the same columns as type 20 but never touches the wholesale price
                // view.
                case 40:
                    holder.setText(R.id.tv_hh, item.getBarCode());
                    holder.setText(R.id.tv_spm, item.getName());
                    holder.setText(R.id.tv_yf, isPermission ? PriceUtil.changeF2Y(item.getCostPrice()) : "****");
                    holder.setText(R.id.tv_four, PriceUtil.changeF2Y(item.getSalePrice()));
                    holder.setText(R.id.tv_five, item.getChangeStock());
                    holder.setText(R.id.tv_six, PriceUtil.changeF2Y(item.getTotalPrice()));
                    holder.setText(R.id.tv_seven, PriceUtil.changeF2Y(item.getPrice()));
                    break;
                // Stock-check rows show the stock after and before the check along with the price,
                // with no permission masking.
                case 50:
                    holder.setText(R.id.tv_hh, item.getBarCode());
                    holder.setText(R.id.tv_spm, item.getName());
                    holder.setText(R.id.tv_five, item.getAfterStock());
                    holder.setText(R.id.tv_six, item.getBeforeStock());
                    holder.setText(R.id.tv_yf, PriceUtil.changeF2Y(item.getPrice()));
                    break;
                case 30:
                    holder.setText(R.id.tv_hh, item.getBarCode());
                    holder.setText(R.id.tv_spm, item.getName());
                    holder.setText(R.id.tv_yf, isPermission ? PriceUtil.changeF2Y(item.getCostPrice()) : "****");
                    holder.setText(R.id.tv_four, PriceUtil.changeF2Y(item.getSalePrice()));
                    holder.setText(R.id.tv_five, item.getChangeStock());
                    // Type 30 is the only type that masks the line total as well as the cost.
                    holder.setText(R.id.tv_six, isPermission ? PriceUtil.changeF2Y(item.getTotalPrice()) : "****");
                    break;
                case 60:
                    holder.setText(R.id.tv_hh, item.getBarCode());
                    holder.setText(R.id.tv_spm, item.getName());
                    holder.setText(R.id.tv_yf, PriceUtil.changeF2Y(item.getPrice()));
                    holder.setText(R.id.tv_four, "无字段");
                    holder.setText(R.id.tv_five, item.getChangeStock());
                    holder.setText(R.id.tv_six, "¥" + PriceUtil.changeF2Y(item.getTotalPrice()));
                    break;
            }
        } catch (Exception e) {
            // Any binding error is printed and swallowed, so a single bad item does not stop the
            // rest of the list from binding.
            e.printStackTrace();
        }
    }
}
