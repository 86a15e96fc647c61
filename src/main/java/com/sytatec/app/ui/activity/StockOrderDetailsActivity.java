/*
 * Shows one stock order. The record passed in by start is read back in initView, and its type code
 * picks the title, the visible header row and the adapter's row type. initData then posts a
 * StockDetailsApi request. The callback fills the header text views and hands the order lines to
 * StockPurchaseOrderDetailsAdapter, while a loading dialog covers the request. Views must be bound
 * in initView before initData runs, because the callback writes straight into them.
 */
package com.sytatec.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeTextView;
import com.sytatec.app.R;
import com.sytatec.app.app.AppActivity;
import com.sytatec.app.http.api.StockDetailsApi;
import com.sytatec.app.http.api.StockOperateListApi;
import com.sytatec.app.http.model.HttpData;
import com.sytatec.app.other.PriceUtil;
import com.sytatec.app.ui.adapter.StockPurchaseOrderDetailsAdapter;

import okhttp3.Call;

public final class StockOrderDetailsActivity extends AppActivity
        implements View.OnClickListener{


    private LinearLayout titleBarLayout;
    private LinearLayout llBack;
    private ImageView ibBack;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView tvShop;
    private TextView tvHeadTwo;
    private TextView tvHeadOne;
    private TextView tvVendor;
    private TextView tvHeadFive;
    private TextView tvHeadThree;
    private TextView tvHeadSix;
    private TextView tvHeadFour;
    private TextView tvNumber;
    private TextView tvTime;
    private LinearLayout llStockOne;
    private LinearLayout llStockThree;
    private LinearLayout llStockFour;
    private LinearLayout llStockFive;
    private LinearLayout llStockSix;
    private RecyclerView rvView;
    private LinearLayout llRemark;
    private TextView tvRemark;
    private ShapeTextView spPrint;
    private TextView tv_pifa;
    private TextView tv_pifa2;


    /**
     * Order id and type code are copied from the passed record in initView. Both feed the details
     * request, and the type also drives the adapter and the header layout.
     */
    private int selectID;
    private int rightCurrent = 1;
    private int rightPages = 0;
    /**
     * Record deserialized from the "selectBean" intent extra. It must be present, because initView
     * reads its id and type straight away.
     */
    private StockOperateListApi.Bean.Record dataBean;
    private StockPurchaseOrderDetailsAdapter stockPurchaseOrderDetailsAdapter;
    private int selectType;

    @Override
    protected int getLayoutId() {
        return R.layout.stock_details_activity;
    }

    @Override
    protected void initView() {
        titleBarLayout = findViewById(R.id.title_bar_layout);
        llBack = findViewById(R.id.ll_back);
        ibBack = findViewById(R.id.ib_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        tvShop = findViewById(R.id.tv_shop);
        tvHeadTwo = findViewById(R.id.tv_head_two);
        tvHeadOne = findViewById(R.id.tv_head_one);
        tvVendor = findViewById(R.id.tv_vendor);
        tvHeadFive = findViewById(R.id.tv_head_five);
        tvHeadThree = findViewById(R.id.tv_head_three);
        tvHeadSix = findViewById(R.id.tv_head_six);
        tvHeadFour = findViewById(R.id.tv_head_four);
        tvNumber = findViewById(R.id.tv_number);
        tvTime = findViewById(R.id.tv_time);
        llStockOne = findViewById(R.id.ll_stock_one);
        llStockThree = findViewById(R.id.ll_stock_three);
        llStockFour = findViewById(R.id.ll_stock_four);
        llStockFive = findViewById(R.id.ll_stock_five);
        llStockSix = findViewById(R.id.ll_stock_six);
        rvView = findViewById(R.id.rv_view);
        llRemark = findViewById(R.id.ll_remark);
        tvRemark = findViewById(R.id.tv_remark);
        spPrint = findViewById(R.id.sp_print);
        tv_pifa = findViewById(R.id.tv_pifa);
        tv_pifa2 = findViewById(R.id.tv_pifa2);
        setTitleBarPadding();
        // The key must match the one start writes. A missing extra gives null here, and the next
        // line then throws.
        dataBean = (StockOperateListApi.Bean.Record) getIntent().getSerializableExtra("selectBean");
        selectID = dataBean.getId();
        selectType = dataBean.getType();

        // 按单据类型设置标题和显示对应表头
        switch (selectType) {
            case 10:
                tvTitle.setText("批发出库");
                llStockThree.setVisibility(View.VISIBLE);
                break;
            case 50:
                tvTitle.setText("盘点");
                llStockFive.setVisibility(View.VISIBLE);
                break;
            case 30:
                tvTitle.setText("采购入库");
                llStockOne.setVisibility(View.VISIBLE);
                break;
            case 40:
                tvTitle.setText("采购退货");
                llStockFour.setVisibility(View.VISIBLE);
                break;
            // Codes 20 and 40 reveal the same header row. A code not listed in this switch sets no
            // title and reveals no row.
            case 20:
                tvTitle.setText("批发退货");
                llStockFour.setVisibility(View.VISIBLE);
                break;
            case 60:
                tvTitle.setText("调拨");
                llStockSix.setVisibility(View.VISIBLE);
                break;
        }

        rvView.setLayoutManager(new LinearLayoutManager(getContext()));
        stockPurchaseOrderDetailsAdapter = new StockPurchaseOrderDetailsAdapter();
        rvView.setAdapter(stockPurchaseOrderDetailsAdapter);
        // The adapter gets the same type code before any data arrives, so its rows can follow the
        // header chosen above.
        stockPurchaseOrderDetailsAdapter.setType(selectType);

    }

    @Override
    protected void initData() {
        // Passes current 0, so the response replaces the list rather than appending to it.
        initInventoryDetails(selectID, 0, selectType);
    }

    @Override
    protected void addClick() {
        llBack.setOnClickListener(this);
        spPrint.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back row has a case here. Any other clicked id falls through with no effect.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * The record goes in as a Serializable extra under "selectBean", the key initView reads back.
     */
    public static void start(Context context, StockOperateListApi.Bean.Record dataBean) {
        Intent intent = new Intent(context, StockOrderDetailsActivity.class);
        intent.putExtra("selectBean",dataBean);
        context.startActivity(intent);
    }

    /**
     * Fetches the order by id and type and fills the screen from the callback. Numbers are sent as
     * strings, so id 15 becomes "15". current chooses between replacing the list (0) and appending
     * to it.
     */
    private void initInventoryDetails(int id, int current, int type) {
        EasyHttp.post(this)
                .api(new StockDetailsApi()
                        .setId(id + "")
                        .setType(type + "")
                        .setStatus(true)
                )
                .request(new HttpCallback<HttpData<StockDetailsApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        // The dialog opened here is closed in onEnd, which runs after both success
                        // and failure.
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                        // The empty layout is set once the request ends, so it shows whenever the
                        // list is still empty at that point.
                        stockPurchaseOrderDetailsAdapter.setEmptyView(R.layout.no_data);
                    }

                    @Override
                    public void onSucceed(HttpData<StockDetailsApi.Bean> result) {
                        // Only amount type 3 reveals the two extra views. Nothing in this screen
                        // hides them again.
                        int amtType = result.getData().getAmtType();
                        if (amtType == 3) {
                            tv_pifa.setVisibility(View.VISIBLE);
                            tv_pifa2.setVisibility(View.VISIBLE);
                        }
                        // The header fields are filled inside a try. An exception stops the
                        // remaining header updates but still lets the list below be filled.
                        try {
                            tvNumber.setText(result.getData().getStockOrderNo());
                            tvTime.setText(result.getData().getCreateTime());
                            // The remark row is hidden for a null or empty remark and shown
                            // otherwise. The text is set either way.
                            llRemark.setVisibility(TextUtils.isEmpty(result.getData().getRemark()) ? View.GONE : View.VISIBLE);
                            tvRemark.setText(result.getData().getRemark());
                            // An empty or null shop name leaves just the label, so the view never
                            // shows the text "null".
                            if (TextUtils.isEmpty(result.getData().getShopName())) {
                                tvShop.setText("门店：");
                            } else {
                                tvShop.setText("门店："+result.getData().getShopName());
                            }
                            tvHeadOne.setText("操作人：" + (StringUtils.isEmpty(result.getData().getCreateUserName()) ? "" : result.getData().getCreateUserName()));
                            // Null or empty counts become blank text. Otherwise the value is
                            // prefixed with an empty string to turn it into text.
                            tvHeadTwo.setText((StringUtils.isEmpty(result.getData().getGoodNums()) ? "" : "" + result.getData().getGoodNums()));
                            tvHeadFive.setText((StringUtils.isEmpty(result.getData().getTotalNums()) ? "" : "" + result.getData().getTotalNums()));
                            // The total is made into a string before conversion, so a total of
                            // 1250 is passed as "1250".
                            tvHeadSix.setText(PriceUtil.changeF2Y(result.getData().getTotal() + ""));
                            // Switches on the type argument. The vendor row is hidden for 50 and
                            // 60 and gets different labels for 10/20 and 30/40. Any other code
                            // leaves the row as it was.
                            switch (type) {
                                case 50:
                                case 60:
                                    tvVendor.setVisibility(View.GONE);
                                    break;
                                case 10:
                                case 20:
                                    tvVendor.setVisibility(View.VISIBLE);
                                    tvVendor.setText("批发客户：" + (StringUtils.isEmpty(result.getData().getObjectName()) ? "" : result.getData().getObjectName()));
                                    break;
                                case 30:
                                case 40:
                                    tvVendor.setVisibility(View.VISIBLE);
                                    tvVendor.setText("供应商：" + (StringUtils.isEmpty(result.getData().getObjectName()) ? "" : result.getData().getObjectName()));
                                    break;
                            }
                        } catch (Exception e) {

                        }
                        // initData passes 0, so setList replaces any previous rows; any other
                        // value appends them with addData.
                        if (current == 0) {
                            stockPurchaseOrderDetailsAdapter.setList(result.getData().getInfoAppVOS());
                        } else {
                            stockPurchaseOrderDetailsAdapter.addData(result.getData().getInfoAppVOS());
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        // Defers to HttpCallback's default failure handling.
                        super.onFail(e);
                    }
                });
    }
}
