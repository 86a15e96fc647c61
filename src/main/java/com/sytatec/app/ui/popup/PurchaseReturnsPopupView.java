/*
 * Full-screen popup for editing one purchase-return line: it shows the product's details, lets the
 * user change the quantity and the return price, and keeps the subtotal equal to quantity times
 * return price. Quantity edits from the text field and from the plus and minus buttons go through
 * the same stock checks. A quantity above stock on a product with unpack data sends a split
 * request through doGoodsTear. The reply updates stock on the shared list and may report changed
 * items through OnSelectCallBack with isClick false. Confirm hands the edited bean back with
 * isClick true.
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

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.orhanobut.hawk.Hawk;
import com.sytatec.app.R;
import com.sytatec.app.http.api.GoodsTearApi;
import com.sytatec.app.http.api.InbentoryInquiryApi.Bean.RecordsBean;
import com.sytatec.app.http.model.HttpData;
import com.sytatec.app.other.AmountFilter;
import com.sytatec.app.other.AsteriskPasswordTransformationMethod;

import java.math.BigDecimal;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:采购退货商品弹窗
 */
public class PurchaseReturnsPopupView extends FullScreenPopupView implements View.OnClickListener {

    private String title;

    public PurchaseReturnsPopupView(Context context, String title, List<RecordsBean> mList, RecordsBean recordsBean, OnSelectCallBack onSelectCallBack) {
        super(context);
        this.title = title;
        this.mList = mList;
        // The popup edits only this clone and returns it on confirm; this class never writes to
        // the bean that was passed in. Entries of mList are written directly when a split reply
        // updates stock.
        this.recordsBean = recordsBean.clone();
        this.onSelectCallBack = onSelectCallBack;
    }

    private LinearLayout llTop;
    private View viewTop;
    private TitleBar titleBarTv;
    private TextView tvGoodsName, tvGoodsOn, tvAdd, tvMinus, tvRestockPrice, tvUnitPrice, tvUbtotal, tvStock, tvDisPrice;
    private ShapeTextView tvSure;
    private EditText etReturnPrice, etNume;
    private RecordsBean recordsBean;
    /**
     * Re-entry guard for the text watchers: setText calls made inside afterTextChanged would fire
     * the watcher again, and this flag makes those nested calls return at once.
     */
    private Boolean flag = false;
    private List<RecordsBean> mList;
    /**
     * Last quantity sent for splitting. When a split reply writes that same value back into the
     * quantity field, the watcher sees it here and does not send a second request for it.
     */
    String tempEditVal = "";
    private OnSelectCallBack onSelectCallBack;

