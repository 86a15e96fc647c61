/*
 * Builds a popup window whose content is the copy_popup layout, with no behavior of its own.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import com.hjq.base.BasePopupWindow
import com.sytatec.app.R

class CopyPopup  {

    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context) {

        init {
            setContentView(R.layout.copy_popup)
        }

    }


}
