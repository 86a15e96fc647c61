/*
 * Bottom sheet listing a product's tiered entries in a four-column grid, with a unit string shown
 * by the adapter. The list and unit come from the constructor and are handed to CarJietiAdapter
 * once in onCreate. The back row closes the sheet.
 */
package com.sytatec.app.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.sytatec.app.R;
import com.sytatec.app.http.api.CarListApi;
import com.sytatec.app.ui.adapter.CarJietiAdapter;

import java.util.List;

public class CarJietiPupup extends BottomPopupView {
    private RelativeLayout rl_back;
    private RecyclerView recyclerView;
    private List<CarListApi.Bean.BeanItem.Spu.SpuTiered>  mBean;
    private OnSelectCallBack onSelectCallBack;
    private CarJietiAdapter jietiAdapter;
    private Context context;
    /**
     * The constructor replaces this with its argument, so the empty default holds only until
     * construction ends.
     */
    private String unit="";

    public CarJietiPupup(@NonNull Context context,List<CarListApi.Bean.BeanItem.Spu.SpuTiered>  bean,String mUnit) {
        super(context);
        this.context = context;
        mBean=bean;
        unit=mUnit;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        rl_back = findViewById(R.id.rl_back);
        recyclerView = findViewById(R.id.recyclerView);
        rl_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        jietiAdapter = new CarJietiAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
        recyclerView.setAdapter(jietiAdapter);
        // The unit is given to the adapter before the list, so it is already set when the rows for
        // that list are bound.
        jietiAdapter.setJietiUnit(unit);
        jietiAdapter.setList(mBean);


    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_car_jieti;
    }


    public interface OnSelectCallBack {
        void onSelect();
    }
}
