/*
 * Shows a bottom sheet that lists brands loaded by GoodsGetBrandApi, with a search box that
 * narrows the list as the user types. Once the request succeeds, an extra entry named 全部 with id
 * "0" is put in front of the brands. dataBean keeps the full list and dataBeanSearch holds the
 * current matches. Both lists share the same item objects, so their selection flags are shared
 * too. Tapping a row marks only that row as selected, passes its name and id to OnSelectCallBack
 * and closes the sheet.
 */
package com.sytatec.app.ui.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sytatec.app.R;
import com.sytatec.app.http.api.GoodsGetBrandApi;
import com.sytatec.app.http.model.HttpData;
import com.sytatec.app.ui.adapter.StockBrandListAdapter;

import okhttp3.Call;

public class SelectBrandPopupView extends BottomPopupView {
    private LinearLayout llTop;
    private ImageView ivClose;
    private TitleBar titleBarTv;
    private EditText etSearch;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvView;
    private StockBrandListAdapter stockBrandListAdapter;
    private OnSelectCallBack onSelectCallBack;
    private Context context;
    /**
     * Full brand list, including the prepended entry; it is filled only in onSucceed and is the
     * source every search filters from.
     */
    private GoodsGetBrandApi.Bean dataBean = new GoodsGetBrandApi.Bean();
    /**
     * Reused buffer for search matches; it is cleared at the start of each non-empty search and
     * holds references to items of dataBean, not copies.
     */
    private GoodsGetBrandApi.Bean dataBeanSearch = new GoodsGetBrandApi.Bean();
    public SelectBrandPopupView(Context context, OnSelectCallBack onSelectCallBack) {
        super(context);
        // Kept because initSupplierList casts it to OnHttpListener; a context that does not
        // implement that interface throws ClassCastException when the request is built.
        this.context = context;
        this.onSelectCallBack = onSelectCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_stock_select_brand;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llTop=findViewById(R.id.ll_top);
        titleBarTv = findViewById(R.id.titleBarTv);
        ivClose = findViewById(R.id.iv_close);
        etSearch = findViewById(R.id.et_search);
        refreshLayout = findViewById(R.id.refreshLayout);
        rvView = findViewById(R.id.rvView);
        rvView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before initSupplierList runs, because the success callback hands
        // the loaded list to it.
        rvView.setAdapter(stockBrandListAdapter = new StockBrandListAdapter());
        initSupplierList();
        // Pull-to-refresh and load-more are both off, so the brand request runs only once, from
        // onCreate.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        stockBrandListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter data is whichever list was last given to setList (full or filtered),
                // so clearing every flag here leaves exactly one selected row in the visible list.
                for (int i=0;i<((BaseQuickAdapter<GoodsGetBrandApi.Bean.BeanItem, BaseViewHolder>)adapter).getData().size();i++){
                    ((BaseQuickAdapter<GoodsGetBrandApi.Bean.BeanItem, BaseViewHolder>)adapter).getData().get(i).setSelect(false);
                }
                GoodsGetBrandApi.Bean.BeanItem beanItem=((BaseQuickAdapter<GoodsGetBrandApi.Bean.BeanItem, BaseViewHolder>)adapter).getData().get(position);
                ((BaseQuickAdapter<GoodsGetBrandApi.Bean.BeanItem, BaseViewHolder>)adapter).getData().get(position).setSelect(true);
                stockBrandListAdapter.notifyDataSetChanged();
                // Reports the tapped row's name and id; picking the prepended entry reports id
                // "0".
                onSelectCallBack.onSelect(((BaseQuickAdapter<GoodsGetBrandApi.Bean.BeanItem, BaseViewHolder>)adapter).getData().get(position).getName(),((BaseQuickAdapter<GoodsGetBrandApi.Bean.BeanItem, BaseViewHolder>)adapter).getData().get(position).getId());
                dismiss();
            }
        });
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
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including deleting back to empty, which restores the full
                // list.
                searchBean(editable.toString());
            }
        });
    }

    /**
     * Matches by case-sensitive substring via String.contains; with names Nike, Nina and Puma,
     * typing "Ni" shows Nike and Nina. Every item's selection flag is cleared first, so a filter
     * change never leaves an old selection marked. The prepended entry stays visible only if its
     * name contains the query.
     */
    private void searchBean(String s) {
        if (!TextUtils.isEmpty(s)){
            dataBeanSearch.clear();
            for (int i=0;i<dataBean.size();i++){
                dataBean.get(i).setSelect(false);
                if (dataBean.get(i).getName().contains(s)){
                    dataBeanSearch.add(dataBean.get(i));
                }
            }
            stockBrandListAdapter.setList(dataBeanSearch);
        }else {
            for (int i=0;i<dataBean.size();i++){
                dataBean.get(i).setSelect(false);
            }
            stockBrandListAdapter.setList(dataBean);
        }
        stockBrandListAdapter.notifyDataSetChanged();
    }

    private void initSupplierList() {
        EasyHttp.post(this)
                .api(new GoodsGetBrandApi())
                .request(new HttpCallback<HttpData<GoodsGetBrandApi.Bean>>((OnHttpListener) context) {

                    @Override
                    public void onSucceed(HttpData<GoodsGetBrandApi.Bean> data) {
                        // The entry is inserted into the response list itself, then copied into
                        // dataBean; clearing dataBean first keeps a repeated load from duplicating
                        // rows.
                        GoodsGetBrandApi.Bean.BeanItem all=new GoodsGetBrandApi.Bean.BeanItem();
                        all.setSelect(false);
                        all.setName("全部");
                        all.setId("0");
                        data.getData().add(0,all);
                        dataBean.clear();
                        dataBean.addAll(data.getData());
                        stockBrandListAdapter.setList(dataBean);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        // Setting the empty view only when the request ends keeps the no-data
                        // layout from appearing while the list is still loading.
                        stockBrandListAdapter.setEmptyView(R.layout.no_data);
                    }
                });
    }

    @Override
    protected void onDismiss() {
        // Hides the keyboard that the search field may have opened before the dismiss animation
        // runs.
        KeyboardUtils.hideSoftInput(llTop);
        super.onDismiss();
    }


    public interface OnSelectCallBack {
        void onSelect(String name,String id);
    }
}