    @Override
    protected int getImplLayoutId() {
        return R.layout.purchase_returns_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llTop = findViewById(R.id.ll_top);
        viewTop = findViewById(R.id.view_top);
        titleBarTv = findViewById(R.id.title_bar_tv);
        tvSure = findViewById(R.id.tv_sure);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsOn = findViewById(R.id.tv_goods_on);
        tvRestockPrice = findViewById(R.id.tv_restock_price);
        tvUnitPrice = findViewById(R.id.tv_unit_price);
        etReturnPrice = findViewById(R.id.et_return_price);
        tvMinus = findViewById(R.id.tv_minus);
        etNume = findViewById(R.id.et_nume);
        tvAdd = findViewById(R.id.tv_add);
        tvUbtotal = findViewById(R.id.tv_ubtotal);
        tvStock = findViewById(R.id.tv_stock);
        tvDisPrice = findViewById(R.id.tv_dis_price);

        //设置标题
        titleBarTv.setLeftTitle(title);

        //显示数据
        setText();

        //退货价输入过滤
        etReturnPrice.setFilters(new InputFilter[]{new AmountFilter(etReturnPrice)});

        //添加点击事件
        addOnClick();

        //出货数量监听
        editSetOnFocusChangeListener(etNume, 3);

        //退货价监听
        editSetOnFocusChangeListener(etReturnPrice, 7);

        //库存管理权限
        boolean isStock = Hawk.get("stock_permission", true);

        tvRestockPrice.setInputType(isStock ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        tvRestockPrice.setEnabled(isStock);
        // Without stock permission the restock price field is disabled and its digits are masked
        // with asterisks.
        if (!isStock) tvRestockPrice.setTransformationMethod(new AsteriskPasswordTransformationMethod());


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

    /**
     * Any exception while filling the views is printed and swallowed, so the views set before it
     * keep their values. The final call recomputes the subtotal, replacing the stored total shown
     * just above.
     */
    public void setText() {
        try {
            tvGoodsName.setText(recordsBean.getName());
            tvGoodsOn.setText(recordsBean.getBarCode());
            tvRestockPrice.setText(recordsBean.getCostPrice());
            tvUnitPrice.setText(recordsBean.getSalePrice());
            tvDisPrice.setText(recordsBean.getNewPrice());
            etNume.setText("" + recordsBean.getNumber());
            tvUbtotal.setText("" + recordsBean.getTotal());
            etReturnPrice.setText(recordsBean.getReturnPrice());
            tvStock.setText("" + recordsBean.getStock());
            calculateTotalPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * 计算小计
     */
    private void calculateTotalPrice() {
        try {
            // For example, number 3 and return price "12.50" give 37.50, stored as "37.50". An
            // empty or non-numeric return price makes the BigDecimal constructor throw, and the
            // subtotal then becomes "0".
            BigDecimal multiply = new BigDecimal(recordsBean.getNumber()).multiply(new BigDecimal(recordsBean.getReturnPrice()));
            recordsBean.setTotal(multiply + "");
            tvUbtotal.setText(recordsBean.getTotal());
        } catch (Exception e) {
            recordsBean.setTotal("0");
            tvUbtotal.setText("0");
        }

    }

    /**
     * Type 3 handles the quantity field and type 7 the return price field. The method adds a text
     * watcher; it does not listen for focus changes.
     */
    private void editSetOnFocusChangeListener(EditText edt, int type) {
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                if (flag) return;
                flag = true;

                switch (type) {
                    case 3:
                        try {
                            if (!TextUtils.isEmpty(s.toString())) {
                                // A split is requested only when unpack data exists, the typed
                                // quantity exceeds stock, and the value differs from the last one
                                // sent. Text too large for an int, or a non-numeric stock, throws
                                // NumberFormatException; it is caught below and the number stays
                                // unchanged.
                                if (recordsBean.getProductUnpackDto() != null && Integer.valueOf(s.toString()) > Integer.parseInt(recordsBean.getStock()) && !tempEditVal.equals(s.toString())) {
                                    tempEditVal = s.toString();
                                    doGoodsTear(recordsBean, Integer.valueOf(s.toString()));
                                } else if (!recordsBean.isAllowSale() && Integer.valueOf(s.toString()) > Integer.valueOf(recordsBean.getStock())) {
                                    ToastUtils.show("库存不足");
                                    // Puts the stock value back into the field and the bean when
                                    // selling past stock is not allowed. The flag is set at this
                                    // point, so the watcher does not handle this text again.
                                    edt.setText(recordsBean.getStock());
                                    recordsBean.setNumber(Integer.valueOf(recordsBean.getStock()));
                                    calculateTotalPrice();
                                } else {
                                    recordsBean.setNumber(Integer.parseInt(s.toString()));
                                    calculateTotalPrice();
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 7:
                        try {
                            if (!TextUtils.isEmpty(s.toString())) {
                                // Empty text leaves the stored return price and the subtotal
                                // unchanged, so clearing the field keeps the last total.
                                recordsBean.setReturnPrice(etReturnPrice.getText().toString());
                                calculateTotalPrice();
                            }
                        } catch (Exception e) {
                        }
                        break;
                }
                flag = false;
            }
        });
    }

    private void addOnClick() {
        tvMinus.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        viewTop.setOnClickListener(this);
        llTop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_minus:
                // Keeps the quantity at 1 or more. Setting the field afterwards also runs the
                // quantity watcher, which parses the same value again.
                if (recordsBean.getNumber() <= 1) {
                    ToastUtils.show("数量不能小于1");
                } else {
                    recordsBean.setNumber(recordsBean.getNumber() - 1);
                    etNume.setText("" + recordsBean.getNumber());
                    calculateTotalPrice();
                }
                break;
            case R.id.tv_add:
                // For example, number 5 and stock "5" with unpack data: 6 is above 5, so a split
                // is requested for 6 rather than refusing the step.
                if (recordsBean.getProductUnpackDto() != null && (recordsBean.getNumber() + 1) > Integer.parseInt(recordsBean.getStock())) {
                    // Recorded before the request so that when the reply writes 6 into the field,
                    // the watcher skips sending it again.
                    tempEditVal = (recordsBean.getNumber() + 1) + "";
                    doGoodsTear(recordsBean, recordsBean.getNumber() + 1);
                } else if (!recordsBean.isAllowSale() && (recordsBean.getNumber() + 1) > Integer.valueOf(recordsBean.getStock())) {
                    ToastUtils.show("库存不足");
                } else {
                    recordsBean.setNumber(recordsBean.getNumber() + 1);
                    etNume.setText("" + recordsBean.getNumber());
                    calculateTotalPrice();
                }
                break;
            case R.id.tv_sure:
                // Confirm passes the edited clone back with isClick true, then closes the popup.
                onSelectCallBack.onSelect(recordsBean, true);
                dismiss();
                break;
            // The top strip outside the content closes the popup without calling back.
            case R.id.view_top:
                dismiss();
                break;
            case R.id.ll_top:
                KeyboardUtils.showSoftInput(llTop);
                break;
        }
    }

    @Override
    protected void onDismiss() {
        // Hides the keyboard before the popup finishes closing, so it does not stay open
        // afterwards.
        KeyboardUtils.hideSoftInput(llTop);
        super.onDismiss();
    }


    /**
     * Ids of the main item (x_) and the sub item (s_) in an unpack pair. These fields keep their
     * values between calls; each call overwrites only the ones its branch sets.
     */
    String x_id = "", s_id = "";

    /**
     * Counts are sent as strings. Exactly one of the two isMain values is "1", marking the side
     * the user edited.
     */
    String x_count = "0", s_count = "0", x_isMain = "1", s_isMain = "0";

    /**
     * 商品拆分接口
     *
     * @param val 目标数量
     */
    public void doGoodsTear(RecordsBean recordsBean, int val) {
        if (recordsBean.getProductUnpackDto() == null) return;
        // The edited item is the main item of its pack. The target quantity becomes the main
        // count, and the sub item's id and current number are taken from the first other list
        // entry that has the same pack id and an item entry.
        if (recordsBean.getProductUnpackDto().getSkuId().equals(recordsBean.getSkuId() + "")) {
            x_count = val + "";
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getProductUnpackDto() != null && mList.get(i).getProductUnpackDto().getProductUnpackItemDto() != null && mList.get(i).getProductUnpackDto().getId().equals(recordsBean.getProductUnpackDto().getId()) && recordsBean.getSkuId() != mList.get(i).getSkuId()) {
                    s_id = mList.get(i).getProductUnpackDto().getProductUnpackItemDto().getId();
                    s_count = mList.get(i).getNumber() + "";
                    break;
                }
            }
            x_id = recordsBean.getProductUnpackDto().getId();
            x_isMain = "1";
            s_isMain = "0";
        } else if (recordsBean.getProductUnpackDto().getProductUnpackItemDto() != null && recordsBean.getProductUnpackDto().getProductUnpackItemDto().getSkuId().equals(recordsBean.getSkuId() + "")) {
            s_count = val + "";
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getProductUnpackDto() != null && mList.get(i).getProductUnpackDto().getId().equals(recordsBean.getProductUnpackDto().getId()) && recordsBean.getSkuId() != mList.get(i).getSkuId()) {
                    x_id = mList.get(i).getProductUnpackDto().getId();
                    x_count = mList.get(i).getNumber() + "";
                    break;
                }
            }
            s_id = recordsBean.getProductUnpackDto().getProductUnpackItemDto().getId();
            x_isMain = "0";
            s_isMain = "1";
        }
        // The sub item's data goes in a nested JSON object, while the main item's data is set on
        // the request directly.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", s_id);
            jsonObject.put("count", s_count);
            jsonObject.put("isMain", s_isMain);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The popup's context is cast to both LifecycleOwner and OnHttpListener, so it must
        // implement both interfaces or this call throws ClassCastException.
        EasyHttp.post((LifecycleOwner) getContext())
                .api(new GoodsTearApi()
                        .setId(x_id)//规格包Id
                        .setCount(x_count)//拆分数量
                        .setIsMain(x_isMain)//是否主商品
                        .setUnpackProductItemBySkuIdDto(jsonObject))//拆分子品信息
                .request(new HttpCallback<HttpData<GoodsTearApi.DataDTO>>((OnHttpListener) getContext()) {
                    @Override
                    public void onSucceed(HttpData<GoodsTearApi.DataDTO> result) {
                        if (result.getData() == null) return;
                        // Because && binds tighter than ||, this is three alternatives: the
                        // returned main count for this sku is 0 or less, the returned item count
                        // for this sku is 0 or less, or both skuId and the item object are null.
                        // Any of these means the split produced no stock for this item.
                        if (result.getData().getCount() != null && result.getData().getSkuId().equals(recordsBean.getSkuId() + "") && Integer.parseInt(result.getData().getCount()) <= 0 || result.getData().getItemProductBySkuIdVo() != null && result.getData().getItemProductBySkuIdVo().getSkuId().equals(recordsBean.getSkuId() + "") && Integer.parseInt(result.getData().getItemProductBySkuIdVo().getCount()) <= 0 || (result.getData().getSkuId() == null && result.getData().getItemProductBySkuIdVo() == null)) {
                            // When selling past stock is allowed, the requested quantity is kept
                            // anyway. Otherwise the quantity is reduced to the current stock and
                            // the maximum is shown.
                            if (recordsBean.isAllowSale()) {
                                recordsBean.setNumber(val);
                                etNume.setText(recordsBean.getNumber() + "");
                                calculateTotalPrice();
                            } else {
                                ToastUtils.show("该商品最大售卖数量为" + recordsBean.getStock());
                                etNume.setText(recordsBean.getStock());
                                recordsBean.setNumber(Integer.valueOf(etNume.getText().toString()));
                                calculateTotalPrice();
                            }
                        } else {
                            // Both returned counts are written to the matching list entries. Only
                            // the side flagged as "1" also updates this bean's stock and quantity.
                            if (!StringUtils.isEmpty(result.getData().getCount()) && result.getData().getItemProductBySkuIdVo() != null) {
                                for (int i = 0; i < mList.size(); i++) {
                                    if (result.getData().getSkuId().equals(mList.get(i).getSkuId() + "")) {
                                        mList.get(i).setStock(result.getData().getCount());
                                        // The quantity is reduced to the new stock only when it
                                        // exceeds that stock and selling past stock is not
                                        // allowed.
                                        if (x_isMain.equals("1")) {
                                            recordsBean.setStock(result.getData().getCount());
                                            if (val > Integer.valueOf(result.getData().getCount()) && !recordsBean.isAllowSale()) {
                                                etNume.setText(result.getData().getCount());
                                                recordsBean.setNumber(Integer.valueOf(etNume.getText().toString()));
                                                ToastUtils.show("该商品最大售卖数量为" + result.getData().getCount());
                                            } else {
                                                recordsBean.setNumber(val);
                                                etNume.setText(recordsBean.getNumber() + "");
                                            }
                                            // Reports the list entry, not the clone, with isClick
                                            // false, so the caller can refresh that entry while
                                            // the popup stays open.
                                            onSelectCallBack.onSelect(mList.get(i), false);
                                        }
                                    }
                                    if (result.getData().getItemProductBySkuIdVo().getSkuId().equals(mList.get(i).getSkuId() + "")) {
                                        mList.get(i).setStock(result.getData().getItemProductBySkuIdVo().getCount());
                                        if (s_isMain.equals("1")) {
                                            recordsBean.setStock(result.getData().getItemProductBySkuIdVo().getCount());
                                            if (val > Integer.valueOf(result.getData().getItemProductBySkuIdVo().getCount()) && !recordsBean.isAllowSale()) {
                                                etNume.setText(result.getData().getItemProductBySkuIdVo().getCount());
                                                recordsBean.setNumber(Integer.valueOf(etNume.getText().toString()));
                                                ToastUtils.show("该商品最大售卖数量为" + result.getData().getItemProductBySkuIdVo().getCount());
                                            } else {
                                                recordsBean.setNumber(val);
                                                etNume.setText(recordsBean.getNumber() + "");
                                            }
                                            onSelectCallBack.onSelect(mList.get(i), false);
                                        }
                                    }
                                }
                            }
                            // Recomputes the subtotal once after the whole list has been scanned,
                            // using whatever quantity was set above.
                            calculateTotalPrice();
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                });
    }

    /**
     * 点击事件回调
     */
    public interface OnSelectCallBack {
        void onSelect(RecordsBean recordsBean, boolean isClick);
    }

}
