/*
 * Lists shops from ShopListApi in a bottom sheet, marks those whose ids were passed in, and lets
 * the user toggle single rows or all rows at once. allChoose tracks the header label: it is true
 * while at least one row is unmarked, showing the select-all text, and false when every row is
 * marked, showing the cancel text. Row taps, the header toggle and the load result all keep that
 * rule. onDismiss reports the marked ids and names together with allChoose.
 */
package com.sytatec.app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.sytatec.app.R;
import com.sytatec.app.http.api.ShopListApi;
import com.sytatec.app.http.model.HttpData;
import com.sytatec.app.http.model.StateSelectBean;
import com.sytatec.app.ui.adapter.DialogRolePermissionAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Bottom sheet for picking stores from ShopListApi. Each item's deleted flag serves as its
 * selected mark, and the result is sent on every dismiss once the store list has loaded, however
 * the sheet was closed.
 */
public class ScreenSetStoreDialog extends BottomPopupView implements View.OnClickListener {
    private Context context;

    TextView tv_all_choose;
    RecyclerView rvView;
    RelativeLayout rlClose;

    private DialogRolePermissionAdapter dialogAdapter;
    /**
     * Set from the constructor, but it decides only the first label; the load result recomputes it
     * from the actual rows.
     */
    private boolean allChoose = true;
    private ArrayList<StateSelectBean> stateSelectBeanList = new ArrayList<>();
    private boolean shopListLoaded;

    private OnSelectCallBack onSelectCallBack;
    /**
     * Preselected shop ids. They are iterated on load, so this list must not be null.
     */
    private List<String> ids;

    public ScreenSetStoreDialog(Context context, List<String> ids,boolean allChoose, OnSelectCallBack onSelectCallBack) {
        super(context);
        this.onSelectCallBack = onSelectCallBack;
        this.context = context;
        this.ids = ids;
        this.allChoose = allChoose;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rlClose = findViewById(R.id.rl_close);
        tv_all_choose = findViewById(R.id.tv_all_choose);
        rvView = findViewById(R.id.rv_view);
        rlClose.setOnClickListener(this);
        tv_all_choose.setOnClickListener(this);
        rvView.setLayoutManager(new LinearLayoutManager(getContext()));
        rvView.setAdapter(dialogAdapter = new DialogRolePermissionAdapter(getContext()));
        tv_all_choose.setText(allChoose ? "全选" : "取消全选");
        dialogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                ((ShopListApi.Bean.BeanItem) dialogAdapter.getData().get(i)).setDeleted(!((ShopListApi.Bean.BeanItem) dialogAdapter.getData().get(i)).getDeleted());
                dialogAdapter.notifyDataSetChanged();
                // A newly marked row may complete the set, so allChoose becomes false and any
                // unmarked row found in the scan sets it back to true. Unmarking a row always
                // leaves one row unmarked, so allChoose is then true.
                if(((ShopListApi.Bean.BeanItem) dialogAdapter.getData().get(i)).getDeleted()){
                    allChoose = false;
                    tv_all_choose.setText("取消全选");
                    for(int j=0;j<dialogAdapter.getData().size();j++){
                        if (!((ShopListApi.Bean.BeanItem) dialogAdapter.getData().get(j)).getDeleted()) {
                            allChoose = true;
                            tv_all_choose.setText("全选");
                        }
                    }
                }else{
                    allChoose = true;
                    tv_all_choose.setText("全选");
                }
            }
        });
        getShopList();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                dismiss();
                break;
            case R.id.tv_all_choose:
                // With allChoose true, every row is marked and the label switches to the cancel
                // text; otherwise every row is unmarked. The flag is flipped afterwards to match,
                // and notifyDataSetChanged runs once per row inside the loop.
                tv_all_choose.setText(allChoose ? "取消全选" : "全选");
                for (int i = 0; i < dialogAdapter.getData().size(); i++) {
                    if (allChoose) {
                        ((ShopListApi.Bean.BeanItem) dialogAdapter.getData().get(i)).setDeleted(true);
                    } else {
                        ((ShopListApi.Bean.BeanItem) dialogAdapter.getData().get(i)).setDeleted(false);
                    }
                    dialogAdapter.notifyDataSetChanged();
                }
                allChoose = !allChoose;
                break;
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // A failed or still pending load means this dismiss reports nothing to the caller.
        if (!shopListLoaded) {
            return;
        }
        List<String> ids = new ArrayList<>();
        List<String> names= new ArrayList<>();
        for (int i = 0; i < dialogAdapter.getData().size(); i++) {
            if(((ShopListApi.Bean.BeanItem) dialogAdapter.getData().get(i)).getDeleted()){
                // Ids are reported as strings built from getId(), in list order, with names at the
                // same positions.
                ids.add(""+((ShopListApi.Bean.BeanItem) dialogAdapter.getData().get(i)).getId());
                names.add(((ShopListApi.Bean.BeanItem) dialogAdapter.getData().get(i)).getName());
            }
        }
        onSelectCallBack.onSelect(ids, names,allChoose);
    }

    /**
     * Loads shops with this popup as request owner. A null payload leaves the list empty and
     * shopListLoaded false.
     */
    private void getShopList() {
        EasyHttp.get(this)
                .api(new ShopListApi())
                .request(new HttpCallback<HttpData<ShopListApi.Bean>>(((OnHttpListener) context)) {
                    @Override
                    public void onSucceed(HttpData<ShopListApi.Bean> result) {
                        if (result.getData() != null) {
                            // Starts as all-marked and flips to true at the first unmarked row, so
                            // an empty list ends with allChoose false and the cancel label.
                            allChoose = false;
                            tv_all_choose.setText("取消全选");
                            for(int i=0;i<result.getData().size();i++){
                                for(int j=0;j<ids.size();j++){
                                    // An id matches when its string form equals the passed string;
                                    // for example, a shop with id 12 matches "12". Matching only
                                    // ever sets the flag, so a row already flagged in the response
                                    // stays marked.
                                    if(ids.get(j).equals(""+result.getData().get(i).getId())){
                                        result.getData().get(i).setDeleted(true);
                                    }
                                }
                                if (!result.getData().get(i).getDeleted()) {
                                    allChoose = true;
                                    tv_all_choose.setText("全选");
                                }
                            }
                            dialogAdapter.setList(result.getData());
                            // Set only after the adapter holds the rows, which is the state
                            // onDismiss waits for.
                            shopListLoaded = true;
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_screen_set_store;
    }


    public interface OnSelectCallBack {
        void onSelect(List<String> ids, List<String> names,boolean allChoose);
    }
}
