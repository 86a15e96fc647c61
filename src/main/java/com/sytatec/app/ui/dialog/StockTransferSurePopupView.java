/*
 * Bottom sheet that confirms a stock transfer. It shows the piece count, total quantity and total
 * price given to the constructor, lets the user pick a destination shop in a nested picker popup,
 * and passes the remark and chosen shop id to the caller's callback. The picker's callback writes
 * shopName and shopID and fills the shop row's text. The confirm button then reads that text to
 * decide whether a shop has been chosen.
 */
package com.sytatec.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.sytatec.app.R;
import com.sytatec.app.ui.popup.StockSelectShopPopupView;

public class StockTransferSurePopupView extends BottomPopupView implements View.OnClickListener {
    private LinearLayout llTop;
    private LinearLayout llSelectShop;
    private TextView tvSelectShop;
    private TextView tvTotalNum;
    private TextView tvPieceNum;
    private TextView tvTotalPrice;
    private ShapeTextView tvSure;
    private EditText etRemark;
    private TitleBar titleBarTv;

    private OnSelectCallBack onSelectCallBack;
    private String pieceNum;
    private String totalNum;
    private String totalPrice;
    private boolean isPrint = false;
    private StockSelectShopPopupView stockSelectShopPopupView;
    /**
     * These are set only by the picker's callback, so shopID stays null until a shop is picked; it
     * is the id the confirm callback receives.
     */
    private String shopName;
    private String shopID;

    public StockTransferSurePopupView(@NonNull Context context, String pieceNum,String totalNum,String totalPrice,OnSelectCallBack onSelectCallBack) {
        super(context);
        this.pieceNum = pieceNum;
        this.totalNum = totalNum;
        this.totalPrice = totalPrice;
        this.onSelectCallBack = onSelectCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llTop = findViewById(R.id.ll_top);
        titleBarTv = findViewById(R.id.title_bar_tv);
        tvSure = findViewById(R.id.tv_sure);
        tvTotalNum = findViewById(R.id.tv_total_num);
        tvPieceNum = findViewById(R.id.tv_piece_num);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        llSelectShop = findViewById(R.id.ll_select_shop);
        tvSelectShop = findViewById(R.id.tv_select_shop);
        etRemark = findViewById(R.id.et_remark);

        // The strings are shown exactly as given, so any number formatting is up to the caller.
        tvPieceNum.setText(pieceNum);
        tvTotalNum.setText(totalNum);
        tvTotalPrice.setText(totalPrice);
        addOnclick();
    }

    private void addOnclick() {
        tvSure.setOnClickListener(this);
        llSelectShop.setOnClickListener(this);

        titleBarTv.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                OnTitleBarListener.super.onLeftClick(titleBar);
                // The title bar's back arrow closes the sheet without calling the callback.
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_stock_transfer_sure;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.ll_select_shop:
                showSelectShop(llSelectShop);
                break;
            case R.id.tv_sure:
                // A shop counts as chosen when the shop row shows non-empty text, not when shopID
                // is set, so a picked shop whose name is empty is rejected.
                if (!TextUtils.isEmpty(tvSelectShop.getText().toString())){

                    // The sheet stays open after confirming; closing it is left to the callback.
                    onSelectCallBack.onSelect(isPrint, etRemark.getText().toString(),shopID);
                }else {

                    // The row's hint doubles as the prompt, so the toast uses the layout's own
                    // wording.
                    ToastUtils.showShort(tvSelectShop.getHint().toString());
                }
                break;
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        // Hides the soft keyboard that the remark field may have opened before the sheet is torn
        // down.
        KeyboardUtils.hideSoftInput(llTop);
        super.onDismiss();
    }


    private void showSelectShop(View view) {
        // The picker is created once and then reused, so its height is read from llTop only on the
        // first tap and later size changes are not picked up.
        if (stockSelectShopPopupView == null) {
            stockSelectShopPopupView = (StockSelectShopPopupView) new XPopup.Builder(getContext())
                    .atView(view)
                    .popupHeight(llTop.getHeight())
                    .asCustom(new StockSelectShopPopupView(getContext(), new StockSelectShopPopupView.OnSelectCallBack() {
                        @Override
                        public void onSelect(String shopName,String shopId) {
                            StockTransferSurePopupView.this.shopName=shopName;
                            StockTransferSurePopupView.this.shopID=shopId;
                            // Showing the name in the row is what lets the confirm check pass.
                            tvSelectShop.setText(StockTransferSurePopupView.this.shopName);
                        }
                    }));
        }

        stockSelectShopPopupView.show();
    }

    public interface OnSelectCallBack {
        void onSelect(boolean isPrint, String remark,String shopId);
    }
}
