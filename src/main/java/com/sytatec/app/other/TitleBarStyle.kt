package com.sytatec.app.other

import android.content.Context
import androidx.core.content.ContextCompat
import com.hjq.bar.style.TitleBarLightStyle
import com.sytatec.app.R

/** The app's title bar look: the light style with the app's title colour. */
class TitleBarStyle : TitleBarLightStyle() {

    override fun getTitleColor(context: Context): Int =
        ContextCompat.getColor(context, R.color.black_333333)
}
