/*
 * The builder inflates the message layout, looks up its views and wires both buttons in its
 * constructor. Its setters fill in texts and visibility, and the caller shows the dialog through
 * the base builder. The buttons read mListener when pressed, so a listener set any time before the
 * click is used.
 */
package com.sytatec.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.sytatec.app.R;

/**
 * A question with confirm and cancel buttons; each button closes the dialog, then tells the
 * listener. In Java so that listeners may take the dialog as nullable or not.
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final View mLineView;
        private final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.message_dialog);
            setAnimStyle(AnimAction.ANIM_IOS);
            mTitleView = findViewById(R.id.tv_message_title);
            mMessageView = findViewById(R.id.tv_message_message);
            mCancelView = findViewById(R.id.tv_message_cancel);
            mLineView = findViewById(R.id.v_message_line);
            mConfirmView = findViewById(R.id.tv_message_confirm);
            // The shown dialog is read before dismiss and passed on, so the listener runs after
            // the dialog has closed. With no listener, a click only closes it.
            mCancelView.setOnClickListener(view -> {
                BaseDialog dialog = getDialog();
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            });
            mConfirmView.setOnClickListener(view -> {
                BaseDialog dialog = getDialog();
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(dialog);
                }
            });
        }

        /** An empty title is not shown. */
        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setTitle(@StringRes int id) {
            // Resolves the resource and goes through the CharSequence setter, so an empty resource
            // text hides the title too.
            return setTitle(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            // Only the text changes here; the message view's visibility is never touched.
            mMessageView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setConfirm(@StringRes int id) {
            return setConfirm(getString(id));
        }

        /** An empty text removes the cancel button. */
        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
            mCancelView.setVisibility(visibility);
            // mLineView shares the cancel button's visibility, so a confirm-only dialog hides that
            // line too.
            mLineView.setVisibility(visibility);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        /**
         * Called after the dialog is dismissed, with the instance the builder held at the click.
         */
        void onConfirm(BaseDialog dialog);

        /**
         * Does nothing by default, so a listener only has to implement onConfirm.
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
