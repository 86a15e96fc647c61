/*
 * Shows a centered popup that loads GoodsAttributesBean items from GoodsGetHuoweiApi, lets the
 * user pick one row, and on confirm returns its id and name through OnSelectCallBack. The server
 * list is cached in beans, and typing or the IME search key filters that cache by name into the
 * adapter. The clear control resets the text and the selection and then reloads from the server.
 * Confirm refuses to close until a name has been chosen.
 */
package com.sytatec.app.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.sytatec.app.R;
import com.sytatec.app.http.api.GoodsGetHuoweiApi;
import com.sytatec.app.http.model.GoodsAttributesBean;
import com.sytatec.app.http.model.HttpData;
import com.sytatec.app.ui.adapter.GoodsAttributeSelectionAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HuoweiSelectDialog extends CenterPopupView implements View.OnClickListener {
    /**
     * Cast to OnHttpListener when requests are made, so the caller's context must implement it or
     * loading throws ClassCastException.
     */
    private Context context;

    LinearLayout ll_close;
    EditText tvCategorySearch;
    RelativeLayout rl_empty;
    RecyclerView rv_view;
    ShapeTextView sp_cancle;
    ShapeTextView sp_sure;
    TextView tv_title;

    private GoodsAttributeSelectionAdapter goodsAttributeSelectionAdapter;
    /**
     * Name and id of the tapped row. Both stay null until a tap, the clear control resets them to
     * empty, and confirm checks only the name.
     */
    private String attributesName;
    private String attributesId;
    /**
     * Full unfiltered server list. Search builds its filtered lists from these same objects, so a
     * flag set on a filtered row is also set here.
     */
    private List<GoodsAttributesBean> beans = new ArrayList<>();
    private String title;
    private OnSelectCallBack onSelectCallBack;

    public HuoweiSelectDialog(Context context,String title, OnSelectCallBack onSelectCallBack) {
        super(context);
        this.onSelectCallBack = onSelectCallBack;
        this.context=context;
        this.title=title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title=findViewById(R.id.tv_title);
        ll_close=findViewById(R.id.ll_close);
        tvCategorySearch=findViewById(R.id.tv_category_search);
        rl_empty=findViewById(R.id.rl_empty);
        rv_view=findViewById(R.id.rv_view);
        sp_cancle=findViewById(R.id.sp_cancle);
        sp_sure=findViewById(R.id.sp_sure);
        rv_view.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_view.setAdapter(goodsAttributeSelectionAdapter=new GoodsAttributeSelectionAdapter());
        tv_title.setText(title);
        ll_close.setOnClickListener(this);
        sp_cancle.setOnClickListener(this);
        sp_sure.setOnClickListener(this);
        rl_empty.setOnClickListener(this);
        goodsAttributeSelectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Single choice: every row of the full list is cleared before the tapped one is marked.
                for (int j=0;j<beans.size();j++){
                    beans.get(j).setSelect(false);
                }
                ((GoodsAttributesBean)baseQuickAdapter.getData().get(i)).setSelect(true);
                attributesName=((GoodsAttributesBean) baseQuickAdapter.getData().get(i)).getName();
                attributesId=((GoodsAttributesBean) baseQuickAdapter.getData().get(i)).getId();
                goodsAttributeSelectionAdapter.notifyDataSetChanged();
            }
        });
        tvCategorySearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(tvCategorySearch);
                    search();
                    return true;
                }
                return false;
            }
        });
        tvCategorySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit, so the list follows each keystroke as well as
                // the search key.
                search();
            }
        });
        getBrand();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_empty:
                // Clearing the text fires afterTextChanged, and an empty key matches every name,
                // so the whole cached list shows at once until the reload below replaces it.
                tvCategorySearch.setText("");
                attributesId="";
                attributesName="";
                getBrand();
                break;
            case R.id.ll_close:
            case R.id.sp_cancle:
                dismiss();
                break;
            case R.id.sp_sure:
                if(!TextUtils.isEmpty(attributesName)){
                    // Only a chosen name lets the popup close; the id is turned into a String by
                    // concatenation before it is handed on with the name.
                    onSelectCallBack.onSelect(""+attributesId,attributesName);
                    dismiss();
                }else{
                    // The toast asks the user to choose the item named by the dialog title.
                    ToastUtils.show("请选择"+title);
                }
                break;
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Fetches the list with this popup as request owner. On success it replaces both the cache and
     * the adapter contents, while a null payload leaves both as they were.
     */
    private void getBrand() {
        EasyHttp.get(this)
                .api(new GoodsGetHuoweiApi())
                .request(new HttpCallback<HttpData<List<GoodsAttributesBean>>>(((OnHttpListener) context)) {
                    @Override
                    public void onSucceed(HttpData<List<GoodsAttributesBean>> result) {
                        if (result.getData() != null) {
                            beans.clear();
                            beans.addAll(result.getData());
                            goodsAttributeSelectionAdapter.setList(result.getData());
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                    // Start and end are overridden without calling super, so none of the base
                    // callback's start or end handling runs.
                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onStart(Call call) {

                    }


                });
    }

    /**
     * Case-sensitive substring match via indexOf. With key "ab", names "abc" and "cab" stay and
     * "AB" is dropped, and an empty key keeps every row.
     */
    public void search(){
        String key = tvCategorySearch.getText().toString();
        List<GoodsAttributesBean> data=new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            if(beans.get(i).getName().indexOf(key)!=-1){
                data.add(beans.get(i));
            }
        }
        goodsAttributeSelectionAdapter.setList(data);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_intentory2_supplier;
    }


    /**
     * Receives the id and name of the confirmed row.
     */
    public interface OnSelectCallBack {
        void onSelect(String attributesId,String attributesName);
    }
}
