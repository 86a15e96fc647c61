/*
 * Shows a full-screen form where the user sets the counted quantity for one inventory record. The
 * form works on the object returned by recordsBean.clone() and returns that object through
 * OnSelectCallBack when tv_sure is tapped. The quantity can change through the minus and plus
 * buttons or by typing. Each change reruns calculateChange, which stores the difference (counted
 * minus stock) and difference times cost price back on the record and colours the result. The cost
 * price is shown as **** when the Hawk flag "stock_permission" is false; the flag defaults to true
 * when it is unset.
 */
package com.sytatec.app.ui.popup;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.orhanobut.hawk.Hawk;
import com.sytatec.app.R;
import com.sytatec.app.http.api.InbentoryInquiryApi;
import com.sytatec.app.other.AmountFilter;

import java.math.BigDecimal;

public class StockCheckMorePopupView extends FullScreenPopupView implements View.OnFocusChangeListener , View.OnClickListener {
    private TitleBar titleBarTv;
    private ShapeTextView tvSure;
    private String title;
    /**
     * Working copy whose number, total and profitLoss are updated in place and later handed to the
     * callback.
     */
    private InbentoryInquiryApi.Bean.RecordsBean recordsBean;

    private TextView tvGoodsName;
    private TextView tvGoodsOn;
    private TextView tvRestockPrice;
    private TextView tvCostPrice;
    private TextView tvSalePrice;
    private TextView tvDisPrice;
    private TextView tvStock;
    private TextView tvMinus;
    private EditText etNume;
    private TextView tvAdd;
    private TextView tvProfitLossNumber;
    private TextView tvProfitLossPrice;


    private OnSelectCallBack onSelectCallBack;
    private boolean isSelsct = false;
    private View viewTop;

