/*
 * A bottom popup that lets the user pick a client. On creation it fetches the client list once and
 * shows it. As the user types, it filters that list locally. When an entry is tapped, it reports
 * that entry to the caller and closes. dataBean keeps the full fetched list, and dataBeanSearch
 * keeps the filtered subset, and the adapter is handed one or the other. The isAdd flag picks
 * between two modes. In the first, an empty list shows a prompt whose button opens
 * AddSupplierClientPopupView, and a newly added client is returned directly. In the other, an
 * extra entry with id "0" is put at the top of the list and the plain no-data view is used when
 * empty.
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

import androidx.annotation.NonNull;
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
import com.sytatec.app.http.api.InbentoryClientApi;
import com.sytatec.app.http.model.HttpData;
import com.sytatec.app.ui.adapter.StockClientListAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 选择客户
 */
public class StockSelectClientPopupView extends BottomPopupView {

    private TitleBar titleBarTv;
    private ImageView ivClose;
    private EditText etSearch;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvView;
    private StockClientListAdapter stockClientListAdapter;
    private LinearLayout llTop;
    private OnSelectCallBack onSelectCallBack;
    /**
     * The context is kept because the HTTP callback casts it to OnHttpListener, so the hosting
     * context must implement that interface or the cast throws ClassCastException.
     */
    private Context context;
    private View addDataView;
    private TextView tvTitle;
    private ShapeTextView tvAdd;
    /**
     * The full client list, refilled with clear and addAll on each successful load, so the same
     * list object stays shared with the adapter and the search.
     */
    private List<InbentoryClientApi.Bean> dataBean = new ArrayList<>();
    /**
     * The search results, cleared and rebuilt on each non-empty query.
     */
    private List<InbentoryClientApi.Bean> dataBeanSearch = new ArrayList<>();
    private boolean isAdd = true;//true=无数据时显示添加客户入口，false=列表首项为“全部”

    public StockSelectClientPopupView(@NonNull Context context, boolean isAdd, OnSelectCallBack onSelectCallBack) {
        super(context);
        this.context = context;
        this.isAdd = isAdd;
        this.onSelectCallBack = onSelectCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llTop = findViewById(R.id.ll_top);
        titleBarTv = findViewById(R.id.title_bar_tv);
        ivClose = findViewById(R.id.iv_close);
        etSearch = findViewById(R.id.et_search);
        refreshLayout = findViewById(R.id.refreshLayout_popup);
        rvView = findViewById(R.id.rv_view);
        rvView.setLayoutManager(new LinearLayoutManager(getContext()));
        stockClientListAdapter = new StockClientListAdapter();
        rvView.setAdapter(stockClientListAdapter);
        initSupplierList();
        // Pull-to-refresh and load-more are both turned off, so the list changes only through
        // initSupplierList and the search.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // The prompt view is inflated without a parent so that it can later be handed to the
        // adapter as its empty view.
        addDataView = LayoutInflater.from(context).inflate(R.layout.view_add_data, null);
        tvTitle = addDataView.findViewById(R.id.tv_title);
        tvAdd = addDataView.findViewById(R.id.tv_add);
        tvTitle.setText("无匹配数据，是否添加客户？");
        stockClientListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Selection is single: every flag in the list currently shown, which may be the
                // filtered one, is cleared before the tapped entry is marked.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((InbentoryClientApi.Bean) adapter.getData().get(i)).setSelect(false);

                }
                InbentoryClientApi.Bean bean = (InbentoryClientApi.Bean) adapter.getData().get(position);
                bean.setSelect(true);
                stockClientListAdapter.notifyDataSetChanged();
                // The caller is told about the choice before the popup closes.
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

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Filtering runs after every edit, including clearing the field, which brings back the
            // full list.
            @Override
            public void afterTextChanged(Editable editable) {
                //搜索
                searchBean(editable.toString());
            }
        });

        tvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdd();
            }
        });

    }

    /**
     * The match is a case-sensitive substring test on the name. For example, with names "Anna" and
     * "Hannah", the query "anna" keeps only "Hannah". Both branches first clear the selected flag
     * on every entry of the full list, so an earlier tap is not shown as still selected.
     */
    private void searchBean(String bean) {
        if (!TextUtils.isEmpty(bean)) {
            dataBeanSearch.clear();
            for (int i = 0; i < dataBean.size(); i++) {
                //清除选择状态
                dataBean.get(i).setSelect(false);
                if (dataBean.get(i).getName().contains(bean)) {
                    dataBeanSearch.add(dataBean.get(i));
                }
            }
            stockClientListAdapter.setList(dataBeanSearch);
        } else {

            for (int i = 0; i < dataBean.size(); i++) {
                //清除选择状态
                dataBean.get(i).setSelect(false);
            }
            stockClientListAdapter.setList(dataBean);
        }
        stockClientListAdapter.notifyDataSetChanged();

    }

    //拿客户列表
    private void initSupplierList() {
        EasyHttp.get(this)
                .api(new InbentoryClientApi())
                .request(new HttpCallback<HttpData<List<InbentoryClientApi.Bean>>>((OnHttpListener) context) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        // onEnd runs after either success or failure, so the empty view is only
                        // set once the request has finished and does not show while loading. It
                        // only appears if the list is still empty.
                        if (isAdd) {
                            stockClientListAdapter.setEmptyView(addDataView);
                        } else {
                            stockClientListAdapter.setEmptyView(R.layout.no_data);
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<List<InbentoryClientApi.Bean>> listHttpData) {
                        // When isAdd is false, an extra entry named "全部" with id "0" is inserted
                        // at position 0 of the server list before it is copied, so it always heads
                        // the list.
                        if (!isAdd) {
                            InbentoryClientApi.Bean bean = new InbentoryClientApi.Bean();
                            bean.setSelect(false);
                            bean.setName("全部");
                            bean.setId("0");
                            listHttpData.getData().add(0, bean);
                        }
                        dataBean.clear();
                        dataBean.addAll(listHttpData.getData());
                        // The full list is shown again after a load, whatever the search text is.
                        // The add flow clears the search text before it reloads.
                        stockClientListAdapter.setList(dataBean);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    protected void onDismiss() {
        KeyboardUtils.hideSoftInput(llTop);
        super.onDismiss();
    }

    /////////////跳转到添加客户--------------------------------
    private AddSupplierClientPopupView addSupplierClientPopupView;

    /**
     * The add-client popup is created once, with 2 as its second constructor argument, and reused
     * on later taps of the add button.
     */
    private void showAdd() {
        if (addSupplierClientPopupView == null) {
            addSupplierClientPopupView = (AddSupplierClientPopupView) new XPopup.Builder(getContext())
                    .asCustom(new AddSupplierClientPopupView(getContext(), 2, new AddSupplierClientPopupView.OnSelectCallBack() {
                        @Override
                        public void onSelect(String suppilerNme, int supplieId) {
                            // Clearing the text fires the search watcher, which restores the full
                            // list. The list is then fetched again so the new client shows up next
                            // time, this popup closes, and the caller receives an entry built from
                            // the returned name and id with empty contacts.
                            etSearch.setText("");
                            initSupplierList();
                            dismiss();
                            InbentoryClientApi.Bean bean = new InbentoryClientApi.Bean();
                            bean.setName(suppilerNme);
                            bean.setContacts("");
                            bean.setId("" + supplieId);
                            onSelectCallBack.onSelect(bean);
                        }
                    }));
        }
        addSupplierClientPopupView.show();
    }

    //////////////interface--------------------------------
    public interface OnSelectCallBack {
        void onSelect(InbentoryClientApi.Bean item);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_stock_select_client;
    }
}
