/*
 * Lets the user bind a camera device to a shop. The serial number and verification code are typed
 * in or filled from a camera scan, and the shop is picked from a popup built from the cached shop
 * list. save() then posts all three with MonitorBindDeviceApi; on success it sends a refresh event
 * and closes the screen. The chosen shop's id lives in shopid, which only the popup callback sets,
 * so save() refuses until a shop has been picked. start() opens the screen by way of LogAspect,
 * and MonitorAddActivityStartClosure calls back into startBody to do the launch.
 */
package com.sytatec.app.monitor.huawei.holosens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.CollectionUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.sytatec.app.R;
import com.sytatec.app.aop.Log;
import com.sytatec.app.aop.LogAspect;
import com.sytatec.app.http.api.MonitorBindDeviceApi;
import com.sytatec.app.http.api.MonitorGetCloudLiveApi;
import com.sytatec.app.http.model.HttpData;
import com.sytatec.app.http.model.StateSelectBean;
import com.sytatec.app.monitor.base.BaseActivity;
import com.sytatec.app.monitor.huawei.holosens.popup.MonitoSelectLocationPopupView;
import com.sytatec.app.other.AppConfig;
import com.sytatec.app.other.eventbus.Event;
import com.sytatec.app.other.eventbus.EventBusUtil;
import com.sytatec.app.ui.activity.ScanActivity;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MonitorAddActivity extends BaseActivity implements View.OnClickListener {

    private static Annotation startLogAnnotation;
    /**
     * Static description of start() given to each join point; the static initializer sets it, so
     * it is ready before start() can run.
     */
    private static JoinPoint.StaticPart startStaticPart = null;

    private EditText tv_serial_number;
    private ImageView iv_scan;
    private EditText tv_verification_code;
    private ShapeTextView sp_save;
    private TextView tv_location;
    private LinearLayout ll_location;
    /**
     * Id of the chosen shop, taken from the selected entry's getStatus(); it stays empty until the
     * popup reports a selection, and save() checks for that.
     */
    private String shopid="";
    /**
     * Shop choices read from Hawk in onCreate; the popup shows this list and the selection
     * callback indexes into it.
     */
    private ArrayList<StateSelectBean> stateSelectBeanList;
    /**
     * Built on first use and reused, so the same popup instance is shown each time.
     */
    private MonitoSelectLocationPopupView monitoSelectLocationPopupView=null;

    static {
        initStaticParts();
    }

    // Join point description used by the @Log aspect around start()
    private static void initStaticParts() {
        Factory factory = new Factory("MonitorAddActivity.java", MonitorAddActivity.class);
        startStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.sytatec.app.monitor.huawei.holosens.MonitorAddActivity",
                        "android.content.Context", "context", "", "void"), 65);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_add);
        // Only the left button closes the screen; other top bar clicks are ignored.
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, "\u6dfb\u52a0\u8bbe\u5907", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.left_btn:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        tv_serial_number=findViewById(R.id.tv_serial_number);
        iv_scan=findViewById(R.id.iv_scan);
        tv_verification_code=findViewById(R.id.tv_verification_code);
        sp_save=findViewById(R.id.sp_save);
        tv_location=findViewById(R.id.tv_location);
        ll_location=findViewById(R.id.ll_location);
        stateSelectBeanList=new ArrayList<>();
        // The entries are copied into a fresh ArrayList, so removing the first entry below does
        // not change the list Hawk returned.
        stateSelectBeanList.addAll(Hawk.get(AppConfig.INSTANCE.getShop_list()));
        // A leading entry whose title contains the given text is dropped so it cannot be chosen as
        // a shop; the emptiness check comes first, so get(0) is never reached on an empty list.
        if (CollectionUtils.isNotEmpty(stateSelectBeanList)&& stateSelectBeanList.get(0).getTitle().contains("\u5168\u90e8\u95e8\u5e97")){
            stateSelectBeanList.remove(0);
        }
        if (CollectionUtils.isNotEmpty(stateSelectBeanList)) {
            // Marks the first remaining shop as selected for the popup; this does not set shopid,
            // so the user still has to pick a shop before save() accepts.
            stateSelectBeanList.get(0).setSelect(true);
        }
        iv_scan.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        sp_save.setOnClickListener(this);
    }

    // Runs startBody through the LogAspect, as the @Log annotation requests
    @Log
    public static void start(Context context) {
        try {
            // this and target are null because start() is static; the context is the only
            // argument.
            JoinPoint joinPoint = Factory.makeJP(startStaticPart, null, null, context);
            LogAspect aspect = LogAspect.aspectOf();
            // The order here must match what MonitorAddActivityStartClosure.run() reads: context
            // at index 0, join point at index 1.
            Object[] state = {context, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new MonitorAddActivityStartClosure(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = startLogAnnotation;
            if (annotation == null) {
                annotation = MonitorAddActivity.class.getDeclaredMethod("start", Context.class).getAnnotation(Log.class);
                startLogAnnotation = annotation;
            }
            // The aspect decides whether to proceed; proceeding runs the closure, which calls
            // startBody and launches the screen.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or unchecked, leaves start() unwrapped by way
            // of rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Does the real work of start() and is reached only through the closure; the join point is not
     * used here.
     */
    static final void startBody(Context context, JoinPoint joinPoint) {
        Intent intent = new Intent(context, MonitorAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_scan) {
            // Scanning needs the camera, and the scanner opens only when every requested
            // permission was granted.
            XXPermissions.with(this).permission(Permission.CAMERA).request(new OnPermissionCallback() {

                @Override
                public void onGranted(List<String> permissions, boolean all) {


                    if (all) {
                        ScanActivity.Companion.start(MonitorAddActivity.this, new ScanActivity.ScanListener() {
                            @Override
                            public void onScan(@NonNull String msg) {
                                // Scanned code holds serial number and verification code separated by a space
                                try {
                                    String this_msg = msg;
                                    // For example "SN123 ABC" gives code[0] "SN123" and code[1]
                                    // "ABC". With no space, code[1] throws after the serial number
                                    // is already set, and the exception is only printed.
                                    String[] code = this_msg.split(" ");
                                    tv_serial_number.setText(code[0]);
                                    tv_verification_code.setText(code[1]);
                                } catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        });
                    }


                }
            });
        } else if (id == R.id.ll_location) {
            showSelectPopupView();
        } else if (id == R.id.sp_save) {
           save();
        }
    }
    private void save(){
        // The checks run in order: serial number, verification code, shop. The first one that
        // fails shows its message and nothing is sent.
        if (TextUtils.isEmpty(tv_serial_number.getText().toString())){
            ToastUtils.show("\u8bf7\u8f93\u5165\u5e8f\u5217\u53f7(SN)");
            return;
        }
        if (TextUtils.isEmpty(tv_verification_code.getText().toString())){
            ToastUtils.show("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return;
        }
        if (TextUtils.isEmpty(shopid)){
            ToastUtils.show("\u8bf7\u9009\u62e9\u5e97\u94fa");
            return;
        }
        // The request is bound to the application-wide lifecycle rather than to this activity's.
        EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(new MonitorBindDeviceApi(shopid,tv_serial_number.getText().toString(),tv_verification_code.getText().toString())).request(new OnHttpListener<HttpData<MonitorGetCloudLiveApi.Bean>>() {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onEnd(Call call) {

            }

            @Override
            public void onSucceed(HttpData<MonitorGetCloudLiveApi.Bean> data) {
                // The success notice is the message carried in the server response.
                ToastUtils.show(data.getErrmsg());
                // Tells the device list to refresh
                EventBusUtil.INSTANCE.sendEvent(new Event<String>(1118512, ""));
                finish();
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show(e.getMessage());
            }
        });

    }

    private void showSelectPopupView() {
        if (monitoSelectLocationPopupView == null) {
            // The callback's index is used against stateSelectBeanList, the same list the popup
            // was given, so the shop id matches the row that was tapped.
            monitoSelectLocationPopupView = new MonitoSelectLocationPopupView(this, "\u9009\u62e9\u5e97\u94fa", stateSelectBeanList, new MonitoSelectLocationPopupView.OnSelectCallBack() {
                @Override
                public void onSelect(String item, int index) {
                    tv_location.setText(item);
                    shopid=stateSelectBeanList.get(index).getStatus();
                }


            });

            // asCustom applies the XPopup settings to the view; show() below opens it, on the
            // first click and on later ones alike.
            new XPopup.Builder(this).autoOpenSoftInput(false)
                    .asCustom(monitoSelectLocationPopupView);
        }
        monitoSelectLocationPopupView.show();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
