package com.sytatec.app.app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.StringRes;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.listener.OnHttpListener;
import com.sytatec.app.R;
import com.sytatec.app.action.ToastAction;
import com.sytatec.app.http.model.HttpData;
import com.sytatec.app.other.eventbus.Event;
import com.sytatec.app.other.eventbus.EventBusUtil;
import com.sytatec.app.ui.dialog.WaitDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.Call;

/**
 * Base of the app's screens: shows getLayoutId(), then runs initView(), initData() and addClick();
 * wires the first TitleBar of the layout (left click closes the screen), the status bar, the
 * EventBus subscription when isRegisterEventBus(), a counted wait dialog, and request callbacks
 * that show that dialog while a request runs.
 * <p>
 * Written in Java so that subclasses may override its callbacks with nullable or non-null
 * parameters alike (TitleBar, Call, Event).
 */
public abstract class AppActivity extends BaseActivity
        implements ToastAction, OnTitleBarListener, OnHttpListener<Object> {

    /** The log tag of this screen: its class name. */
    protected final String TAG = getClass().getSimpleName();

    private TitleBar mTitleBar;
    private ImmersionBar mImmersionBar;
    private BaseDialog mDialog;
    /** How many showDialog() calls are still waiting for their hideDialog(). */
    private int mDialogCount;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
        if (isRegisterEventBus()) {
            EventBusUtil.INSTANCE.register(this);
        }
        initView();
        initData();
        addClick();
    }

    /** The first TitleBar in the layout, or null. */
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            View content = findViewById(Window.ID_ANDROID_CONTENT);
            mTitleBar = content instanceof ViewGroup ? findTitleBar((ViewGroup) content) : null;
        }
        return mTitleBar;
    }

    private static TitleBar findTitleBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TitleBar) {
                return (TitleBar) child;
            }
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                TitleBar bar = findTitleBar((ViewGroup) child);
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    public void setRightTitle(CharSequence title) {
        if (getTitleBar() != null) {
            getTitleBar().setRightTitle(title);
        }
    }

    public void setRightTitle(@StringRes int id) {
        setRightTitle(getString(id));
    }

    /** The title bar's right icon, or null. */
    public Drawable getRightIcon() {
        return getTitleBar() == null ? null : getTitleBar().getRightIcon();
    }

    public void setRightIcon(Drawable drawable) {
        if (getTitleBar() != null) {
            getTitleBar().setRightIcon(drawable);
        }
    }

    /** Pads the top of the view with id title_bar_layout by the status bar height. */
    public void setTitleBarPadding() {
        View titleView = findViewById(R.id.title_bar_layout);
        if (titleView != null) {
            titleView.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        }
    }

    public String getTAG() {
        return TAG;
    }

    public AppActivity getAttachActivity() {
        return this;
    }

    /* Status bar */

    protected boolean isStatusBarEnabled() {
        return true;
    }

    protected boolean isStatusBarDarkFont() {
        return true;
    }

    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
    }

    /* EventBus */

    protected boolean isRegisterEventBus() {
        return false;
    }

    /** Receives the events sent through EventBusUtil while isRegisterEventBus(). */
    protected void receiveEvent(Event<Object> event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event<Object> event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    /* Wait dialog */

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    /** Shows the wait dialog; it stays until every showDialog() got its hideDialog(). */
    public void showDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mDialogCount++;
        if (mDialog == null) {
            mDialog = new WaitDialog.Builder(this).setCancelable(false).create();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (mDialogCount > 0) {
            mDialogCount--;
        }
        if (mDialogCount == 0 && mDialog != null && mDialog.isShowing() && !isFinishing()) {
            mDialog.dismiss();
        }
    }

    /* OnTitleBarListener */

    @Override
    public void onLeftClick(TitleBar titleBar) {
        finish();
    }

    /* OnHttpListener */

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
        if (result instanceof HttpData) {
            toast(((HttpData<?>) result).getErrmsg());
        }
    }

    @Override
    public void onFail(Exception e) {
        toast(e == null ? null : e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        if (isRegisterEventBus()) {
            EventBusUtil.INSTANCE.unregister(this);
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        mDialogCount = 0;
        super.onDestroy();
    }
}
