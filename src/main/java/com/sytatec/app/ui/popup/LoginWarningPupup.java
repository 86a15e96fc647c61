/*
 * Centered dialog warning about the service package's term. For package type "2" it shows the
 * start and end dates, with the end date highlighted, and the cancel button only closes the
 * dialog. For any other type it says the term has passed, and the same button logs the user out.
 * On a successful logout call it clears push tags and alias, the auth header and the stored login
 * keys, then returns to the login screen. The sure button only forwards to the caller's callback.
 */
package com.sytatec.app.ui.popup;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.hawk.Hawk;
import com.sytatec.app.R;
import com.sytatec.app.http.api.LogoutApi;
import com.sytatec.app.http.model.HttpData;
import com.sytatec.app.jpush.JPushutils;
import com.sytatec.app.manager.ActivityManager;
import com.sytatec.app.other.AppConfig;
import com.sytatec.app.ui.activity.LoginActivity;

import okhttp3.Call;

public class LoginWarningPupup extends CenterPopupView {

    private TextView tvTitle;
    private ShapeTextView tvSure;
    private ShapeTextView tvCancle;
    /**
     * This must be an Activity that is also a LifecycleOwner and an OnHttpListener, because the
     * logout request casts the context to both.
     */
    private Activity context;
    private String packageType;
    private String startTime;
    private String endTime;
    private TextView tvOne;

    private OnSelectCallBack onSelectCallBack;

    public LoginWarningPupup(@NonNull Activity context, String packageType,String startTime,String endTime, OnSelectCallBack onSelectCallBack) {
        super(context);
        this.context = context;
        this.packageType=packageType;
        this.startTime=startTime;
        this.endTime=endTime;
        this.onSelectCallBack = onSelectCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvOne = findViewById(R.id.tv_one);
        tvTitle = findViewById(R.id.tv_title);
        tvSure = findViewById(R.id.tv_sure);
        tvCancle = findViewById(R.id.tv_cancle);
            // packageType must be non-null, since equals is called on it.
            if (packageType.equals("2")){
                tvTitle.setText(Html.fromHtml("您的服务于"+startTime+"开始至 <font color=#FF4F00>"+endTime+"</font>到期，请您尽快续交服务费!"));
                tvCancle.setText("知道了");
            }else {
                tvTitle.setText(Html.fromHtml("您的服务<font color=#FF4F00>已超过使用期</font>,请您尽快续交服务费，以免影响系统正常使用!"));
                tvCancle.setText("退出登录");
            }
        tvOne.setText(Html.fromHtml("在APP<font color=#3A73FF>我的</font>页面--点击 “续费”按钮，完成支付"));

        tvCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's mode is read back from the label set in onCreate, so that label
                // text and this comparison must stay identical.
                if (tvCancle.getText().toString().equals("知道了")){
                    dismiss();
                }else {
                    EasyHttp.post((LifecycleOwner) context)
                            .api(new LogoutApi())
                            .request(new HttpCallback<HttpData>((OnHttpListener) getContext()) {

                                // The empty start and end handlers replace the callback's default
                                // start and end handling for this request.
                                @Override
                                public void onStart(Call call) {

                                }

                                @Override
                                public void onSucceed(HttpData data) {
                                    JPushutils.cleanTags(context);
                                    JPushutils.deleteAlias(context);
                                    // Removing the header stops later requests from carrying the
                                    // old token.
                                    EasyConfig.getInstance().removeHeader("Authorization");
                                    Hawk.delete(AppConfig.INSTANCE.isLogin());
                                    Hawk.delete(AppConfig.INSTANCE.getTokenHead());
                                    Hawk.delete(AppConfig.INSTANCE.getToken());
                                    // The login screen is started before the sweep, so
                                    // finishAllActivities, which keeps LoginActivity, leaves the
                                    // new screen running.
                                    ActivityUtils.startActivity(LoginActivity.class);
                                    ActivityManager.Companion.getInstance().finishAllActivities(LoginActivity.class);
                                }

                                @Override
                                public void onEnd(Call call) {

                                }
                            });
                }
            }
        });

        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is not dismissed here; the callback decides what happens next.
                onSelectCallBack.onSelect();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_login_warning;
    }

    public interface OnSelectCallBack {
        void onSelect();

    }

}
