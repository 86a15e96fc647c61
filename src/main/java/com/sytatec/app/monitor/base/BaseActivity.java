/*
 * Wraps each screen's content in a vertical LinearLayout whose first child is a new title bar and
 * whose second is the content. Each setContentView call builds a new root and title bar, so
 * getTopBarView returns the bar of the latest call.
 */
package com.sytatec.app.monitor.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the HoloSens monitor screens: the content set with setContentView is placed below a
 * {@link TopBarView}, which getTopBarView returns. Subclasses may override onClick.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private TopBarView topBarView;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = newRoot();
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        // Height 0 with weight 1 lets the content take all the height the wrap-content title bar
        // leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = newRoot();
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    private LinearLayout newRoot() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        topBarView = new TopBarView(this);
        root.addView(topBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    public TopBarView getTopBarView() {
        // Before any setContentView this returns a bar that is in no layout, and the next
        // setContentView replaces the field with another bar.
        if (topBarView == null) topBarView = new TopBarView(this);
        return topBarView;
    }

    @Override
    public void onClick(View view) {
    }
}
