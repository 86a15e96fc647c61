package com.sytatec.app.app;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseFragment;
import com.hjq.http.listener.OnHttpListener;
import com.sytatec.app.R;
import com.sytatec.app.action.ToastAction;
import com.sytatec.app.http.model.HttpData;
import com.sytatec.app.other.eventbus.Event;
import com.sytatec.app.other.eventbus.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.Call;

/**
 * Base of the app's fragments that load when first seen. After the view is made it runs
 * initView(), initData() and addClick(); onFragmentFirstVisible() comes the first time the
 * fragment is visible to the user (resumed, not hidden, and its user-visible hint set), and
 * onFragmentVisibleChange() on every change of that visibility. Requests show the Activity's wait
 * dialog while they run.
 * <p>
 * Written in Java so that subclasses may name a nullable Activity type and override its callbacks
 * with nullable or non-null parameters alike.
 */
public abstract class BaseLazyFragment<A extends AppActivity> extends BaseFragment<A>
        implements ToastAction, OnHttpListener<Object> {

    private boolean mFirstVisible = true;
    private boolean mVisible;
    private ImmersionBar mImmersionBar;

    @Override
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addClick();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFirstVisible = true;
        mVisible = false;
        if (isRegisterEventBus()) {
            EventBusUtil.INSTANCE.register(this);
        }
        initView();
        initData();
        addClick();
    }

    @Override
    public void onDestroyView() {
        if (isRegisterEventBus()) {
            EventBusUtil.INSTANCE.unregister(this);
        }
        mVisible = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden && getUserVisibleHint());
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible == mVisible || getView() == null) {
            return;
        }
        mVisible = visible;
        if (visible) {
            if (isStatusBarEnabled()) {
                getStatusBarConfig().init();
            }
            if (mFirstVisible) {
                mFirstVisible = false;
                onFragmentFirstVisible();
            }
        }
        onFragmentVisibleChange(visible);
    }

    /** The first time this fragment's view is visible to the user. */
    protected void onFragmentFirstVisible() {
    }

    /** Each time this fragment becomes visible to the user or stops being so. */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    /** Pads the top of the view with id title_bar_layout by the status bar height. */
    public void setTitleBarPadding() {
        View titleView = findViewById(R.id.title_bar_layout);
        if (titleView != null) {
            titleView.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        }
    }

    public void hideKeyboard(View view) {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.hideKeyboard(view);
        }
    }

    /* Status bar: set up by this fragment itself only when isStatusBarEnabled(). */

    protected boolean isStatusBarEnabled() {
        return false;
    }

    protected boolean isStatusBarDarkFont() {
        return true;
    }

    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
        }
        return mImmersionBar;
    }

    /* EventBus */

    protected boolean isRegisterEventBus() {
        return false;
    }

    protected void receiveEvent(Event<Object> event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event<Object> event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    /* Wait dialog of the Activity */

    public void showDialog() {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.showDialog();
        }
    }

    public void hideDialog() {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.hideDialog();
        }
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
}
