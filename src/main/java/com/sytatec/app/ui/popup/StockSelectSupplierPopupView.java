/*
 * Shows a bottom sheet that loads suppliers from InbentorySupplierApi, lets the user narrow the
 * list by typing a name, and reports the tapped supplier through OnSelectCallBack before closing.
 * onCreate wires the views and starts the request. The reply fills dataBean, and the search box
 * filters that list into dataBeanSearch for the adapter. The isAdd flag picks one of two modes:
 * when false, an extra entry with id 0 is put first; when true, an empty list offers a button that
 * opens AddSupplierClientPopupView, whose result reloads the list and is passed on as a newly
 * built bean. The context given to the constructor must implement OnHttpListener, because the
 * request callback casts it.
 */
package com.sytatec.app.ui.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sytatec.app.R;
import com.sytatec.app.http.api.InbentorySupplierApi;
import com.sytatec.app.http.model.HttpData;
import com.sytatec.app.ui.adapter.StockSupplierListAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class StockSelectSupplierPopupView extends BottomPopupView   {
    private LinearLayout llTop;
    private TitleBar titleBarTv;
    private ImageView ivClose;
    private EditText etSearch;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvView;
    private StockSupplierListAdapter stockSupplierListAdapter;
    /**
     * Full list from the last successful request; it stays the source for every search, so
     * filtering never drops entries for good.
     */
    private List<InbentorySupplierApi.Bean> dataBean=new ArrayList<>();
    /**
     * Reused buffer for search hits, cleared on each non-empty search; it holds the same bean
     * objects as dataBean, so a selection flag set through one list shows in the other.
     */
    private List<InbentorySupplierApi.Bean> dataBeanSearch=new ArrayList<>();
    /**
     * When true, the empty list shows the add-supplier prompt; when false, the list gets a leading
     * entry with id 0 and the empty list shows the plain no-data layout.
     */
    private boolean isAdd=true;

    private View addDataView;
    private TextView tvTitle;
    private ShapeTextView tvAdd;
    private Context context;


    private OnSelectCallBack onSelectCallBack;


    public StockSelectSupplierPopupView(Context context,boolean isAdd,OnSelectCallBack onSelectCallBack) {
        super(context);
        this.context=context;
        this.isAdd=isAdd;
        this.onSelectCallBack=onSelectCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llTop = findViewById(R.id.ll_top);
        titleBarTv = findViewById(R.id.titleBar_tv);
        ivClose = findViewById(R.id.iv_close);
        etSearch = findViewById(R.id.et_search);
        refreshLayout = findViewById(R.id.refreshLayout);
        rvView = findViewById(R.id.rv_view);
        rvView.setLayoutManager(new LinearLayoutManager(getContext()));
        stockSupplierListAdapter=new StockSupplierListAdapter();
        rvView.setAdapter(stockSupplierListAdapter);
        // The request starts before any empty view exists; the empty views are attached only in
        // onEnd, once the request has finished.
        initSupplierList();
        // 是否启用下拉刷新
        refreshLayout.setEnableRefresh(false);
        // 是否启用上拉加载
        refreshLayout.setEnableLoadMore(false);

        // Inflated once and kept, so the same prompt view is the adapter's empty view for every
        // reload in isAdd mode.
        addDataView=LayoutInflater.from(context).inflate(R.layout.view_add_data,null);
        tvTitle=addDataView.findViewById(R.id.tv_title);
        tvAdd=addDataView.findViewById(R.id.tv_add);
        tvTitle.setText("无匹配数据，是否添加供应商？");

        stockSupplierListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single choice: every item in the adapter's current list is cleared before the
                // tapped one is marked, and position indexes that current list, which may be the
                // filtered one.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((InbentorySupplierApi.Bean)adapter.getData().get(i)).setSelect(false);
                }
                InbentorySupplierApi.Bean  bean=(InbentorySupplierApi.Bean)adapter.getData().get(position);
                bean.setSelect(true);
                stockSupplierListAdapter.notifyDataSetChanged();
                // The caller gets the bean before the sheet closes.
                onSelectCallBack.onSelect(bean);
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

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Runs on every edit, including the programmatic clear in showAdd, so emptying the
                // text restores the full list.
                searchBean(editable.toString());
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdd();
            }
        });

    }


    /**
     * Filters with String.contains, so matching is by case-sensitive substring: with names Acme
     * and Beta, key "e" keeps both and key "A" keeps only Acme. Both branches reset every
     * selection flag, so a choice never survives a change of the search text.
     */
    private void searchBean(String key){
        if (!TextUtils.isEmpty(key)){

            dataBeanSearch.clear();
            for (int i = 0; i < dataBean.size(); i++) {
                dataBean.get(i).setSelect(false);
                if (dataBean.get(i).getSupplierName().contains(key)){
                    dataBeanSearch.add(dataBean.get(i));
                }
            }
            stockSupplierListAdapter.setList(dataBeanSearch);
        }else{
            for (int i = 0; i < dataBean.size(); i++) {
                dataBean.get(i).setSelect(false);
            }
            stockSupplierListAdapter.setList(dataBean);
        }
        stockSupplierListAdapter.notifyDataSetChanged();
    }


    public interface OnSelectCallBack{
        void onSelect(InbentorySupplierApi.Bean bean);
    }

    private void initSupplierList(){
        EasyHttp.post(this)
                .api(new InbentorySupplierApi())
                .request(new HttpCallback<HttpData<List<InbentorySupplierApi.Bean>>>((OnHttpListener) context) {
                    @Override
                    public void onSucceed(HttpData<List<InbentorySupplierApi.Bean>> result) {
                        // Without the add prompt, an entry named 全部 with id 0 is inserted into the
                        // reply list before it is copied, so it is always first in dataBean, is
                        // reported with id 0 when tapped, and is filtered by name like any other
                        // entry.
                        if (!isAdd){
                            InbentorySupplierApi.Bean bean=new InbentorySupplierApi.Bean();
                            bean.setSelect(false);
                            bean.setSupplierName("全部");
                            bean.setId(0);
                            result.getData().add(0,bean);
                        }
                        // Clearing before addAll makes a reload triggered from showAdd replace the
                        // list instead of appending to it.
                        dataBean.clear();
                        dataBean.addAll(result.getData());
                        stockSupplierListAdapter.setList(dataBean);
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
                        // Runs after each request ends, whether it succeeded or failed, so a
                        // failed load also shows the empty view for the current mode.
                        if (isAdd){
                            stockSupplierListAdapter.setEmptyView(addDataView);
                        }else {
                            stockSupplierListAdapter.setEmptyView(R.layout.no_data);
                        }
                    }
                });
    }
    @Override
    protected void onDismiss() {
        // llTop is used only as an attached view, so the keyboard opened by the search field can
        // be hidden.
        KeyboardUtils.hideSoftInput(llTop);
        super.onDismiss();
    }

    private AddSupplierClientPopupView   addSupplierClientPopupView;
    private void showAdd(){
        // The add popup is built once and reused on later taps, so its callback keeps referring to
        // this instance.
        if (addSupplierClientPopupView == null){
            addSupplierClientPopupView =  (AddSupplierClientPopupView)new XPopup.Builder(getContext()).asCustom(new AddSupplierClientPopupView(getContext(),1, new AddSupplierClientPopupView.OnSelectCallBack() {
                @Override
                public void onSelect(String key, int id) {
                    // Clearing the text fires the search watcher with an empty key, which resets
                    // the filter before the list is fetched again; the sheet then closes, and the
                    // caller gets a bean carrying only the new name and id.
                    etSearch.setText("");
                    initSupplierList();
                    dismiss();
                    InbentorySupplierApi.Bean  bean=new InbentorySupplierApi.Bean();
                    bean.setSupplierName(key);
                    bean.setName("");
                    bean.setId(id);
                    onSelectCallBack.onSelect(bean);
                }
            }));
        }
        addSupplierClientPopupView.show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_stock_select_supplier;
    }
}
