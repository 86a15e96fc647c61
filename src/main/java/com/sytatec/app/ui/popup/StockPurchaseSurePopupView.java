/*
 * A bottom popup for confirming a stock purchase. It shows the title, piece count, total quantity
 * and total price given to the constructor, and it collects three inputs: a supplier from a nested
 * supplier picker, a settlement type from a radio group, and a free-text remark. When the user
 * confirms and a supplier name is showing, it passes the print flag, remark, supplier id and
 * settlement type to the caller's callback. Otherwise it shows the supplier field's hint as a
 * toast. Confirming does not close the popup, so closing is left to the callback.
 */
package com.sytatec.app.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRadioGroup;
import com.hjq.shape.view.ShapeRadioButton;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.sytatec.app.R;
import com.sytatec.app.http.api.InbentorySupplierApi;

public class StockPurchaseSurePopupView extends BottomPopupView implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{


    private ShapeTextView tvSure;
    private OnSelectCallBack onSelectCallBack;
    private TitleBar titleBarTv;
    private TextView tvTotalNum,tvPieceNum ,tvTotalPrice,tvSelectShop;
    private LinearLayout llSelectShop,llTop;
    private StockSelectSupplierPopupView stockSelectSupplierPopupView;
    private String shopID;
    private EditText etRemark;
    private boolean isPrint=false;//false不打印 true打印

    private String title, pieceNum, totalNum, totalPrice;
    private int settlementType = 0;//0=全款，1=欠款

    /**
     * The display strings are only stored here, because the views do not exist until onCreate
     * finds them and fills them in.
     */
    public StockPurchaseSurePopupView(@NonNull Context context, String title, String pieceNum, String totalNum, String totalPrice, OnSelectCallBack onSelectCallBack) {
        super(context);
        this.title = title;
        this.pieceNum = pieceNum;
        this.totalNum = totalNum;
        this.totalPrice = totalPrice;
        this.onSelectCallBack = onSelectCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llTop=findViewById(R.id.ll_top);
        titleBarTv = findViewById(R.id.title_bar_tv);
        tvSure = findViewById(R.id.tv_sure);
        tvTotalNum = findViewById(R.id.tv_total_num);
        tvPieceNum = findViewById(R.id.tv_piece_num);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        llSelectShop = findViewById(R.id.ll_select_shop);
        tvSelectShop = findViewById(R.id.tv_select_shop);
        etRemark = findViewById(R.id.et_remark);
        rgManner = findViewById(R.id.rg_manner);
        rbOne = findViewById(R.id.rb_one);
        rbTwo = findViewById(R.id.rb_two);
        // The title goes into the left text slot of the title bar, and tapping that slot closes
        // the popup.
        titleBarTv.setLeftTitle(title);
        tvPieceNum.setText(pieceNum);
        tvTotalNum.setText(totalNum);
        tvTotalPrice.setText(totalPrice);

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

        // Listeners are attached only after every findViewById above has run, so the handlers
        // never see an unassigned view field.
        addOnClick();
    }

    private void addOnClick() {
        tvSure.setOnClickListener(this);
        llSelectShop.setOnClickListener(this);
        rgManner.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Tapping the supplier row opens the supplier picker anchored to that row.
            case R.id.ll_select_shop://选择供应商
                showSelectShop(llSelectShop);
                break;
            case R.id.tv_sure:
                // The gate checks the visible supplier name, not shopID, but the picker callback
                // sets both together, so a non-empty name means shopID is set as well. Before any
                // pick, shopID is still null.
                if (!TextUtils.isEmpty(tvSelectShop.getText().toString())) {
                    // The popup stays open after this call, so the caller must dismiss it if
                    // needed.
                    onSelectCallBack.onSelect(isPrint,etRemark.getText().toString(), shopID,settlementType);
                } else {
                    ToastUtils.showShort(tvSelectShop.getHint().toString());
                }
                break;
        }
    }

    /**
     * These radio fields are declared down here but are assigned in onCreate with the other views.
     */
    private ShapeRadioGroup rgManner;
    @SuppressLint("NonConstantResourceId")
    private ShapeRadioButton rbOne, rbTwo;
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The argument is the id of the newly checked button. Any other id leaves settlementType
        // unchanged, and it starts at 0 until the user changes the selection.
        switch (i) {
            case R.id.rb_one:
                settlementType = 0;
                break;
            case R.id.rb_two:
                settlementType = 1;
                break;
        }
    }

    @Override
    protected void onDismiss() {
        // The keyboard is hidden through a view in this popup before dismissal continues, so the
        // keyboard opened by the remark field does not stay on screen.
        KeyboardUtils.hideSoftInput(llTop);
        super.onDismiss();
    }

    /////////////选择供应商--------------------------------
    private void showSelectShop(View view) {
        // The supplier picker is built once and then reused, so its loaded list and selection
        // carry over between openings. Its height is read from llTop only on the first opening.
        if (stockSelectSupplierPopupView == null) {
            stockSelectSupplierPopupView = (StockSelectSupplierPopupView) new XPopup.Builder(getContext())
                    .atView(view)
                    .popupHeight(llTop.getHeight())
                    .asCustom(new StockSelectSupplierPopupView(getContext(),true, new StockSelectSupplierPopupView.OnSelectCallBack() {
                        @Override
                        public void onSelect(InbentorySupplierApi.Bean bean) {
                            tvSelectShop.setText(bean.getSupplierName());
                            // The numeric supplier id is turned into a string by concatenation,
                            // for example id 15 becomes "15".
                            shopID = "" + bean.getId();
                        }
                    }));
        }
        stockSelectSupplierPopupView.show();
    }

    //////////////interface--------------------------------
    public interface OnSelectCallBack {
        void onSelect(boolean isPrint,String remark,String shopID,int settlementType);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_stock_purchase_sure;
    }

}
