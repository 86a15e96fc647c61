/*
 * Shows a bottom sheet summarizing a stock check from four strings given at construction and
 * collects a remark. Confirming passes the print flag and the remark text to OnSelectCallBack
 * without dismissing, so the caller decides when to close. The title bar's left button dismisses
 * the sheet, and dismissing hides the keyboard first.
 */
package com.sytatec.app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.core.BottomPopupView;
import com.sytatec.app.R;
import com.sytatec.app.ui.popup.StockSelectShopPopupView;

public class StockCheckPopupView extends BottomPopupView implements View.OnClickListener {
    private TitleBar titleBarTv;
    private LinearLayout llTop;
    private ShapeTextView tvSure;
    private TextView tvProfit;
    /**
     * Never changed after this initializer, so confirm always reports false.
     */
    private boolean isPrint=false;
    private String profitType;
    private String profitNum;
    private String profitMoney;
    private EditText etRemark;
    private TextView tvProfitNum;
    private TextView tvProfitType;
    private TextView tvTotalPrice;
    private String type;
    private StockSelectShopPopupView stockSelectShopPopupView;
    private String shopName;
    private String shopID;
    private OnSelectCallBack onSelectCallBack;

    /**
     * The strings map to views by position: profitType to tv_profit, profitNum to tv_profit_num,
     * type to tv_profit_type and profitMoney to tv_total_price.
     */
    public StockCheckPopupView(Context context,String profitType,String profitNum,String type,String profitMoney, OnSelectCallBack onSelectCallBack) {
        super(context);
        this.profitType=profitType;
        this.profitNum=profitNum;
        this.type=type;
        this.profitMoney=profitMoney;
        this.onSelectCallBack=onSelectCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llTop=findViewById(R.id.ll_top);
        titleBarTv=findViewById(R.id.titleBar_tv);
        tvSure=findViewById(R.id.tv_sure);
        tvProfit=findViewById(R.id.tv_profit);
        tvProfitNum=findViewById(R.id.tv_profit_num);
        tvProfitType=findViewById(R.id.tv_profit_type);
        tvTotalPrice=findViewById(R.id.tv_total_price);
        etRemark=findViewById(R.id.et_remark);
        tvSure.setOnClickListener(this);
        tvProfit.setText(profitType);
        tvProfitNum.setText(profitNum);
        tvProfitType.setText(type);
        tvTotalPrice.setText(profitMoney);
        // Only the left button acts; title and right clicks are ignored.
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
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sure:
                // The remark is read at the moment of the tap and may be empty.
                onSelectCallBack.onSelect(isPrint,etRemark.getText().toString());
                break;
        }
    }

    @Override
    protected void onDismiss() {
        // Hides the keyboard via llTop, a view in this popup, before the base dismiss handling
        // runs.
        KeyboardUtils.hideSoftInput(llTop);
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_stock_check;
    }

    /**
     * Receives the print flag and the remark when confirm is tapped.
     */
    public interface OnSelectCallBack {
        void onSelect(boolean isPrint, String remark);
    }
}
