/*
 * A full-screen popup for editing one stock-out line: quantity, discount rate, discount price and
 * wholesale price, with a live subtotal. It edits a clone of the given record and keeps the
 * clone's fields and the dependent inputs in step through text watchers on four edit boxes. A
 * shared flag stops the watchers' own setText calls from running the watchers again. When a
 * product has unpack data and the asked quantity exceeds stock, doGoodsTear posts a split request,
 * and its reply rewrites stock on the caller's list rows and on the clone. Confirming hands the
 * clone back through the callback and dismisses.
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

import androidx.lifecycle.LifecycleOwner;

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
import com.sytatec.app.http.api.InbentoryInquiryApi;
import com.sytatec.app.http.model.HttpData;
import com.sytatec.app.other.AmountFilter;
import com.sytatec.app.other.PriceUtil;

import java.math.RoundingMode;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StockOutStockPopupView extends FullScreenPopupView implements View.OnFocusChangeListener, View.OnClickListener {
    private View viewTop;
    private TitleBar titleBarTv;
    private TextView tvGoodsName;
    private TextView tvGoodsOn;
    private TextView tvCbPrice;
    private TextView tvSellingPrice;
    private EditText etDisRate, etDisPrice;
    private TextView tvMinus;
    private EditText etNume;
    private TextView tvAdd;
    private ShapeTextView tvSure;
    private TextView tvUbtotal;
    private EditText mCurrentFocus;
    private TextView tvStock;
    private View view_pifa;
    private EditText et_pifa_price;
    private LinearLayout ll_pifa;
    private boolean isSelsct = false;
    private String title;
    /**
     * Picks the unit price used for the subtotal: 1 uses cost price, 2 uses discount price and 3
     * uses wholesale price, which also shows the wholesale row; any other value prices at "0".
     */
    private int type = 1;
    /**
     * True only while a watcher's afterTextChanged runs, so setText calls made inside it on any
     * watched box return at once instead of recursing.
     */
    private Boolean flag = false;
    /**
     * Holds the last quantity text sent to doGoodsTear, so when the reply writes that same number
     * back into the quantity box no second split request is sent.
     */
    String tempEditVal = "";    //防止无限循环

    //---------------
    String x_id = "", s_id = "";    //x:产品id；s_id:拆分下的产品id
    String x_count = "0", s_count = "0";    //x/s计数，拆分号里面那个
    String x_isMain = "1", s_isMain = "0";  //x/s是否主产品
    /**
     * The caller's list is kept as given, not cloned: doGoodsTear reads partner rows from it and
     * its reply writes new stock into them.
     */
    private List<InbentoryInquiryApi.Bean.RecordsBean> mList; //原数据列表
    private InbentoryInquiryApi.Bean.RecordsBean recordsBean;
    private OnSelectCallBack onSelectCallBack;

    /**
     * isSelect is true when the edited clone is confirmed, and false when a split reply passes
     * back a list row whose stock it changed.
     */
    public interface OnSelectCallBack {
        void onSelect(InbentoryInquiryApi.Bean.RecordsBean item, boolean isSelect);
    }

    /**
     * recordsBean must be non-null because it is cloned at once, and edits stay on the clone until
     * confirm or a split reply.
     */
    public StockOutStockPopupView(Context context, String title, int type, List<InbentoryInquiryApi.Bean.RecordsBean> mList, InbentoryInquiryApi.Bean.RecordsBean recordsBean, OnSelectCallBack onSelectCallBack) {
        super(context);
        this.title = title;
        this.type = type;
        this.mList = mList;
        this.recordsBean = recordsBean.clone();//对象拷贝，防止popup处理到外层的对象
        this.onSelectCallBack = onSelectCallBack;
    }

    /**
     * Views are filled by setText before any text watcher is attached, so the initial values do
     * not trigger the watchers' limits or recalculations.
     */
    protected void onCreate() {
        super.onCreate();
        viewTop = findViewById(R.id.view_top);
        titleBarTv = findViewById(R.id.titleBar);
        tvSure = (ShapeTextView) findViewById(R.id.tv_sure);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsOn = findViewById(R.id.tv_goods_on);
        tvCbPrice = findViewById(R.id.tv_cb_price);
        tvSellingPrice = findViewById(R.id.tv_selling_price);
        etDisRate = findViewById(R.id.et_dis_rate);
        etDisPrice = findViewById(R.id.et_dis_price);
        tvMinus = findViewById(R.id.tv_minus);
        etNume = findViewById(R.id.et_nume);
        tvAdd = findViewById(R.id.tv_add);
        tvUbtotal = findViewById(R.id.tv_ubtotal);
        tvStock = findViewById(R.id.tv_stock);
        view_pifa = findViewById(R.id.view_pifa);
        ll_pifa = findViewById(R.id.ll_pifa);
        et_pifa_price = findViewById(R.id.et_pifa_price);
        mCurrentFocus = etNume;
        titleBarTv.setLeftTitle(title);
        setText();
        // Tapping the area above the sheet closes it without calling back, dropping the edits.
        viewTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the quantity at 1 or more: at 1 a tap only shows the toast.
                if (recordsBean.getNumber() <= 1) {
                    ToastUtils.show("数量不能为0");
                    return;
                }
                recordsBean.setNumber(recordsBean.getNumber() - 1);
                // Setting the quantity box also runs the quantity watcher, which stores the same
                // number again and recalculates.
                etNume.setText("" + recordsBean.getNumber());
                calculateTotalPrice();

            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without unpack data the increment is refused past stock unless overselling is
                // allowed. With unpack data, a step past stock asks for a split instead, and the
                // number only changes when the reply arrives.
                if (recordsBean.getProductUnpackDto() == null) {
//                    判断是否可以超卖 false为不可以超卖
                    if (!recordsBean.isAllowSale() && recordsBean.getNumber() + 1 > Integer.valueOf(recordsBean.getStock())) {
                        ToastUtils.show("库存不足");
                    } else {
                        recordsBean.setNumber(recordsBean.getNumber() + 1);
                        etNume.setText("" + recordsBean.getNumber());
                        calculateTotalPrice();
                    }
                } else if (recordsBean.getNumber() + 1 > Integer.parseInt(recordsBean.getStock())) {
                    // Recorded before the request so the quantity watcher will not send the same
                    // split again when the reply sets this value.
                    tempEditVal = (recordsBean.getNumber() + 1) + "";
                    doGoodsTear(recordsBean, recordsBean.getNumber() + 1);
                } else {
//                    判断是否可以超卖 false为不可以超卖
                    if (!recordsBean.isAllowSale() && recordsBean.getNumber() + 1 > Integer.valueOf(recordsBean.getStock())) {
                        ToastUtils.show("库存不足");
                    } else {
                        recordsBean.setNumber(recordsBean.getNumber() + 1);
                        etNume.setText("" + recordsBean.getNumber());
                        calculateTotalPrice();
                    }
                }
            }
        });
        etDisPrice.setFilters(new InputFilter[]{new AmountFilter(etDisPrice)});
        // The number chooses the branch inside the watcher: 3 quantity, 5 discount rate, 6
        // discount price, 7 wholesale price.
        editSetOnFocusChangeListener(etNume, 3);
        editSetOnFocusChangeListener(etDisRate, 5);
        editSetOnFocusChangeListener(etDisPrice, 6);
        editSetOnFocusChangeListener(et_pifa_price, 7);
        addOnClick();
    }
    /**
     * The confirm button goes through this class's onClick, and the title bar's left button closes
     * without calling back.
     */
    private void addOnClick() {
        tvSure.setOnClickListener(this);
        titleBarTv.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                OnTitleBarListener.super.onLeftClick(titleBar);
                dismiss();
            }
        });
    }

    /**
     * Cost price is masked unless the Hawk key "stock_permission" is true, which is the default
     * when it is unset. Any exception stops the remaining fills and is only printed. The closing
     * calculateTotalPrice overwrites the stored subtotal shown a few lines earlier.
     */
    public void setText() {
        try {
            tvGoodsName.setText(recordsBean.getName());
            tvGoodsOn.setText(recordsBean.getBarCode());
            tvSellingPrice.setText(recordsBean.getNewPrice());
            if (type == 3) {//批发
                view_pifa.setVisibility(View.VISIBLE);
                ll_pifa.setVisibility(View.VISIBLE);
                et_pifa_price.setText(recordsBean.getWholesalePrice());
            }
            boolean stockPermission = Hawk.get("stock_permission", true);
            tvCbPrice.setText(stockPermission ? recordsBean.getCostPrice() : "****");
            etNume.setText("" + recordsBean.getNumber());
            tvStock.setText("" + recordsBean.getStock());
            etDisPrice.setText("" + recordsBean.getDiscountPrice());
            tvUbtotal.setText("" + recordsBean.getTotal());
            etDisRate.setText("" + recordsBean.getDiscountRate());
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
     * Remembers the last edit box that gained focus.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            mCurrentFocus = (EditText) view;
        }
    }

    // 计算总价
    private void calculateTotalPrice() {
        try {
            String m = "0";
            switch (type) {
                case 1:
                    m = recordsBean.getCostPrice();
                    break;
                case 2:
                    m = recordsBean.getDiscountPrice();
                    break;
                case 3:
                    m = recordsBean.getWholesalePrice();
                    break;
            }
            String s = PriceUtil.multiply(m, recordsBean.getNumber() + "") + "";
            tvUbtotal.setText(s);
            recordsBean.setTotal(s);
        } catch (Exception e) {
            recordsBean.setTotal("0");
            tvUbtotal.setText("0");
        }
    }

    // 计算折扣
    private void calculateDiscountedPrice() {
        try {
            //折扣价等于折扣比例*原价除以100
            String s = PriceUtil.multiply(recordsBean.getDiscountRate(), recordsBean.getNewPrice() + "") + "";
            String s1 = PriceUtil.divide(s, "100") + "";
            etDisPrice.setText(s1);
            recordsBean.setDiscountPrice(s1);
        } catch (Exception e) {
            recordsBean.setDiscountPrice("0");
            etDisPrice.setText("0");
        }

    }

    // 折扣比例
    private void calculateDiscountedRate() {
        try {
            String s = PriceUtil.divide(recordsBean.getDiscountPrice(), recordsBean.getNewPrice() + "") + "";
            //折扣比例等于折扣价除以原价*100
            String s1 = PriceUtil.multiply(s, "100").setScale(0, RoundingMode.DOWN) + "";
            etDisRate.setText(s1);
            recordsBean.setDiscountRate(s1);
        } catch (Exception e) {
            recordsBean.setDiscountRate("0");
            etDisRate.setText("0");
        }
    }

    // 设置输入框的文字变化监听器
    private void editSetOnFocusChangeListener(EditText edt, int fieldId) {
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (flag) return;
                flag = true;
                switch (fieldId) {
                    // 数量输入框
                    case 3:
                        try {
                            if (!TextUtils.isEmpty(editable.toString())) {
                                //先判断有没有单品拆分的属性，如果有且输入数量大于库存则拆分
                                if (recordsBean.getProductUnpackDto() != null && Integer.valueOf(editable.toString()) > Integer.parseInt(recordsBean.getStock()) && !tempEditVal.equals(editable.toString())) {
                                    tempEditVal = editable.toString();
                                    doGoodsTear(recordsBean, Integer.valueOf(editable.toString()));
                                } else {
                                    // 判断是否可以超卖 false为不可以超卖
                                    if (!recordsBean.isAllowSale() && Integer.valueOf(editable.toString()) > Integer.valueOf(recordsBean.getStock())) {
                                        ToastUtils.show("库存不足");
                                        edt.setText(recordsBean.getStock());
                                        recordsBean.setNumber(Integer.parseInt(recordsBean.getStock()));
                                        calculateTotalPrice();
                                    } else {
                                        recordsBean.setNumber(Integer.parseInt(editable.toString()));
                                        calculateTotalPrice();
                                    }
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    // 折扣比例输入框
                    case 5:
                        // A compareTo result of 1 means the typed rate is greater than 100, so it
                        // is capped at 100; anything else is stored as typed.
                        if (PriceUtil.compareTo(editable.toString(), "100") == 1) {
                            recordsBean.setDiscountRate("100");
                            edt.setText(recordsBean.getDiscountRate());
                        } else {
                            recordsBean.setDiscountRate(editable.toString());
                        }
                        // The rate has to produce the discount price first, because under type 2
                        // the subtotal is priced from that discount price.
                        calculateDiscountedPrice();
                        calculateTotalPrice();
                        break;
                    // 折扣输入框
                    case 6:
                        // A discount price above the sale price is replaced by the sale price, and
                        // the rate is then derived back from whichever price was stored.
                        if (PriceUtil.compareTo(editable.toString(), recordsBean.getSalePrice()) == 1) {
                            com.blankj.utilcode.util.ToastUtils.showShort("折扣价不能大于单价");
                            recordsBean.setDiscountPrice(recordsBean.getSalePrice());
                            edt.setText(recordsBean.getSalePrice());
                        } else {
                            recordsBean.setDiscountPrice(editable.toString());
                        }
                        calculateDiscountedRate();
                        calculateTotalPrice();
                        break;
                    // 批发
                    case 7:
                        if (PriceUtil.compareTo(editable.toString(), recordsBean.getSalePrice()) == 1) {
                            com.blankj.utilcode.util.ToastUtils.showShort("批发价不能大于单价");
                            recordsBean.setWholesalePrice(recordsBean.getSalePrice());
                            edt.setText(recordsBean.getSalePrice());
                        } else {
                            // An empty wholesale box is stored as "0.00" so the subtotal can still
                            // be computed from it.
                            if(StringUtils.isEmpty(editable.toString())){
                                recordsBean.setWholesalePrice( "0.00");
                            }else {
                                recordsBean.setWholesalePrice(editable.toString());
                            }

                        }
                        calculateTotalPrice();
                        break;
                }
                // Cleared only after the branch's own setText calls, so those never re-enter the
                // watcher.
                flag = false;
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                recordsBean.setNumber(recordsBean.getNumber() + 1);
                etNume.setText("" + recordsBean.getNumber());
                calculateTotalPrice();
                break;
            case R.id.tv_minus:
                recordsBean.setNumber(recordsBean.getNumber() - 1);
                etNume.setText("" + recordsBean.getNumber());
                calculateTotalPrice();
                break;
            // Confirm is refused while the discount price exceeds the sale price; otherwise the
            // clone goes back with isSelect true.
            case R.id.tv_sure:
                if (PriceUtil.compareTo(recordsBean.getDiscountPrice(), recordsBean.getSalePrice()) == 1) {
                    ToastUtils.show("折扣价不能大于单价");
                } else {
                    onSelectCallBack.onSelect(recordsBean, true);
                    dismiss();
                }
                break;

        }
    }

    /**
     * Returns at once when the row has no unpack data. If the unpack record's skuId matches the
     * row, the row is the x side and its partner row supplies the s id and number. If the unpack
     * item's skuId matches instead, the row is the s side and the partner supplies x. A side with
     * no matching partner, or a row that matches neither case, keeps the values from an earlier
     * call.
     */
    public void doGoodsTear(InbentoryInquiryApi.Bean.RecordsBean recordsBean, int count) {
        if (recordsBean.getProductUnpackDto() == null) {
            return;
        }
        // The current row is the split piece. Its partner is the other row of the same unpack
        // record, and that row's current number is sent as s_count.
        if (recordsBean.getProductUnpackDto().getSkuId().equals(recordsBean.getSkuId() + "")) {//当前为拆分件
            x_count = count + "";
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getProductUnpackDto() != null
                        && mList.get(i).getProductUnpackDto().getProductUnpackItemDto() != null
                        && mList.get(i).getProductUnpackDto().getId().equals(recordsBean.getProductUnpackDto().getId())
                        && recordsBean.getSkuId() != mList.get(i).getSkuId()) {//当单品的一样时且该项不是本商品
                    s_id = mList.get(i).getProductUnpackDto().getProductUnpackItemDto().getId();//遍历获取单品ID，用来拆分
                    s_count = mList.get(i).getNumber() + "";
                    break;
                }
            }
            x_id = recordsBean.getProductUnpackDto().getId();
            // These mark which side is the current row, so the reply knows whether to update the
            // clone from the main count or from the item count.
            x_isMain = "1";
            s_isMain = "0";
        } else if (recordsBean.getProductUnpackDto().getProductUnpackItemDto() != null
                && recordsBean.getProductUnpackDto().getProductUnpackItemDto().getSkuId().equals(recordsBean.getSkuId() + "")) {//当前直接为单品
            s_count = count + "";
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getProductUnpackDto() != null
                        && mList.get(i).getProductUnpackDto().getId().equals(recordsBean.getProductUnpackDto().getId())
                        && recordsBean.getSkuId() != mList.get(i).getSkuId()) {//如果有对应的拆分件
                    x_id = mList.get(i).getProductUnpackDto().getId();//获取拆分件的ID，用来组合
                    x_count = mList.get(i).getNumber() + "";
                    break;
                }
            }
            s_id = recordsBean.getProductUnpackDto().getProductUnpackItemDto().getId();
            x_isMain = "0";
            s_isMain = "1";
        }
        // The s side is sent as a nested JSON product, while the x side goes in the request's own
        // fields.
        JSONObject product = new JSONObject();
        try {
            product.put("id", s_id);
            product.put("count", s_count);
            product.put("isMain", s_isMain);
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so no request is sent.
            throw new RuntimeException(e);
        }
        // The popup's context must implement both LifecycleOwner and OnHttpListener, or these
        // casts throw ClassCastException.
        EasyHttp.post((LifecycleOwner) getContext())
                .api(new GoodsTearApi()
                        .setId(x_id)
                        .setCount(x_count)
                        .setIsMain(x_isMain)
                        .setUnpackProductItemBySkuIdDto(product))
                .request(new HttpCallback<HttpData<GoodsTearApi.DataDTO>>((OnHttpListener) getContext()) {

                    @Override
                    public void onSucceed(HttpData<GoodsTearApi.DataDTO> result) {
                        // With no data in the reply, the quantity and stock stay as they were.
                        if (result.getData() == null) return;

                        // Because && binds tighter than ||, these are three alternatives: the main
                        // count for this sku is at most 0, the item count for this sku is at most
                        // 0, or the reply has neither a sku nor an item. Each is treated as the
                        // split adding no stock for this row.
                        if (result.getData().getCount() != null && result.getData().getSkuId().equals(recordsBean.getSkuId() + "") && Integer.parseInt(result.getData().getCount()) <= 0
                                || result.getData().getItemProductBySkuIdVo() != null && result.getData().getItemProductBySkuIdVo().getSkuId().equals(recordsBean.getSkuId() + "") && Integer.parseInt(result.getData().getItemProductBySkuIdVo().getCount()) <= 0
                                || result.getData().getSkuId() == null && result.getData().getItemProductBySkuIdVo() == null) {

                            if (recordsBean.isAllowSale()) {
                                recordsBean.setNumber(count);
                                etNume.setText("" + recordsBean.getNumber());
                                calculateTotalPrice();
                            } else {
                                ToastUtils.show("该商品最大售卖数量为" + recordsBean.getStock());
                                // Writing stock into the box runs the quantity watcher, which
                                // stores the same value. The line after then reads it back as the
                                // number.
                                etNume.setText(recordsBean.getStock());
                                recordsBean.setNumber(Integer.valueOf(etNume.getText().toString()));
                                calculateTotalPrice();
                            }

                        } else {
//                            更新拆分后的库存
                            if (!StringUtils.isEmpty(result.getData().getCount()) && result.getData().getItemProductBySkuIdVo() != null) {
                                for (int i = 0; i < mList.size(); i++) {
                                    if (result.getData().getSkuId().equals("" + mList.get(i).getSkuId())) {
                                        mList.get(i).setStock(result.getData().getCount());
                                        if (x_isMain.equals("1")) {//判断保存的id为主id
                                            recordsBean.setStock(result.getData().getCount());
                                            // For example, asking for 8 when the reply's count is
                                            // 6, without overselling, sets the number to 6 and
                                            // shows a toast.
                                            if (count > Integer.valueOf(result.getData().getCount()) && !recordsBean.isAllowSale()) {
                                                etNume.setText(result.getData().getCount());
                                                recordsBean.setNumber(Integer.valueOf(etNume.getText().toString()));
                                                ToastUtils.show("该商品最大售卖数量为" + result.getData().getCount());
                                            } else {
                                                recordsBean.setNumber(count);
                                                etNume.setText("" + recordsBean.getNumber());
                                            }
                                            onSelectCallBack.onSelect(mList.get(i), false);
                                        }
                                    }

                                    if (result.getData().getItemProductBySkuIdVo().getSkuId().equals("" + mList.get(i).getSkuId())) {
                                        mList.get(i).setStock(result.getData().getItemProductBySkuIdVo().getCount());
                                        if (s_isMain.equals("1")) {
                                            recordsBean.setStock(result.getData().getItemProductBySkuIdVo().getCount());
                                            if (count > Integer.valueOf(result.getData().getItemProductBySkuIdVo().getCount()) && !recordsBean.isAllowSale()) {
                                                etNume.setText(result.getData().getItemProductBySkuIdVo().getCount());
                                                recordsBean.setNumber(Integer.valueOf(etNume.getText().toString()));
                                                ToastUtils.show("该商品最大售卖数量为" + result.getData().getItemProductBySkuIdVo().getCount());
                                            } else {
                                                recordsBean.setNumber(count);
                                                etNume.setText("" + recordsBean.getNumber());
                                            }
                                            onSelectCallBack.onSelect(mList.get(i), false);
                                        }

                                    }
                                }
                            }
                            // Recomputed in every branch that reaches here, so the subtotal
                            // follows whatever number the reply left.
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
    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.stock_out_stock_dialog;
    }


}
