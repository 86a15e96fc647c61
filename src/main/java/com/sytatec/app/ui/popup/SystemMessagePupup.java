/*
 * Centered popup that shows a title and body text given to the constructor, set once in onCreate.
 * It offers two actions: the close area just dismisses, while the details icon runs the caller's
 * OnSelectCallBack and then dismisses.
 */
package com.sytatec.app.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.sytatec.app.R;

// Class summary: centered popup that shows system message content with a close button and a details button.
public class SystemMessagePupup extends CenterPopupView implements View.OnClickListener {
    private Context context;
    private String title;
    private String subtitle;
    private String url;
    private OnSelectCallBack onSelectCallBack;
    private TextView tvTitle;
    private TextView tvConten;
    private ImageView ivDetails;
    private LinearLayout llClose;

    public SystemMessagePupup(Context context, String title, String subtitle, String url, OnSelectCallBack onSelectCallBack) {
        super(context);
        this.context = context;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.onSelectCallBack = onSelectCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tv_title);
        tvConten = findViewById(R.id.tv_conten);
        ivDetails = findViewById(R.id.iv_details);
        llClose = findViewById(R.id.ll_close);

        tvTitle.setText(title);
        tvConten.setText(subtitle);

        addOnClick();
    }

    private void addOnClick() {
        llClose.setOnClickListener(this);
        ivDetails.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.iv_details:
                // The callback runs before dismiss, so it executes while the popup is still
                // showing.
                onSelectCallBack.onSelect();
                dismiss();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_system_message;
    }


    /**
     * Notified when the details icon is tapped. It receives no arguments, so the caller must
     * already hold whatever it needs to open the details.
     */
    public interface OnSelectCallBack {
        public void onSelect();
    }
}
