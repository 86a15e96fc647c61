/*
 * Collects a dialog's content view, animation, gravity, dimming and cancel settings in a Builder,
 * then create() builds one BaseDialog from them and caches it, so later create() or show() calls
 * return the same instance. The setters for content view, animation, dim and cancelable also apply
 * at once if the dialog already exists, while gravity is only read inside create(). setContentView
 * must come before create(), show() or findViewById, which throw otherwise.
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.hjq.base.action.AnimAction;
import com.sytatec.app.R;

/** Dialog of the template; built and shown through a {@link Builder}. */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        // Theme used when none is passed.
        this(context, R.style.BaseDialogTheme);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builds a BaseDialog around a content view. Subclasses set their layout in their constructor,
     * find its views with findViewById, and call dismiss() from their buttons.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        /**
         * Null until the first create(); the setters' live-apply branches depend on it.
         */
        private BaseDialog mDialog;
        private View mContentView;
        /**
         * ANIM_DEFAULT means create() leaves the theme's window animation in place.
         */
        private int mAnimStyle = AnimAction.ANIM_DEFAULT;
        private int mGravity = Gravity.CENTER;
        private boolean mCancelable = true;
        private boolean mBackgroundDimEnabled = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        public B setContentView(@LayoutRes int id) {
            // Inflating against a throwaway FrameLayout, without attaching, gives the root view
            // LayoutParams built from its layout_width and layout_height; create() copies those
            // into the window size.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            if (mDialog != null) {
                mDialog.setContentView(view);
            }
            // The unchecked cast to B returns the subclass type, so chained calls keep access to
            // its own setters.
            return (B) this;
        }

        /** A view of the content, or null. */
        public <V extends View> V findViewById(int id) {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView was not called");
            }
            return mContentView.findViewById(id);
        }

        /** One of the AnimAction styles, or any window animation style. */
        public B setAnimStyle(int id) {
            mAnimStyle = id;
            if (mDialog != null && mDialog.getWindow() != null) {
                mDialog.getWindow().setWindowAnimations(id);
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            if (mDialog != null && mDialog.getWindow() != null) {
                applyDim(mDialog.getWindow());
            }
            return (B) this;
        }

        /** false: back and touches outside do not close the dialog. */
        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        /** Makes the dialog (once) from what was set so far. */
        public BaseDialog create() {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView was not called");
            }
            if (mDialog != null) {
                return mDialog;
            }
            mDialog = createDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            // One flag drives both: a non-cancelable dialog also stays open on touches outside it.
            mDialog.setCanceledOnTouchOutside(mCancelable);
            Window window = mDialog.getWindow();
            if (window != null) {
                ViewGroup.LayoutParams params = mContentView.getLayoutParams();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Example: a root with layout_width match_parent and layout_height wrap_content
                // yields a window MATCH_PARENT wide and WRAP_CONTENT high; a view with no
                // LayoutParams wraps in both directions.
                attributes.width = params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT;
                attributes.height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
                attributes.gravity = mGravity;
                window.setAttributes(attributes);
                // Only an explicitly set style is applied, so ANIM_DEFAULT keeps the theme's
                // animation while ANIM_EMPTY (0) is passed through.
                if (mAnimStyle != AnimAction.ANIM_DEFAULT) {
                    window.setWindowAnimations(mAnimStyle);
                }
                applyDim(window);
            }
            return mDialog;
        }

        /**
         * Subclass hook for another dialog class or theme; create() then applies all builder
         * settings to whatever it returns.
         */
        protected BaseDialog createDialog(Context context) {
            return new BaseDialog(context);
        }

        /** Creates the dialog if needed and shows it, unless its Activity is finishing. */
        public BaseDialog show() {
            // Skips showing on a finishing or destroyed Activity and returns whatever dialog
            // already exists, null if create() never ran; a non-Activity context always continues.
            if (mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
                return mDialog;
            }
            BaseDialog dialog = create();
            // Calling show() again on a visible dialog leaves it as it is.
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return dialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        /**
         * Adds or clears the dim flag, so repeated calls follow the latest setting in both
         * directions.
         */
        private void applyDim(Window window) {
            if (mBackgroundDimEnabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }
}
