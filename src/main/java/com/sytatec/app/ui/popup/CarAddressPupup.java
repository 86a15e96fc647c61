/*
 * Bottom sheet that shows a contact's name, phone, address and shop name, taken as strings in the
 * constructor, and closes when the back row is tapped. The values are copied into the text views
 * once in onCreate, so changing the fields afterwards does not update what is displayed.
 */
package com.sytatec.app.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.sytatec.app.R;
import com.sytatec.app.ui.adapter.CarJietiAdapter;

public class CarAddressPupup extends BottomPopupView {
    private RelativeLayout rl_back;

    private OnSelectCallBack onSelectCallBack;
    private CarJietiAdapter jietiAdapter;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_shopName;
    private Context context;
    private String name;
    private String phone;
    private String address;
    private String shopName;

    public CarAddressPupup(@NonNull Context context,String name,String phone,String address,String shopName) {
        super(context);
        this.context = context;
        this.name=name;
        this.phone=phone;
        this.address=address;
        this.shopName=shopName;
        this.onSelectCallBack = onSelectCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        rl_back = findViewById(R.id.rl_back);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_shopName = findViewById(R.id.tv_shopName);
        // Each text is set as given; a null string leaves its view empty.
        tv_name.setText(name);
        tv_phone.setText(phone);
        tv_address.setText(address);
        tv_shopName.setText(shopName);
        rl_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back row is the only action here, and it just closes the sheet.
                dismiss();
            }
        });

    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_car_address;
    }


    public interface OnSelectCallBack {
        void onSelect();
    }
}
