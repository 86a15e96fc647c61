/*
 * Shows a bottom sheet that confirms a wholesale client order, displaying a title, piece count,
 * total count and total price supplied by the caller. The user picks a client through a nested
 * StockSelectClientPopupView anchored to the shop row, picks a settlement method from a radio
 * group and may type a remark. On confirm the print flag, remark, client id and settlement type go
 * to OnSelectCallBack, but only once a client has been picked. The sheet does not close itself on
 * confirm, so the caller decides when to dismiss it.
 */
package com.sytatec.app.ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.sytatec.app.http.api.InbentoryClientApi;

public class StockClientSurePopupView extends BottomPopupView implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
    private LinearLayout llTop;
    private TitleBar titleBarTv;
    private ShapeTextView tvSure;
    private TextView tvTotalNum;
    private TextView tvPieceNum;
    private TextView tvTotalPrice;
    private LinearLayout llSelectShop;
    private TextView tvSelectShop;
    private String title;
    private String totalNum;
    private String pieceNum;
    private String totalPrice;

    private OnSelectCallBack onSelectCallBack;
    private EditText etRemark;
    private boolean isPrint=false;
    private ShapeRadioGroup rgManner;
    private ShapeRadioButton rbOne;
    private ShapeRadioButton rbTwo;
    /**
     * Settlement method sent to the callback: 0 for rb_one (also the default before any change)
     * and 1 for rb_two.
     */
    private int settlementType=0;
    /**
     * Set only by the nested client popup's callback, so it stays null until a client is picked.
     */
    private String shopID;

    /**
     * The arguments come in the order title, pieceNum, totalNum, totalPrice, and each is shown as
     * given in its own label.
     */
    public StockClientSurePopupView(Context context, String title, String pieceNum, String totalNum, String totalPrice, OnSelectCallBack onSelectCallBack) {
        super(context);
        this.title = title;
        this.pieceNum=pieceNum;
        this.totalNum = totalNum;
        this.totalPrice = totalPrice;
        this.onSelectCallBack = onSelectCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_stock_client_sure;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llTop = findViewById(R.id.ll_top);
        titleBarTv = findViewById(R.id.titleBarTv);
        tvSure = findViewById(R.id.tv_sure);
        tvTotalNum = findViewById(R.id.tv_total_num);
        tvPieceNum = findViewById(R.id.tv_piece_num);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        llSelectShop = findViewById(R.id.ll_select_shop);
        tvSelectShop = findViewById(R.id.tv_select_shop);
        etRemark = findViewById(R.id.et_remark);
        rgManner = findViewById(R.id.rg_manner);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_shop:
                showSelectShop(llSelectShop);
                break;
            case R.id.tv_sure:
                // A client counts as picked when tv_select_shop has text, which the nested popup's
                // callback sets together with shopID.
                if(!TextUtils.isEmpty(tvSelectShop.getText().toString())){
                    // The popup stays open after this call.
                    onSelectCallBack.onSelect(isPrint,etRemark.getText().toString(),shopID,settlementType);
                }else {
                    ToastUtils.showShort("请选择批发客户");
                }

                break;

        }
    }

    public interface OnSelectCallBack {
        void onSelect(boolean print,String remark,String shopID,int type);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves settlementType unchanged.
        switch (checkedId){
            case R.id.rb_one:
                settlementType=0;
                break;
            case R.id.rb_two:
                settlementType=1;
                break;
        }
    }

    @Override
    protected void onDismiss() {
        // Hides any keyboard opened by the remark field before dismissing.
        KeyboardUtils.hideSoftInput(llTop);
        super.onDismiss();
    }

    /**
     * Created on the first tap of the shop row and reused on later taps, so the list popup is
     * built only once.
     */
    private StockSelectClientPopupView stockSelectClientPopupView;

    private void showSelectShop(View view) {
        if (stockSelectClientPopupView == null) {
            // The builder reads llTop's height only on this first build, so the nested popup keeps
            // the height the sheet had at that moment.
            stockSelectClientPopupView = (StockSelectClientPopupView) new XPopup.Builder(getContext())
                    .atView(view)
                    .popupHeight(llTop.getHeight())
                    .asCustom(new StockSelectClientPopupView(getContext(), true, new StockSelectClientPopupView.OnSelectCallBack() {
                        @Override
                        public void onSelect(InbentoryClientApi.Bean bean) {
                            tvSelectShop.setText(bean.getName());
                            // Converts the client id to a string by concatenation before it is
                            // stored for the confirm callback.
                            shopID=bean.getId()+"";
                        }
                    }));
        }
        stockSelectClientPopupView.show();
    }
}