    public StockCheckMorePopupView(Context context, String title, InbentoryInquiryApi.Bean.RecordsBean recordsBean, OnSelectCallBack onSelectCallBack) {
        super(context);
        this.title = title;
        // A null record throws NullPointerException here, before the popup is shown.
        this.recordsBean = recordsBean.clone();
        this.onSelectCallBack = onSelectCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.stock_check_more_dialog;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        titleBarTv = findViewById(R.id.titleBarTv);
        viewTop = findViewById(R.id.view_top);
        tvSure = findViewById(R.id.tv_sure);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsOn = findViewById(R.id.tv_goods_on);
        tvRestockPrice = findViewById(R.id.tv_restock_price);
        tvCostPrice = findViewById(R.id.tv_cost_price);
        tvSalePrice = findViewById(R.id.tv_sale_price);
        tvDisPrice = findViewById(R.id.tv_dis_price);
        tvStock = findViewById(R.id.tv_stock);
        tvMinus = findViewById(R.id.tv_minus);
        etNume = findViewById(R.id.et_nume);
        tvAdd = findViewById(R.id.tv_add);
        tvProfitLossNumber = findViewById(R.id.tv_profit_loss_number);
        tvProfitLossPrice = findViewById(R.id.tv_profit_loss_price);
        titleBarTv.setLeftTitle(title);
        addClick();
        // Any exception while filling the views is only printed, so the remaining fields and the
        // first calculation are skipped; the listeners below are still attached.
        try {
            // The flag only masks the cost price on screen; calculateChange still reads the real
            // cost price, so the profit/loss amount is shown either way.
            boolean state=Hawk.get("stock_permission",true);
            tvGoodsName.setText(recordsBean.getName());
            tvGoodsOn.setText(recordsBean.getBarCode());
            tvStock.setText(recordsBean.getStock());
            tvCostPrice.setText(state?recordsBean.getCostPrice():"****");
            tvSalePrice.setText(recordsBean.getSalePrice());
            tvDisPrice.setText(recordsBean.getDiscountPrice());
            // No text watcher is attached yet at this point, so this setText does not recalculate;
            // the explicit call on the next line does.
            etNume.setText(""+recordsBean.getNumber());
        calculateChange();
    }catch (Exception e){
            e.printStackTrace();
        }

        viewTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count stops at zero: with 1 it goes to 0, and with 0 a toast appears and
                // nothing changes.
                if (recordsBean.getNumber() <= 0) {
                    ToastUtils.show("数量不能为负");
                    return;
                }
                recordsBean.setNumber(recordsBean.getNumber() - 1);
                // This setText also fires the watcher, which reparses the same number and
                // recalculates, so the following call repeats that work with the same result.
                etNume.setText(""+recordsBean.getNumber());
                calculateChange();
            }
        });

        tvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recordsBean.setNumber(recordsBean.getNumber() + 1);
                etNume.setText(""+recordsBean.getNumber());
                calculateChange();
            }
        });

        // Attached after the initial setText so that only later edits go through the
        // parse-and-recalculate path.
        editSetOnFocusChangeListener(etNume, 1);
        etNume.setFilters(new InputFilter[]{new AmountFilter(etNume)});
    }

    @Override
    protected void onShow() {
        super.onShow();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    private void setKeybord() {
        etNume.setOnFocusChangeListener(this);
        etNume.setShowSoftInputOnFocus(false);
    }

    /**
     * With stock "10", number 8 and cost "3.50", diTotal is -2 and profitLoss is "-7.00". The
     * quantity label shows the minus sign replaced by 亏, followed by 2, in red, and the price
     * label shows "¥-7.00". With number 12 the result is 盈2 and "¥7.00" in blue. Equal values show
     * "0" in dark text.
     */
    private void calculateChange() {
        try {
            BigDecimal diRestockPrice = new BigDecimal(recordsBean.getStock());
            BigDecimal diTotal = new BigDecimal(recordsBean.getNumber()).subtract(diRestockPrice);
            recordsBean.setTotal("" + diTotal);
            BigDecimal diProfitLoss = diTotal.multiply(new BigDecimal(recordsBean.getCostPrice()));

            recordsBean.setProfitLoss("" + diProfitLoss);
            String typeStr="";
            // Non-numeric or null stock or cost throws, and ends in the catch block.
            if (diTotal.signum()<0){
                typeStr=recordsBean.getTotal().replace("-","亏");
                tvProfitLossNumber.setTextColor(getResources().getColor(R.color.red_F04730));
                tvProfitLossPrice.setTextColor(getResources().getColor(R.color.red_F04730));
            }
            else if (diTotal.signum()>0){
                typeStr="盈"+recordsBean.getTotal();
                tvProfitLossNumber.setTextColor(getResources().getColor(R.color.blue_1F9EFF));
                tvProfitLossPrice.setTextColor(getResources().getColor(R.color.blue_1F9EFF));
            }
            else {
                tvProfitLossNumber.setTextColor(getResources().getColor(R.color.black_333333));
                tvProfitLossPrice.setTextColor(getResources().getColor(R.color.black_333333));
                typeStr="0";
            }
            tvProfitLossNumber.setText(typeStr);
            tvProfitLossPrice.setText("¥"+recordsBean.getProfitLoss());
        } catch (Exception e) {
            // On a parse failure the record is reset to zero totals, so the callback never
            // receives stale results from an earlier calculation.
            recordsBean.setTotal("0");
            recordsBean.setProfitLoss("0.00");
            tvProfitLossNumber.setTextColor(getResources().getColor(R.color.black_333333));
            tvProfitLossPrice.setTextColor(getResources().getColor(R.color.black_333333));
            tvProfitLossNumber.setText("0");
            tvProfitLossPrice.setText("¥0.00");
        }
    }


    private void editSetOnFocusChangeListener(EditText editText, int type) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (type == 1) {
                    try {
                        // Empty or non-numeric text throws NumberFormatException and is only
                        // printed. The number keeps its previous value and the labels are not
                        // recalculated; for example, clearing the field leaves the old count in
                        // place.
                        recordsBean.setNumber(Integer.parseInt(s.toString()));
                        calculateChange();
                    } catch (NumberFormatException E) {
                        E.printStackTrace();
                    }
                }
            }
        });
    }


    private void addClick() {
        titleBarTv.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                dismiss();
            }

            @Override
            public void onTitleClick(TitleBar titleBar) {

            }

            @Override
            public void onRightClick(TitleBar titleBar) {
            }
        });

            tvSure.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Passes the working copy with the latest number, total and profitLoss; the popup
                // then closes.
                onSelectCallBack.onSelect(recordsBean);
                dismiss();
                break;
        }
    }

    public interface OnSelectCallBack {
        void onSelect(InbentoryInquiryApi.Bean.RecordsBean recordsBean);
    }

}
