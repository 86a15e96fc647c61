/*
 * Holds a popup's content view, animation and drop-down gravity in a Builder; create() builds one
 * BasePopupWindow from them on its first call and returns that same window afterwards. Content
 * view and animation changes also reach an existing window, while gravity is read at each
 * showAsDropDown. setContentView must come first, or create() and showAsDropDown throw.
 */
package com.hjq.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.hjq.base.action.AnimAction;

/** PopupWindow of the template; built and shown through a {@link Builder}. */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }

    /** Builds a BasePopupWindow around a content view. */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private BasePopupWindow mPopupWindow;
        private View mContentView;
        private int mAnimStyle = AnimAction.ANIM_DEFAULT;
        private int mGravity = Gravity.NO_GRAVITY;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        public int getColor(@ColorRes int id) {
            return ContextCompat.getColor(mContext, id);
        }

        public B setContentView(@LayoutRes int id) {
            // A detached FrameLayout parent gives the inflated root its LayoutParams without
            // adding it anywhere; create() still sizes the window WRAP_CONTENT regardless.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            if (mPopupWindow != null) {
                mPopupWindow.setContentView(view);
            }
            return (B) this;
        }

        public B setAnimStyle(int id) {
            mAnimStyle = id;
            if (mPopupWindow != null) {
                mPopupWindow.setAnimationStyle(id);
            }
            return (B) this;
        }

        /** Where showAsDropDown puts the window against its anchor. */
        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        /** The window, or null before create(). */
        public BasePopupWindow getPopupWindow() {
            return mPopupWindow;
        }

        public BasePopupWindow create() {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView was not called");
            }
            if (mPopupWindow == null) {
                // Built once; later create() calls skip this block, so these settings are not
                // redone.
                mPopupWindow = new BasePopupWindow(mContext);
                mPopupWindow.setContentView(mContentView);
                mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // Focusable, so it takes key events while shown, and outside-touchable, so it is
                // told of touches beyond its bounds.
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
                // No window background, so only the content view's own background shows.
                mPopupWindow.setBackgroundDrawable(null);
                // ANIM_DEFAULT leaves PopupWindow's own animation; any other value, ANIM_EMPTY
                // included, is set.
                if (mAnimStyle != AnimAction.ANIM_DEFAULT) {
                    mPopupWindow.setAnimationStyle(mAnimStyle);
                }
            }
            return mPopupWindow;
        }

        public BasePopupWindow showAsDropDown(View anchor) {
            BasePopupWindow window = create();
            // Placed below the anchor with no offset, aligned by the builder's current gravity.
            window.showAsDropDown(anchor, 0, 0, mGravity);
            return window;
        }

        public void dismiss() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    }
}
