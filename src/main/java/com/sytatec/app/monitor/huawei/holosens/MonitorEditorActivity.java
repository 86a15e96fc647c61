/*
 * Renames either a channel or a device, as the type extra selects. start() goes by way of
 * LogAspect, and MonitorEditorActivityStartClosure calls startBody, which opens this screen for a
 * result with the bean and type in its extras. onCreate reads those extras back and fills the text
 * field with the selected name. Saving posts MonitorUpdateDeviceApi with the edited name and the
 * bean's other name unchanged. On success the new name goes back as the result, a refresh event is
 * sent and the screen closes.
 */
package com.sytatec.app.monitor.huawei.holosens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.sytatec.app.R;
import com.sytatec.app.aop.Log;
import com.sytatec.app.aop.LogAspect;
import com.sytatec.app.http.api.MonitorUpdateDeviceApi;
import com.sytatec.app.http.model.HttpData;
import com.sytatec.app.monitor.base.BaseActivity;
import com.sytatec.app.monitor.huawei.holosens.adapter.ChannelResponseBean;
import com.sytatec.app.other.eventbus.Event;
import com.sytatec.app.other.eventbus.EventBusUtil;

import java.lang.annotation.Annotation;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MonitorEditorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used both as the request code when this screen is started and as the result code on a
     * successful save.
     */
    public static final int REQUEST_CODE_DELETE=1;
    private static Annotation startLogAnnotation;
    private static JoinPoint.StaticPart startStaticPart = null;
    private EditText et_name;
    private ImageView iv_delete;
    private TextView sp_save;
    /**
     * Bean passed in through the extras; its id identifies what is updated, and its names fill the
     * field and the request.
     */
    private ChannelResponseBean.ChannelsBean channelsBean;
    /**
     * 0 means the channel name is edited; any other value means the device name.
     */
    private int type=0;

    static {
        initStaticParts();
    }

    // Join point description used by the @Log aspect around start()
    private static void initStaticParts() {
        Factory factory = new Factory("MonitorEditorActivity.java", MonitorEditorActivity.class);
        startStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.sytatec.app.monitor.huawei.holosens.MonitorEditorActivity",
                        "android.app.Activity:int:com.sytatec.app.monitor.huawei.holosens.adapter.ChannelResponseBean$ChannelsBean",
                        "context:type:channelsBean", "", "void"), 46);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_editor);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, "\u7f16\u8f91", new View.OnClickListener() {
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
        // These extra keys must match the ones startBody writes.
        channelsBean= (ChannelResponseBean.ChannelsBean) getIntent().getSerializableExtra("channelsBean");
        type= getIntent().getIntExtra("type",0);
        et_name=findViewById(R.id.et_name);
        iv_delete=findViewById(R.id.iv_delete);
        sp_save=findViewById(R.id.sp_save);
        iv_delete.setOnClickListener(this);
        sp_save.setOnClickListener(this);
        // The field starts with whichever name type selects for editing.
        et_name.setText(type==0 ? channelsBean.getChannel_name() : channelsBean.getDevice_name());
    }

    // Runs startBody through the LogAspect, as the @Log annotation requests
    @Log
    public static void start(Activity context, int type, ChannelResponseBean.ChannelsBean channelsBean) {
        try {
            // type is boxed to fit the Object argument array; this and target are null because
            // start() is static.
            JoinPoint joinPoint = Factory.makeJP(startStaticPart, null, null,
                    new Object[]{context, Conversions.intObject(type), channelsBean});
            LogAspect aspect = LogAspect.aspectOf();
            // The order must match MonitorEditorActivityStartClosure.run(): activity, boxed type,
            // bean, join point.
            Object[] state = {context, Conversions.intObject(type), channelsBean, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new MonitorEditorActivityStartClosure(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = startLogAnnotation;
            if (annotation == null) {
                annotation = MonitorEditorActivity.class
                        .getDeclaredMethod("start", Activity.class, int.class, ChannelResponseBean.ChannelsBean.class)
                        .getAnnotation(Log.class);
                startLogAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void startBody(Activity context, int type, ChannelResponseBean.ChannelsBean channelsBean, JoinPoint joinPoint) {
        Intent intent=new Intent(context,MonitorEditorActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("channelsBean",channelsBean);
        bundle.putInt("type",type);
        intent.putExtras(bundle);
        // Started for a result, so the calling activity gets the new name in the "name" extra.
        context.startActivityForResult(intent,REQUEST_CODE_DELETE);
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id=view.getId();
        if (id==R.id.iv_delete){
            et_name.setText("");
        }

        else if (id==R.id.sp_save) {
            // Type 0 renames the channel, otherwise the device is renamed
            if (type==0){
                // The first argument is the device name and the second the channel name. The
                // edited text replaces whichever one type selects, and the other is sent as
                // stored.
                setChannelName(channelsBean.getDevice_name(),et_name.getText().toString());
            }else {
                setChannelName(et_name.getText().toString(),channelsBean.getChannel_name());
            }

        }
    }

    private void setChannelName(String name,String channel_name){
        // Checks the text field rather than the parameters; an empty field stops the save before
        // any request.
        if (TextUtils.isEmpty(et_name.getText().toString())){
            ToastUtils.show("\u8bbe\u5907\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(new MonitorUpdateDeviceApi(channel_name,name,channelsBean.getId() )).request(new OnHttpListener<HttpData<?>>() {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onEnd(Call call) {

            }

            @Override
            public void onSucceed(HttpData<?> data) {
                ToastUtils.show("\u4fee\u6539\u6210\u529f");
                Intent intent=new Intent();
                intent.putExtra("name",et_name.getText().toString());
                // The result code is REQUEST_CODE_DELETE rather than RESULT_OK, so the caller has
                // to check for that value.
                setResult(REQUEST_CODE_DELETE,intent);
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

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
