/*
 * Centered confirmation dialog that shows a message with cancel and confirm buttons. Cancel calls
 * onClose and confirm calls onSave, each before the dialog is dismissed. The close area dismisses
 * the dialog without any callback.
 */
package com.sytatec.app.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.core.CenterPopupView;
import com.sytatec.app.R;

/**
 * 再次确认弹窗
 */
public class ReconfirmPopupView extends CenterPopupView implements View.OnClickListener {

    private String info;
    private OnSelectCallBack onSelectCallBack;

    /**
     * The callback is used without a null check, so cancel and confirm need a non-null callback.
     */
    public ReconfirmPopupView(Context context, String info, OnSelectCallBack onSelectCallBack) {
        super(context);
        this.info = info;
        this.onSelectCallBack = onSelectCallBack;
    }

    private LinearLayout llClose;
    private ShapeTextView spCancle, spSure;
    private TextView tvInfo;

    @Override
    protected int getImplLayoutId() {
        return R.layout.reconfirm_popup_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llClose = findViewById(R.id.ll_close);
        tvInfo = findViewById(R.id.tv_info);
        spCancle = findViewById(R.id.sp_cancle);
        spSure = findViewById(R.id.sp_sure);

        llClose.setOnClickListener(this);
        spCancle.setOnClickListener(this);
        spSure.setOnClickListener(this);
        tvInfo.setText(info);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing here does not notify the caller, unlike cancel.
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.sp_cancle:
                onSelectCallBack.onClose();
                dismiss();
                break;
            case R.id.sp_sure:
                onSelectCallBack.onSave();
                dismiss();
                break;
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * 点击事件回调
     */
    public interface OnSelectCallBack {
        /**
         * Called when the cancel button is pressed, before the dialog closes.
         */
        void onClose();

        /**
         * Called when the confirm button is pressed, before the dialog closes.
         */
        void onSave();
    }
}
