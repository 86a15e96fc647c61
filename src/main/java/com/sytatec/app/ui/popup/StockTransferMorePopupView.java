/*
 * Shows a bottom sheet for editing one stock item's transfer price and quantity, keeps the
 * subtotal equal to quantity times price, and returns the edited item on confirm. The constructor
 * works on the object returned by recordsBean.clone(); edits change that object, and
 * OnSelectCallBack receives it. The minus and plus buttons and the two text watchers all update
 * recordsBean and then call calculateTotalPrice, and the quantity is kept within the item's stock.
 * A flag shared by both watchers stops a watcher from running again when it rewrites its own
 * field.
 */
package com.sytatec.app.ui.popup;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.sytatec.app.R;
import com.sytatec.app.http.api.InbentoryInquiryApi;
import com.sytatec.app.other.AmountFilter;
import com.sytatec.app.other.PriceUtil;

import java.math.BigDecimal;

public class StockTransferMorePopupView extends BottomPopupView implements View.OnClickListener{
    private LinearLayout llTop;
    private TitleBar titleBarTv;
    private String   title;
    private InbentoryInquiryApi.Bean.RecordsBean recordsBean;
    private ShapeTextView tvSure;
    private TextView tvGoodsName;
    private TextView tvGoodsOn;
    private TextView tvRestockPrice;
    private EditText etTransferPrice;
    private TextView tvMinus;
    private EditText etNume;
    private TextView tvAdd;
    private TextView tvUbtotal;
    private TextView tvStock;
    private boolean isSelsct=false;

    /**
     * Re-entry guard shared by both watchers: while one watcher handles a change, text that it
     * sets itself is ignored instead of starting another round.
     */
    private Boolean flag=false;

    private OnSelectCallBack onSelectCallBack;


    public StockTransferMorePopupView(Context context,String title,InbentoryInquiryApi.Bean.RecordsBean   recordsBean,OnSelectCallBack onSelectCallBack) {
        super(context);
        this.title=title;
        this.recordsBean=recordsBean.clone();
        this.onSelectCallBack=onSelectCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llTop = findViewById(R.id.ll_top);
        titleBarTv = findViewById(R.id.titleBar_tv);
        tvSure = findViewById(R.id.tv_sure);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsOn = findViewById(R.id.tv_goods_on);
        tvRestockPrice = findViewById(R.id.tv_restock_price);
        etTransferPrice = findViewById(R.id.et_transfer_price);
        tvMinus = findViewById(R.id.tv_minus);
        etNume = findViewById(R.id.et_nume);
        tvAdd = findViewById(R.id.tv_add);
        tvUbtotal = findViewById(R.id.tv_ubtotal);
        tvStock = findViewById(R.id.tv_stock);
        titleBarTv.setLeftTitle(title);
        // Fills the fields before the watchers are attached, so the initial values skip the stock
        // check and the subtotal is not recomputed.
        setText();
        tvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minus button stops at 1: with number 1 it shows a toast and leaves the value
                // unchanged.
                if (recordsBean.getNumber()<=1){
                    ToastUtils.show("数量不能为0");
                    return;
                }
                recordsBean.setNumber(recordsBean.getNumber()-1);
                // Setting the text also fires the quantity watcher, which parses the same value
                // back into number.
                etNume.setText(""+recordsBean.getNumber());
                calculateTotalPrice();
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increments first and checks after: with number 5 and stock "5", number becomes
                // 6, the check reports it above stock, and number is reset to 5; a stock below 0
                // resets it to 0 instead.
                recordsBean.setNumber(recordsBean.getNumber()+1);
                if (PriceUtil.compareTo(""+recordsBean.getNumber(),  ""+recordsBean.getStock())==1){
                    ToastUtils.show("库存不足");
                    recordsBean.setNumber(Integer.valueOf(PriceUtil.compareTo(recordsBean.getStock(), "0")==-1?"0":recordsBean.getStock()));
                    etNume.setText(""+recordsBean.getNumber());
                }else {
                    etNume.setText(""+recordsBean.getNumber());
                }
                calculateTotalPrice();
            }
        });

        editSetOnFocusChangeListener(etTransferPrice,1);
        editSetOnFocusChangeListener(etNume,2);


        etTransferPrice.setFilters(new InputFilter[]{new AmountFilter(etTransferPrice)});


        addClick();
    }





    /**
     * Any error is caught and only printed, so a failure partway through leaves the remaining
     * fields unset.
     */
    public void setText(){
        try {
            tvGoodsName.setText(recordsBean.getName());
            tvGoodsOn.setText(recordsBean.getBarCode());
            etTransferPrice.setText(recordsBean.getNewPrice());
            etNume.setText(""+recordsBean.getNumber());
            tvUbtotal.setText(""+recordsBean.getTotal());
            tvStock.setText(""+recordsBean.getStock());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 计算总价
     */
    private void calculateTotalPrice() {
        try {
            // BigDecimal keeps the product exact: number 3 and price "2.50" give "7.50". An empty
            // or non-numeric price throws, and the catch sets the total to "0".
            String total="" + (new BigDecimal(recordsBean.getNumber()).multiply(new BigDecimal(recordsBean.getNewPrice())));
            recordsBean.setTotal(total);
            tvUbtotal.setText(recordsBean.getTotal());
        }catch (Exception e){
            recordsBean.setTotal("0");
            tvUbtotal.setText(recordsBean.getTotal());
        }

    }




    /**
     * 为EditText添加输入监听，type 1 为调拨价，2 为数量
     */
    private  void editSetOnFocusChangeListener(EditText edt, int type){
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Set when a watcher's own setText calls back into it; without this return,
                // replacing the text would run the stock check again.
                if (flag){
                    return;
                }
                flag=true;
                switch (type) {
                    case 1:
                        // The raw text is stored as the price even when empty; an empty price then
                        // makes the total fall back to "0".
                        recordsBean.setNewPrice(editable.toString());
                        calculateTotalPrice();
                        break;
                    case 2:
                        try {
                            // Empty text leaves number unchanged, so clearing the field keeps the
                            // last quantity until a new value is typed.
                            if (!TextUtils.isEmpty(editable.toString())){

                                // Typed value above stock: with stock "10" and input "12", the
                                // field is rewritten to "10" and number follows it; a negative
                                // stock rewrites it to "0".
                                if (PriceUtil.compareTo(editable.toString(),  ""+recordsBean.getStock())==1){
                                    ToastUtils.show("库存不足");
                                    edt.setText(PriceUtil.compareTo(recordsBean.getStock(), "0")==-1?"0":recordsBean.getStock());
                                    recordsBean.setNumber(Integer.valueOf(edt.getText().toString()));
                                }else {
                                    recordsBean.setNumber(Integer.parseInt(editable.toString()));
                                }
                                calculateTotalPrice();
                            }
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                        break;
                }
                // Released at the end so the next user edit in either field is handled.
                flag=false;
            }
        });
    }


    private void addClick(){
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
    public void onClick(View view) {
        // Only the confirm button is routed here; the edited object is passed to the caller before
        // the sheet closes.
        switch (view.getId()){
            case R.id.tv_sure:
                onSelectCallBack.onSelect(recordsBean);
                dismiss();
                break;
        }

    }

    @Override
    protected void onDismiss() {
        // Hides any keyboard opened by the price or quantity field, using llTop as the attached
        // view.
        KeyboardUtils.hideSoftInput(llTop);
        super.onDismiss();
    }



    public interface OnSelectCallBack{
        void onSelect(InbentoryInquiryApi.Bean.RecordsBean recordsBean);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.stock_transfer_more_dialog;
    }
}
