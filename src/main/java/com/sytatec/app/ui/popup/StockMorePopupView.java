/*
 * A full-screen popup that edits one inventory record and hands the edited record back through a
 * callback. onCreate binds the views and fills them from the record. It then attaches one text
 * watcher per editable field, so every keystroke writes back into the record and recomputes linked
 * values: discount price from sale price and discount rate, cost price from sale price and cost
 * discount rate, and total as quantity times cost price. Click handlers open pickers for category,
 * storage location and unit, step the two counters, and on confirm pass the record to the caller.
 * The record and a shared re-entrancy flag are the state that all watchers and handlers read and
 * change.
 */
package com.sytatec.app.ui.popup;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.orhanobut.hawk.Hawk;
import com.sytatec.app.R;
import com.sytatec.app.http.api.GoodsGetClassificationApi;
import com.sytatec.app.http.api.InbentoryInquiryApi;
import com.sytatec.app.other.AmountFilter;
import com.sytatec.app.other.AsteriskPasswordTransformationMethod;
import com.sytatec.app.other.PriceUtil;
import com.sytatec.app.ui.dialog.GoodAttributeSelectionDialog;
import com.sytatec.app.ui.dialog.HuoweiSelectDialog;

import java.math.BigDecimal;
import java.util.List;

/**
 * Keeps its own working record and mutates it in place. The caller only sees the edits when the
 * confirm button fires OnSelectCallBack.
 */
public class StockMorePopupView extends FullScreenPopupView implements View.OnClickListener {

    private View viewTop;
    private ConstraintLayout llTop;
    private TitleBar titleBarTv;
    private ShapeTextView tvSure;
    private EditText etGoodsName;
    private TextView tvGoodsOn;
    private EditText etRestockPrice;
    private EditText etUnitPrice;
    private EditText etDisRate;
    private EditText etDisPrice;
    private TextView tvMinus;
    private EditText etNume;
    private TextView tvAdd;
    private TextView tvHandselMinus;
    private EditText etHandselNume;
    private TextView tvHandselAdd;
    private TextView tvUbtotal;
    private LinearLayout llSort;
    private TextView tvSort;
    private LinearLayout ll_huowei;
    private TextView tv_huowei;
    private LinearLayout llUnit;
    private TextView tvUnit;
    private EditText etDisRateInStock;
    private TextView tv_jy_price;

    /**
     * Receives the edited record on confirm and is never called on dismiss.
     */
    private OnSelectCallBack onSelectCallBack;
    /**
     * Working record that every watcher and click handler reads and writes. It is the object
     * returned by clone() in the constructor.
     */
    private InbentoryInquiryApi.Bean.RecordsBean recordsBean;
    private String title;
    /**
     * Mirrors the record's location id and is updated together with it by the location picker.
     */
    private String huoweiId = "";
    private boolean isSelsct = false;
    /**
     * Re-entrancy guard shared by every text watcher. A watcher sets it to true while it writes
     * into other EditTexts, so the watchers those writes trigger return at once instead of
     * recomputing in a loop.
     */
    private Boolean flag = false;

    /**
     * Mirror the record's unit id and name. The unit picker updates them together with the record,
     * and UnitId is also passed to that picker.
     */
    private String UnitId;
    private String UnitName;
    private LinearLayout ll_jy_line;
    private LinearLayout ll_jy_price;

