/*
 * Forwards each click to the static SupplierGoodsSpecAdapter._lambda$qbewR_VaCTkT3Q9_iXxvaPwDQ8A
 * method. It passes the adapter, the view holder, the four linear layouts and the three edit texts
 * captured when the listener was built, with the clicked view last. The listener itself holds no
 * logic and no mutable state.
 */
package com.sytatec.app.ui.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class SupplierGoodsSpecClickListener implements View.OnClickListener {
    public final SupplierGoodsSpecAdapter adapter;
    public final LinearLayout layout;
    public final BaseViewHolder holder;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    public final LinearLayout layout3;
    public final EditText editText;
    public final EditText editText1;
    public final EditText editText2;

    /**
     * Arguments are stored in order with a shift in naming: the second layout parameter lands in
     * layout1, the third in layout2 and the fourth in layout3. Keep that shift in mind when
     * reordering, because onClick passes the fields in this same order.
     */
    public SupplierGoodsSpecClickListener(SupplierGoodsSpecAdapter supplierGoodsSpecAdapter, LinearLayout linearLayout, BaseViewHolder baseViewHolder, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, EditText editText, EditText editText2, EditText editText3) {
        this.adapter = supplierGoodsSpecAdapter;
        this.layout = linearLayout;
        this.holder = baseViewHolder;
        this.layout1 = linearLayout2;
        this.layout2 = linearLayout3;
        this.layout3 = linearLayout4;
        this.editText = editText;
        this.editText1 = editText2;
        this.editText2 = editText3;
    }

    @Override
    public final void onClick(View view) {
        SupplierGoodsSpecAdapter._lambda$qbewR_VaCTkT3Q9_iXxvaPwDQ8A(this.adapter, this.layout, this.holder, this.layout1, this.layout2, this.layout3, this.editText, this.editText1, this.editText2, view);
    }
}
