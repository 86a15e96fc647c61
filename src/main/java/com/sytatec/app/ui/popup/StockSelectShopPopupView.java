/*
 * A bottom popup that loads the warehouse list once when it is created and shows it. When an entry
 * is tapped, it marks that entry as the only selected one, passes its name and its id as a string
 * to the caller, and closes. The left button of the title bar and the close icon both just close
 * the popup.
 */
package com.sytatec.app.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sytatec.app.R;
import com.sytatec.app.http.api.StockShopListApi;
import com.sytatec.app.http.model.HttpData;
import com.sytatec.app.ui.adapter.StockShopAdapter;

import java.util.List;

import okhttp3.Call;

/**
 * 选择仓库
 */
public class StockSelectShopPopupView extends BottomPopupView {

    private TitleBar titleBarTv;
    private ImageView ivClose;
    /**
     * Holds the last tapped entry's name and id, which are only set in the item click handler.
     */
    private String shopName, shopID;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvView;
    private StockShopAdapter stockShopAdapter;
    private OnSelectCallBack onSelectCallBack;
    /**
     * The context is kept for the HTTP callback, which casts it to OnHttpListener, so the host
     * must implement that interface.
     */
    private Context context;


    public StockSelectShopPopupView(@NonNull Context context, OnSelectCallBack onSelectCallBack) {
        super(context);
        this.context = context;
        this.onSelectCallBack = onSelectCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleBarTv = findViewById(R.id.title_bar_tv);
        ivClose = findViewById(R.id.iv_close);
        refreshLayout = findViewById(R.id.refreshLayout_popup);
        rvView = findViewById(R.id.rv_view);
        rvView.setLayoutManager(new LinearLayoutManager(getContext()));
        stockShopAdapter = new StockShopAdapter();
        rvView.setAdapter(stockShopAdapter);
        stockShopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Selection is single: every flag is cleared before the tapped entry is marked,
                // and then the list is redrawn.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((StockShopListApi.Bean) adapter.getData().get(i)).setSelect(false);
                }
                ((StockShopListApi.Bean) adapter.getData().get(position)).setSelect(true);
                shopName = ((StockShopListApi.Bean) adapter.getData().get(position)).getName();
                // The id becomes a string by concatenation, for example 7 becomes "7".
                shopID = "" + ((StockShopListApi.Bean) adapter.getData().get(position)).getId();
                stockShopAdapter.notifyDataSetChanged();
                onSelectCallBack.onSelect(shopName, shopID);
                dismiss();
            }
        });
        // The request is sent only after the click listener is in place.
        initShopList();
        titleBarTv.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                // The interface's default left-click handling runs first, and then the popup
                // closes.
                OnTitleBarListener.super.onLeftClick(titleBar);
                dismiss();
            }
        });

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    //拿仓库列表
    private void initShopList() {
        EasyHttp.get(this)
                .api(new StockShopListApi())
                .request(new HttpCallback<HttpData<List<StockShopListApi.Bean>>>((OnHttpListener) context) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        // onEnd runs after either success or failure. It ends any refresh or
                        // load-more indicator, resets the no-more-data state, and only then sets
                        // the no-data view, so that view does not show while loading.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                        stockShopAdapter.setEmptyView(R.layout.no_data);
                    }

                    @Override
                    public void onSucceed(HttpData<List<StockShopListApi.Bean>> listHttpData) {
                        // The adapter's data is replaced with the server list on each successful
                        // load.
                        stockShopAdapter.setList(listHttpData.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    //////////////interface--------------------------------
    public interface OnSelectCallBack {
        void onSelect(String shopName, String shopID);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_stock_select_shop;
    }
}
