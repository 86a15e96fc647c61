/*
 * Inflates activity_copy and leaves its view, data and click hooks empty.
 */
package com.sytatec.app.ui.activity

import com.sytatec.app.R
import com.sytatec.app.app.AppActivity

class CopyActivity :AppActivity() {
    override fun getLayoutId(): Int =R.layout.activity_copy

    override fun initView() {
    }

    override fun initData() {

    }

    override fun addClick() {

    }
}
