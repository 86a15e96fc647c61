// Replacement for the XPopup library (no registry serves it): popups over the activity, written from the app's calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A popup: a full-size layer added over the activity's content (android.R.id.content), dimmed when
 * hasShadowBg, holding the view inflated from getImplLayoutId(). onCreate() runs once, before the
 * first show; onShow()/onDismiss() on every show/dismiss. It is a LifecycleOwner (created on
 * onCreate, resumed while shown, destroyed with its activity or on dismiss when isDestroyOnDismiss),
 * so requests may be bound to it.
 */
public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo;
    private LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private View implView;
    private boolean created;
    private boolean showing;
    private boolean outsideDown;
    private OnBackPressedCallback backCallback;
    /** Watches the activity once shown: when it is destroyed, so is this popup. */
    private final LifecycleEventObserver hostObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this.hostObserver);
            dismiss();
            destroyLifecycle();
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    /** Layout of the popup's content. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Builds the content; the default inflates getImplLayoutId() with this layer as parent. */
    protected View onCreateImplView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Called once, after the content is inflated and before the first show. */
    protected void onCreate() {
    }

    /** Called each time the popup has been shown. */
    protected void onShow() {
    }

    /** Called each time the popup has been dismissed. */
    protected void onDismiss() {
    }

    /** Largest content height in px, 0 for no limit other than the space available. */
    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    /** Largest content width in px, 0 for no limit other than the space available. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Where the content sits in the layer. */
    protected int getContentGravity() {
        return android.view.Gravity.CENTER;
    }

    /** Top of the layer in its host, in px; the layer covers the host below it. */
    protected int getLayerTop(ViewGroup host) {
        return 0;
    }

    /** The content inflated from getImplLayoutId(), once shown. */
    public View getContentView() {
        return implView;
    }

    public boolean isShow() {
        return showing;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Shows at once, with no entry animation, so onShow() and the callback's onShow run before
     * show() returns; XPopup animates the popup in and calls them when that animation ends.
     */
    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        Activity activity = findActivity(getContext());
        if (activity == null && popupInfo.context != null) {
            activity = findActivity(popupInfo.context);
        }
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        View content = activity.findViewById(android.R.id.content);
        ViewGroup host = content instanceof ViewGroup ? (ViewGroup) content : (ViewGroup) activity.getWindow().getDecorView();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            lifecycle = new LifecycleRegistry(this);
        }
        if (lifecycle.getCurrentState() == Lifecycle.State.INITIALIZED) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
        if (!created) {
            implView = onCreateImplView();
            addView(implView);
            created = true;
            onCreate();
        }
        FrameLayout.LayoutParams implLp = (FrameLayout.LayoutParams) implView.getLayoutParams();
        implLp.gravity = getContentGravity();
        implView.setTranslationX(popupInfo.offsetX);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = getLayerTop(host);
        host.addView(this, lp);
        showing = true;
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(hostObserver);
        }
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo.dismissOnBackPressed) {
                        dismiss();
                    }
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (popupInfo.isRequestFocus) {
            EditText editText = popupInfo.autoOpenSoftInput ? findEditText(implView) : null;
            if (editText != null) {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }
            } else {
                requestFocus();
            }
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    /**
     * Removes the layer at once, with no exit animation, so onDismiss() and the callback's
     * onDismiss run before dismiss() returns; XPopup calls them after its dismiss animation.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            destroyLifecycle();
        }
    }

    private void destroyLifecycle() {
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            outsideDown = implView != null && showing
                    && !(ev.getX() >= implView.getLeft() + implView.getTranslationX()
                    && ev.getX() < implView.getRight() + implView.getTranslationX()
                    && ev.getY() >= implView.getTop() && ev.getY() < implView.getBottom());
            if (outsideDown && popupInfo.isTouchThrough) {
                // The touch goes on to the views under the popup.
                outsideDown = false;
                if (popupInfo.dismissOnTouchOutside) {
                    dismiss();
                }
                return false;
            }
        }
        if (outsideDown) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                outsideDown = false;
                if (popupInfo.dismissOnTouchOutside) {
                    dismiss();
                }
            } else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                outsideDown = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            int availW = Math.max(0, w - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin);
            int availH = Math.max(0, h - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin);
            int maxW = getMaxWidth() > 0 ? Math.min(availW, getMaxWidth()) : availW;
            int maxH = getMaxHeight() > 0 ? Math.min(availH, getMaxHeight()) : availH;
            int fixedH = child == implView && popupInfo != null ? popupInfo.popupHeight : 0;
            child.measure(childSpec(lp.width, 0, maxW), childSpec(lp.height, fixedH, maxH));
        }
    }

    private static int childSpec(int size, int fixed, int max) {
        if (fixed > 0) {
            return MeasureSpec.makeMeasureSpec(Math.min(fixed, max), MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.min(size, max), MeasureSpec.EXACTLY);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText && view.isShown()) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