    public StockMorePopupView(Context context, String title, InbentoryInquiryApi.Bean.RecordsBean recordsBean, OnSelectCallBack onSelectCallBack) {
        super(context);
        this.title = title;
        // The record is cloned, so edits in this popup act on the clone's fields and not directly
        // on the caller's instance.
        this.recordsBean = recordsBean.clone();
        this.onSelectCallBack = onSelectCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        viewTop = findViewById(R.id.view_top);
        llTop = findViewById(R.id.ll_top);
        titleBarTv = (TitleBar) findViewById(R.id.title_bar_tv);
        tvSure = (ShapeTextView) findViewById(R.id.tv_sure);
        etGoodsName = findViewById(R.id.et_goods_name);
        tvGoodsOn = findViewById(R.id.tv_goods_on);
        etRestockPrice = findViewById(R.id.et_restock_price);
        etUnitPrice = findViewById(R.id.et_unit_price);
        etDisRate = findViewById(R.id.et_dis_rate);
        etDisPrice = findViewById(R.id.et_dis_price);
        tvMinus = findViewById(R.id.tv_minus);
        etNume = findViewById(R.id.et_nume);
        tvAdd = findViewById(R.id.tv_add);
        tvHandselMinus = findViewById(R.id.tv_handsel_minus);
        etHandselNume = findViewById(R.id.et_handsel_nume);
        tvHandselAdd = findViewById(R.id.tv_handsel_add);
        tvUbtotal = findViewById(R.id.tv_ubtotal);
        llSort = findViewById(R.id.ll_sort);
        tvSort = findViewById(R.id.tv_sort);
        tv_huowei = findViewById(R.id.tv_huowei);
        llUnit = findViewById(R.id.ll_unit);
        tvUnit = findViewById(R.id.tv_unit);
        etDisRateInStock = findViewById(R.id.et_dis_rate_in_stock);
        ll_jy_line = findViewById(R.id.ll_jy_line);
        ll_jy_price = findViewById(R.id.ll_jy_price);
        tv_jy_price = findViewById(R.id.tv_jy_price);
        ll_huowei = findViewById(R.id.ll_huowei);

        titleBarTv.setLeftTitle(title);
        // Fills the fields before any text watcher is attached, so the initial values do not
        // trigger the recalculation logic or overwrite the record with derived values.
        setText();
        // Defaults to true when the key was never stored, so cost price stays editable unless
        // permission has been explicitly denied.
        boolean stock_permission = Hawk.get("stock_permission", true);
        etRestockPrice.setInputType(stock_permission ? (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL) : (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD));
        etRestockPrice.setEnabled(stock_permission);
        if (!stock_permission) {
            // Set after setInputType, which can pick its own transformation for a password
            // variation. Setting it here makes the asterisk masking the one that stays, on both
            // the cost price and the subtotal derived from it.
            etRestockPrice.setTransformationMethod(new AsteriskPasswordTransformationMethod());
            tvUbtotal.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        }
        // Amount filters are added after setText, so they apply to what the user types from now
        // on.
        etDisPrice.setFilters(new InputFilter[]{new AmountFilter(etDisPrice)});
        etUnitPrice.setFilters(new InputFilter[]{new AmountFilter(etUnitPrice)});
        etRestockPrice.setFilters(new InputFilter[]{new AmountFilter(etRestockPrice)});
        addOnClick();

        // The numeric type codes pick the branch in the shared watcher: 1 cost price, 2 sale
        // price, 3 quantity, 4 name, 5 discount price, 6 gift quantity, 7 discount rate, 8 cost
        // discount rate.
        editSetOnFocusChangeListener(etRestockPrice, 1);
        editSetOnFocusChangeListener(etUnitPrice, 2);
        editSetOnFocusChangeListener(etNume, 3);
        editSetOnFocusChangeListener(etGoodsName, 4);
        editSetOnFocusChangeListener(etDisPrice, 5);
        editSetOnFocusChangeListener(etHandselNume, 6);
        editSetOnFocusChangeListener(etDisRate, 7);
        editSetOnFocusChangeListener(etDisRateInStock, 8);


        titleBarTv.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                OnTitleBarListener.super.onLeftClick(titleBar);
                dismiss();
            }
        });
    }

    /**
     * Copies every displayed value from the record into the views and caches unit and location
     * ids. A failure at any getter stops the remaining fields from being filled, because the whole
     * block shares one catch that only prints the stack trace.
     */
    public void setText() {
        try {
            UnitName = recordsBean.getUnitName();
            UnitId = recordsBean.getUnitId();
            huoweiId = recordsBean.getLocationId();
            tv_huowei.setText(recordsBean.getLocation());
            tvUnit.setText(recordsBean.getUnitName());

            etGoodsName.setText(recordsBean.getName());

            tvGoodsOn.setText(recordsBean.getBarCode());
            etRestockPrice.setText(recordsBean.getCostPrice());
            etUnitPrice.setText(recordsBean.getSalePrice());
            // Numeric fields are concatenated with an empty string to turn them into text.
            // setText(int) would instead be read as a resource id.
            etNume.setText(recordsBean.getNumber() + "");
            etHandselNume.setText(recordsBean.getGiveNum() + "");
            tvUbtotal.setText(recordsBean.getTotal() + "");

            tvSort.setText(recordsBean.getCategoryName());
            etDisPrice.setText(recordsBean.getDiscountPrice() + "");
            etDisRate.setText(recordsBean.getDiscountRate());
            etDisRateInStock.setText(recordsBean.getCostDiscountRate());
            // The reference price rows are hidden when the data source is 0 or 3, or when the
            // price is empty, "0" or "0.00". Any other source with a non-zero string shows the
            // price as stored.
            if ((recordsBean.getDataSource() == 0 || recordsBean.getDataSource() == 3) || StringUtils.isEmpty(recordsBean.getJyPrice()) || "0".equals(recordsBean.getJyPrice()) || "0.00".equals(recordsBean.getJyPrice())) {
                ll_jy_line.setVisibility(View.GONE);
                ll_jy_price.setVisibility(View.GONE);
            } else {
                ll_jy_line.setVisibility(View.VISIBLE);
                ll_jy_price.setVisibility(View.VISIBLE);
                tv_jy_price.setText(recordsBean.getJyPrice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.stock_more_dialog;
    }

    /**
     * Total is quantity times cost price, using BigDecimal so the cost's decimal places are kept.
     * For example, 3 and "12.50" give "37.50". Gift quantity is not part of the product. Any
     * failure, such as an empty or null cost price or one that is not a number, sets the total to
     * "0" in both the record and the view.
     */
    private void calculateTotalPrice() {
        try {
            BigDecimal mulUnitPrice = new BigDecimal(recordsBean.getNumber()).multiply(new BigDecimal(recordsBean.getCostPrice()));

            recordsBean.setTotal("" + mulUnitPrice);
            tvUbtotal.setText(recordsBean.getTotal());
        } catch (Exception e) {
            recordsBean.setTotal("0");
            tvUbtotal.setText("0");
        }
    }

    /**
     * Attaches a watcher that writes the field's text into the record and recomputes the values
     * that depend on it. Writes to other fields made while flag is true are ignored by their own
     * watchers, so each edit recomputes one step deep.
     */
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
                // Any watcher fired by a setText from inside another watcher stops here. That
                // includes the same field being reset after a validation toast.
                if (flag) return;
                flag = true;
                switch (type) {
                    case 1:
                        //修改进货价
                        recordsBean.setCostPrice(s.toString());
                        try {
                            if(!TextUtils.isEmpty(recordsBean.getCostDiscountRate())){
                                // Only re-derives the cost discount rate when one is already set.
                                // The rate is cost divided by sale times 100, truncated to a whole
                                // number: if the division yields 0.856, times 100 is 85.6, and
                                // ROUND_DOWN gives 85.
                                recordsBean.setCostDiscountRate("" + PriceUtil.multiply("" + PriceUtil.divide(recordsBean.getCostPrice(), recordsBean.getSalePrice()), "100").setScale(0, BigDecimal.ROUND_DOWN));
                                etDisRateInStock.setText(recordsBean.getCostDiscountRate());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        calculateTotalPrice();
                        break;
                    case 2:
                        //修改单价
                        recordsBean.setSalePrice(s.toString());
                        // Discount price follows sale price at the current discount rate. With
                        // ordinary arithmetic, sale "20" and rate "90" give 20 × 0.9 = 18.
                        etDisPrice.setText("" + PriceUtil.multiply(recordsBean.getSalePrice(), PriceUtil.divide(etDisRate.getText().toString(), "100") + ""));
                        recordsBean.setDiscountPrice(etDisPrice.getText().toString());
                        // When a cost discount rate exists, cost price is tied to sale price as
                        // well, so editing the sale price also moves the cost and, through
                        // calculateTotalPrice, the total.
                        if(!TextUtils.isEmpty(recordsBean.getCostDiscountRate())){
                            etRestockPrice.setText("" + PriceUtil.multiply(recordsBean.getSalePrice(), PriceUtil.divide(etDisRateInStock.getText().toString(), "100") + ""));
                            recordsBean.setCostPrice(etRestockPrice.getText().toString());
                        }

                        calculateTotalPrice();

                        break;
                    case 3:
                        //修改数量
                        try {
                            // Empty or non-numeric text throws here, and the record keeps its
                            // previous quantity and total.
                            recordsBean.setNumber(Integer.parseInt(s.toString()));
                            calculateTotalPrice();

                        } catch (NumberFormatException numberFormatException) {
                            numberFormatException.printStackTrace();
                        }
                        break;
                    case 4:
                        //修改商品名
                        try {
                            recordsBean.setName(s.toString());

                        } catch (NumberFormatException numberFormatException) {
                            numberFormatException.printStackTrace();
                        }
                        break;
                    case 5:
                        // 修改折扣金额
                        if (!TextUtils.isEmpty(s.toString())) {
                            // A compareTo result of 1 is treated as greater than. The field is
                            // then reset to the sale price before it is stored, so the stored
                            // discount price does not exceed the sale price through this path.
                            if (PriceUtil.compareTo(etDisPrice.getText().toString(), recordsBean.getSalePrice()) == 1) {
                                ToastUtils.show("折扣价不能为空且不能大于单价");
                                etDisPrice.setText(recordsBean.getSalePrice());
                            }
                            recordsBean.setDiscountPrice(etDisPrice.getText().toString());
                            // Back-computes the discount rate from the new discount price, keeping
                            // the rate field consistent with it.
                            calculateDisRate();
                        }
                        break;
                    case 6:
                        //修改赠品数
                        try {
                            // Unlike quantity, an empty or unparsable gift count is stored as 0
                            // instead of being left unchanged.
                            recordsBean.setGiveNum(Integer.parseInt(s.toString()));
                        } catch (Exception e) {
                            recordsBean.setGiveNum(0);
                        }
                        break;
                    case 7:
                        //修改折扣率
                        try {
                            if (!TextUtils.isEmpty(s.toString())) {
                                // Rates above 100 are rejected with a toast and the field is
                                // reverted to the last stored rate. The code below then runs with
                                // that reverted value.
                                if (PriceUtil.compareTo(etDisRate.getText().toString(), "100") == 1) {
                                    ToastUtils.show("请输入100以内的折扣");
                                    etDisRate.setText(recordsBean.getDiscountRate());
                                }

                                recordsBean.setDiscountRate(etDisRate.getText().toString());
                                // Recomputes the discount price from sale price and rate. For
                                // example, sale "50" and rate "80" give 50 × 0.8 = 40 with
                                // ordinary arithmetic.
                                etDisPrice.setText("" + PriceUtil.multiply(recordsBean.getSalePrice(), PriceUtil.divide(etDisRate.getText().toString(), "100") + ""));
                                recordsBean.setDiscountPrice(etDisPrice.getText().toString());
                            }

                        } catch (Exception e) {
                        }
                        break;
                    case 8:
                        try {
                            if (!TextUtils.isEmpty(s.toString())) {
                                // Same over-100 check as the discount rate, but it reverts to the
                                // stored cost discount rate.
                                if (PriceUtil.compareTo(etDisRateInStock.getText().toString(), "100") == 1) {
                                    ToastUtils.show("请输入100以内的折扣");
                                    etDisRateInStock.setText(recordsBean.getCostDiscountRate());
                                }

                                recordsBean.setCostDiscountRate(etDisRateInStock.getText().toString());
                                // Cost price becomes sale price times the cost rate over 100. For
                                // example, sale "10" and rate "60" give 6 with ordinary
                                // arithmetic, and the total follows.
                                etRestockPrice.setText("" + PriceUtil.multiply(recordsBean.getSalePrice(), PriceUtil.divide(etDisRateInStock.getText().toString(), "100") + ""));
                                recordsBean.setCostPrice(etRestockPrice.getText().toString());
                                calculateTotalPrice();
                            } else {
                                // Clearing the field empties the stored cost rate. That stops
                                // cases 1 and 2 from deriving cost price and cost rate from each
                                // other, so cost price becomes independently editable.
                                recordsBean.setCostDiscountRate("");
                            }
                            calculateTotalPrice();
                        } catch (Exception e) {

                        }
                        break;
                }
                flag = false;
            }
        });
    }


    /**
     * Discount rate is discount price divided by sale price times 100, truncated to a whole
     * number. For example, 18 over 20 gives 90. Failures, such as an empty or zero sale price,
     * leave the rate unchanged.
     */
    private void calculateDisRate() {
        try {
            recordsBean.setDiscountRate("" + PriceUtil.multiply("" + PriceUtil.divide(recordsBean.getDiscountPrice(), recordsBean.getSalePrice()), "100").setScale(0, BigDecimal.ROUND_DOWN));
            etDisRate.setText(recordsBean.getDiscountRate());
        } catch (Exception e) {
        }
    }

    private void addOnClick() {
        llSort.setOnClickListener(this);
        llUnit.setOnClickListener(this);
        tvMinus.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvHandselMinus.setOnClickListener(this);
        tvHandselAdd.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        viewTop.setOnClickListener(this);
        llTop.setOnClickListener(this);
        ll_huowei.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stepper buttons update the record first and then echo it into the EditText. That setText
        // runs with flag false, so the field's own watcher also parses it and, for quantity,
        // recalculates the total.
        switch (v.getId()) {
            case R.id.view_top:
                dismiss();
                break;
            case R.id.tv_minus:
                //减库存
                if (recordsBean.getNumber() <= 0) {
                    ToastUtils.show("数量不能小于0");
                    return;
                }
                recordsBean.setNumber(recordsBean.getNumber() - 1);
                etNume.setText(recordsBean.getNumber() + "");
                calculateTotalPrice();
                break;
            case R.id.tv_add:
                //加库存
                recordsBean.setNumber(recordsBean.getNumber() + 1);
                etNume.setText(recordsBean.getNumber() + "");
                calculateTotalPrice();
                break;
            case R.id.tv_handsel_minus:
                //减 赠送数量
                if (recordsBean.getGiveNum() <= 0) {
                    ToastUtils.show("赠送数量不能小于0");
                    return;
                }
                recordsBean.setGiveNum(recordsBean.getGiveNum() - 1);
                etHandselNume.setText(recordsBean.getGiveNum() + "");
                calculateTotalPrice();
                break;
            case R.id.tv_handsel_add:
                //加 赠送数量
                recordsBean.setGiveNum(recordsBean.getGiveNum() + 1);
                etHandselNume.setText(recordsBean.getGiveNum() + "");
                calculateTotalPrice();

                break;
            case R.id.ll_sort:
                //分类
                if (recordsBean != null) {
                    new XPopup.Builder(getContext())
                            .autoOpenSoftInput(false)
                            .dismissOnTouchOutside(true)
                            .asCustom(new InventoryGoodsClassifyPopupView(getContext(), new InventoryGoodsClassifyPopupView.OnSelectCallBack() {
                                @Override
                                public void onSelect(List<GoodsGetClassificationApi.Bean> name) {
                                    // The selection is read as two levels: index 0 is the first
                                    // level and index 1 is the second. Both ids and both names are
                                    // joined with a comma, so the list must hold at least two
                                    // entries.
                                    name.get(0).getParentName();
                                    String oneStr = name.get(0).getName();
                                    String twoStr = name.get(1).getName();
                                    name.get(0).getParentId();
                                    String twoId = name.get(0).getId() + "";
                                    String titleType = name.get(1).getId() + "";

                                    String categoryId = twoId + "," + titleType;
                                    String categoryName = oneStr + "," + twoStr;
                                    recordsBean.setCategoryIds(categoryId);
                                    //改变分类需要重新改变折扣
                                    recordsBean.setCategoryRate(name.get(1).getCategoryRate());
                                    if (!TextUtils.isEmpty(recordsBean.getSalePrice())) {
                                        recordsBean.setDiscountPrice("" + PriceUtil.multiply(recordsBean.getSalePrice(), "" + PriceUtil.divide(recordsBean.getCategoryRate(), "100")));
                                    }
                                    recordsBean.setCategoryName(categoryName);
                                    tvSort.setText(categoryName);
                                    // This setText fires the discount price watcher (case 5),
                                    // which caps the value at the sale price and re-derives the
                                    // discount rate field.
                                    etDisPrice.setText(recordsBean.getDiscountPrice());
                                    calculateTotalPrice();

                                }
                            }))
                            .show();
                } else {
                    ToastUtils.show("请先选择进货商品");
                }
                break;
            case R.id.ll_huowei:
                new XPopup.Builder(getContext())
                        .autoOpenSoftInput(false)
                        .asCustom(new HuoweiSelectDialog(getContext(), "货位", new HuoweiSelectDialog.OnSelectCallBack() {
                            @Override
                            public void onSelect(String id, String name) {

                                tv_huowei.setText(name);
                                huoweiId = id;
                                recordsBean.setLocation(name);
                                recordsBean.setLocationId(id);
                            }
                        }))
                        .show();
                break;

            case R.id.ll_unit:
                new XPopup.Builder(getContext())
                        .autoOpenSoftInput(false)
                        .asCustom(new GoodAttributeSelectionDialog("单位", getContext(), 1, "", UnitId + "", new GoodAttributeSelectionDialog.OnSelectCallBack() {
                                    @Override
                                    public void onSelect(String id, String name) {
                                        tvUnit.setText(name);
                                        UnitName = name;
                                        UnitId = id + "";
                                        recordsBean.setUnitId(UnitId);
                                        recordsBean.setUnitName(UnitName);
                                    }
                                })
                        )
                        .show();
                break;
            case R.id.tv_sure:
                // Confirmation is blocked while the discount price is greater than the sale price.
                // This check covers values that reached the record without passing the case 5 cap.
                if (PriceUtil.compareTo(recordsBean.getDiscountPrice(), recordsBean.getSalePrice()) == 1) {
                    ToastUtils.show("折扣价不能大于售价");
                    return;
                }
                // Delivers the working record and closes the popup. The callback receives the same
                // object this popup has been editing.
                onSelectCallBack.onSelect(recordsBean);
                dismiss();

                break;
            case R.id.ll_top:
                // Tapping the top area opens the soft keyboard for the popup.
                KeyboardUtils.showSoftInput(llTop);
                break;
        }
    }

    @Override
    protected void onDismiss() {

        // Hides the keyboard before the base dismiss runs, so it does not stay open over the
        // screen underneath.
        KeyboardUtils.hideSoftInput(llTop);
        super.onDismiss();
    }

    /**
     * Implemented by the caller to receive the edited record when the user confirms.
     */
    public interface OnSelectCallBack {
        void onSelect(InbentoryInquiryApi.Bean.RecordsBean data);
    }


}
