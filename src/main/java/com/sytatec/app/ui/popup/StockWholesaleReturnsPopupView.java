/*
 * Full-screen editor for one inventory record's price, discount, quantity and unit. The int type
 * sets the mode: 1 makes the cost price editable and totals by cost, 3 shows a wholesale price row
 * and totals by it, and any other value totals by the discounted unit price. onCreate binds the
 * views and fills them from the record through setText. It then attaches text watchers so that
 * each edit writes back into the record and recomputes the linked fields and the total. The plus,
 * minus and unit controls also change the record, and confirming hands it to OnSelectCallBack and
 * then dismisses.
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
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.orhanobut.hawk.Hawk;
import com.sytatec.app.R;
import com.sytatec.app.http.api.InbentoryInquiryApi;
import com.sytatec.app.other.AmountFilter;
import com.sytatec.app.other.PriceUtil;
import com.sytatec.app.ui.dialog.GoodAttributeSelectionDialog;

import java.math.BigDecimal;

// Class summary: wholesale/return editor with TitleBar on top, native EditTexts/TextViews for prices/discount/quantity, and a unit picker.
public class StockWholesaleReturnsPopupView extends FullScreenPopupView implements View.OnClickListener {

    private LinearLayout llTop;
    private View viewTop;
    private TitleBar titleBarTv;
    private ShapeTextView tvSure;
    private String title;
    private boolean isSelsct = false;
    /**
     * Pricing mode taken from the constructor. It picks the price used by calculateTotalPrice and
     * the rows that setText enables or shows.
     */
    private int type = 2;
    private InbentoryInquiryApi.Bean.RecordsBean recordsBean;
    private TextView tvGoodsName;
    private TextView tvGoodsOn;
    private EditText etRestockPrice;
    private EditText etUnitPrice;
    private EditText etDisRate;
    private EditText etDisPrice;
    private TextView tvMinus;
    private EditText etNume;
    private TextView tvAdd;
    private TextView tvTotal;
    private LinearLayout llSort;
    private TextView tvSort;
    private LinearLayout llUnit;
    private TextView tvUnit;
    private OnSelectCallBack onSelectCallBack;
    /**
     * Currently chosen unit, which starts from the record. The unit picker receives UnitId to mark
     * the current choice and replaces both values on selection.
     */
    private String UnitId;
    private String UnitName;
    /**
     * Re-entrancy guard shared by every TextWatcher. It is true while one watcher handles a
     * change, so the setText calls that watcher makes on other fields return at once instead of
     * recalculating again.
     */
    private Boolean flag = false;
    private View view_pifa;
    private LinearLayout ll_pifa;
    private EditText et_pifa_price;
    /**
     * @param title   弹窗标题
     */
    public StockWholesaleReturnsPopupView(Context context, String title, int type, InbentoryInquiryApi.Bean.RecordsBean recordsBean, OnSelectCallBack onSelectCallBack) {
        super(context);
        this.title = title;
        this.type = type;
        // Edits are applied to the object returned by clone(), and that object is what the confirm
        // button passes to the callback.
        this.recordsBean = recordsBean.clone();
        this.onSelectCallBack=onSelectCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llTop = findViewById(R.id.ll_top);
        viewTop=findViewById(R.id.view_top);
        titleBarTv = findViewById(R.id.title_bar_tv);
        tvSure = findViewById(R.id.tv_sure);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsOn = findViewById(R.id.tv_goods_on);
        etRestockPrice = findViewById(R.id.et_restock_price);
        etUnitPrice = findViewById(R.id.et_unit_price);
        etDisRate = findViewById(R.id.et_dis_rate);
        etDisPrice = findViewById(R.id.et_dis_price);
        tvMinus = findViewById(R.id.tv_minus);
        etNume = findViewById(R.id.et_nume);
        tvAdd = findViewById(R.id.tv_add);
        tvTotal = findViewById(R.id.tv_total);
        llSort = findViewById(R.id.ll_sort);
        tvSort = findViewById(R.id.tv_sort);
        llUnit = findViewById(R.id.ll_unit);
        tvUnit = findViewById(R.id.tv_unit);
        view_pifa=findViewById(R.id.view_pifa);
        ll_pifa=findViewById(R.id.ll_pifa);
        et_pifa_price=findViewById(R.id.et_pifa_price);
        titleBarTv.setLeftTitle(title);

        // Fields are filled before the watchers are attached below, so populating them triggers no
        // recalculation and does not rewrite the record.
        setText();
        etDisPrice.setFilters(new InputFilter[]{new AmountFilter(etDisPrice)});
        etUnitPrice.setFilters(new InputFilter[]{new AmountFilter(etUnitPrice)});
        addOnClick();
        // Watcher ids: 1 cost, 2 unit price, 3 quantity, 5 discount price, 7 discount rate, 8
        // wholesale price. Each id selects one branch in afterTextChanged.
        editSetOnFocusChangeListener(etRestockPrice, 1);
        editSetOnFocusChangeListener(etUnitPrice, 2);
        editSetOnFocusChangeListener(etNume, 3);
        editSetOnFocusChangeListener(etDisPrice, 5);
        editSetOnFocusChangeListener(etDisRate, 7);
        editSetOnFocusChangeListener(et_pifa_price, 8);
        titleBarTv.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                OnTitleBarListener.super.onLeftClick(titleBar);
                dismiss();
            }

            @Override
            public void onTitleClick(TitleBar titleBar) {
                OnTitleBarListener.super.onTitleClick(titleBar);
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                OnTitleBarListener.super.onRightClick(titleBar);
            }
        });
    }

    public void setText() {
        // An exception stops filling at the failing field, and the later fields stay unset.
        try {
            // A missing permission entry counts as true. When it is false the cost price shows
            // asterisks and is never enabled here.
            Boolean booleaan = Hawk.get("stock_permission", true);
            etRestockPrice.setText(booleaan?recordsBean.getCostPrice():"****");

            // Only type 1 with permission unlocks cost editing, while type 3 reveals the wholesale
            // row instead; the two branches are exclusive.
            if (type==1&&booleaan){
                etRestockPrice.setEnabled(true);
                etRestockPrice.setTextColor(getResources().getColor(R.color.black_333333));
            }else if (type==3){
                view_pifa.setVisibility(View.VISIBLE);
                ll_pifa.setVisibility(View.VISIBLE);
                et_pifa_price.setText(recordsBean.getWholesalePrice());
            }

            UnitName = recordsBean.getUnitName();
            UnitId = recordsBean.getUnitId();
            tvUnit.setText(recordsBean.getUnitName());
            tvGoodsName.setText(recordsBean.getName());
            tvGoodsOn.setText(recordsBean.getBarCode());
            etUnitPrice.setText(recordsBean.getSalePrice()); //单价
            etNume.setText(recordsBean.getNumber() + "");
            tvTotal.setText(recordsBean.getTotal() + "");
            tvSort.setText(recordsBean.getCategoryName());
            etDisPrice.setText(recordsBean.getDiscountPrice() + ""); //折后单价
            etDisRate.setText(recordsBean.getDiscountRate());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * 计算总价
     */
    private void calculateTotalPrice() {
        try {
            // Quantity times the price chosen by type: number 3 with discount price 12.50 gives
            // 37.50. A null or non-numeric price throws, and the catch stores and shows a total of
            // 0.
            BigDecimal priceBig = new BigDecimal(recordsBean.getNumber()).multiply(type == 1 ? new BigDecimal(recordsBean.getCostPrice()) : type == 3 ? new BigDecimal(recordsBean.getWholesalePrice()): new BigDecimal(recordsBean.getDiscountPrice()));
            recordsBean.setTotal(priceBig.toString() + ""); //总价
            tvTotal.setText(recordsBean.getTotal());
        } catch (Exception e) {
            recordsBean.setTotal("0"); //总价
            tvTotal.setText("0");
        }
    }

    private void editSetOnFocusChangeListener(EditText edt, int id) {
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This change was caused by another watcher's setText, so it is skipped.
                if (flag) {
                    return;
                }
                flag = true;
                switch (id) {
                    case 1:
                        // An emptied cost field is stored as 0.00 so that calculateTotalPrice
                        // still gets a number.
                        if (StringUtils.isEmpty(editable.toString())) {
                            recordsBean.setCostPrice("0.00");
                        } else {
                            recordsBean.setCostPrice(editable.toString());
                        }
                        calculateTotalPrice();
                        break;
                    case 2:
                        // A new unit price keeps the current rate and recomputes the discount
                        // price as price × rate / 100, so 20 at rate 80 gives 16.
                        recordsBean.setSalePrice(editable.toString());
                        etDisPrice.setText("" + PriceUtil.multiply(recordsBean.getSalePrice(), PriceUtil.divide(etDisRate.getText().toString(), "100") + ""));
                        recordsBean.setDiscountPrice(etDisPrice.getText().toString());
                        calculateTotalPrice();
                        break;
                    case 3:
                        try {
                            // Empty or non-integer text throws here and leaves the previous
                            // quantity and total unchanged.
                            recordsBean.setNumber(Integer.parseInt(editable.toString()));
                            calculateTotalPrice();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        // compareTo returning 1 means the typed discount price exceeds the unit
                        // price. The value is then clamped to the unit price and the field is
                        // rewritten while the guard is still set.
                        if ( PriceUtil.compareTo(editable.toString(),recordsBean.getSalePrice())==1) {
                            ToastUtils.showShort("折扣价不能大于单价");
                            recordsBean.setDiscountPrice(recordsBean.getSalePrice());
                            edt.setText(recordsBean.getSalePrice());
                        }else {
                            recordsBean.setDiscountPrice(editable.toString());
                        }
                        // The rate is derived back as discount / price × 100 and truncated to a
                        // whole number, so 13.30 over 20 gives 66.5, stored as 66.
                        recordsBean.setDiscountRate(PriceUtil.multiply("" + PriceUtil.divide(recordsBean.getDiscountPrice(), recordsBean.getSalePrice()), "100").setScale(0, BigDecimal.ROUND_DOWN) + "");
                        etDisRate.setText(recordsBean.getDiscountRate());
                        calculateTotalPrice();
                        break;
                    case 7:
                        //折扣率!
                        try {
                            // An empty rate field is ignored, so clearing it leaves the discount
                            // price and total as they were.
                            if (!TextUtils.isEmpty(editable.toString())) {
                                // Rates above 100 are refused with a toast, and the stored rate is
                                // written back into the field.
                                if (PriceUtil.compareTo(editable.toString(),"100")==1){
                                    com.hjq.toast.ToastUtils.show("请输入100以内的折扣");
                                    recordsBean.setDiscountRate( recordsBean.getDiscountRate());
                                    edt.setText(recordsBean.getDiscountRate());
                                } else {
                                    recordsBean.setDiscountRate( editable.toString());
                                }
                                // The discount price follows from the accepted rate. Any exception
                                // in this branch is swallowed and leaves the total unchanged.
                                etDisPrice.setText("" + PriceUtil.multiply(recordsBean.getSalePrice(), PriceUtil.divide(recordsBean.getDiscountRate(), "100") + ""));
                                recordsBean.setDiscountPrice(etDisPrice.getText().toString());
                                calculateTotalPrice();
                            }
                        } catch (Exception ignored) {
                        }
                        break;
                    case 8:
                        // The wholesale price is capped at the unit price in the same way as the
                        // discount price, and an empty field counts as 0.00.
                        if ( PriceUtil.compareTo(editable.toString(),recordsBean.getSalePrice())==1) {
                            ToastUtils.showShort("批发价不能大于单价");
                            recordsBean.setWholesalePrice(recordsBean.getSalePrice());
                            edt.setText(recordsBean.getSalePrice());
                        }else {
                            if (StringUtils.isEmpty(editable.toString())) {
                                recordsBean.setWholesalePrice("0.00");
                            } else {
                                recordsBean.setWholesalePrice(editable.toString());
                            }
                        }
                        calculateTotalPrice();
                        break;
                }
                flag = false;
            }
        });
    }

    private void addOnClick() {
        llSort.setOnClickListener(this);
        llUnit.setOnClickListener(this);
        tvMinus.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        viewTop.setOnClickListener(this);
        llTop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // view_top closes the popup, while a tap on ll_top brings the soft keyboard back.
            case R.id.view_top:
                dismiss();
                break;
            case R.id.ll_top:
                KeyboardUtils.showSoftInput(llTop);
                break;
            case R.id.ll_unit:
                // The unit picker receives the current UnitId. The chosen unit updates the label,
                // the fields and the record, but not the total.
                new XPopup.Builder(getContext())
                        .autoOpenSoftInput(false)
                        .asCustom(new GoodAttributeSelectionDialog("单位", getContext(), 1, "", UnitId + "", new GoodAttributeSelectionDialog.OnSelectCallBack() {
                            @Override
                            public void onSelect(String id, String attribute_name) {
                                tvUnit.setText(attribute_name);
                                UnitName = attribute_name;
                                UnitId = id + "";
                                recordsBean.setUnitId(UnitId);
                                recordsBean.setUnitName(UnitName);
                            }
                        }))
                        .show();
                break;
            case R.id.tv_add:
                recordsBean.setNumber(recordsBean.getNumber() + 1);
                etNume.setText(recordsBean.getNumber() + "");
                calculateTotalPrice();
                break;
            case R.id.tv_minus:
                // The minus button never takes the quantity below 0. Typed quantities go through
                // watcher 3 instead.
                if (recordsBean.getNumber() <= 0) {
                    com.hjq.toast.ToastUtils.show("数量不能小于0");
                } else {
                    recordsBean.setNumber(recordsBean.getNumber() - 1);
                    etNume.setText(recordsBean.getNumber() + "");
                    calculateTotalPrice();
                }
                break;
            case R.id.tv_sure:
                // Confirm is blocked while the discount price exceeds the sale price. Otherwise
                // the edited record goes to the callback before the popup closes.
                if (PriceUtil.compareTo(recordsBean.getDiscountPrice(), recordsBean.getSalePrice()) == 1) {
                    com.hjq.toast.ToastUtils.show("折扣价不能大于售价");
                } else {
                    onSelectCallBack.onSelect(recordsBean);
                    dismiss();
                }
                break;
        }
    }

    // 关闭时隐藏软键盘
    @Override
    protected void onDismiss() {
        KeyboardUtils.hideSoftInput(llTop);
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.stock_wholesale_returns_dialog;
    }

    /**
     * Receives the edited record once the confirm button passes its discount check.
     */
    public interface OnSelectCallBack {
        void onSelect(InbentoryInquiryApi.Bean.RecordsBean recordsBean);
    }

}
