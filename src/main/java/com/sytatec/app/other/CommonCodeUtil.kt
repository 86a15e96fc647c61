/*
 * Builds a merchant name as styled text with an optional leading badge icon, and creates BadgeView
 * markers for views. Both name builders check enabledActive before enabledHotSales, so a merchant
 * with both flags set to "1" gets only the active icon. fromTypeGetContent draws the icon with an
 * ImageSpan. fromType2GetContent writes an HTML img tag whose src is the drawable resource id;
 * Html.fromHtml then calls getDrawable on a new CommonCodeUtil built from the passed context,
 * which turns that id back into a drawable. The three badge helpers differ only in margins,
 * background and text style.
 */
package com.sytatec.app.other

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import com.sytatec.app.R
import com.sytatec.app.widget.BadgeView
import org.jetbrains.anko.textColorResource

/**
 *    desc   : 一些公用方法
 */
class CommonCodeUtil(private val context: Context?) : Html.ImageGetter {
    //商家标签
    fun fromTypeGetContent(
        context: Context?,
        name: String?,
        enabledActive: String?,
        enabledHotSales: String?
    ): SpannableString? {
        val spannableString :SpannableString
        // Branch order sets the priority: enabledActive "1" with enabledHotSales "1" shows
        // supplier_active, not img_rx.
        when {
            enabledActive == "1" -> {
                // The icon replaces the first of the two leading spaces, and the second space
                // separates it from the name.
                spannableString = SpannableString("  $name")
                val drawable = context?.resources?.getDrawable(R.mipmap.supplier_active)
                // An ImageSpan needs bounds to draw, so the drawable is sized to its intrinsic
                // width and height; a null context leaves drawable null and !! throws.
                drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val span = ImageSpan(drawable, ImageSpan.ALIGN_CENTER)
                // The span covers index 0 only, and EXCLUSIVE_EXCLUSIVE stops text inserted at its
                // edges from joining it.
                spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            enabledHotSales == "1" -> {
                spannableString = SpannableString("  $name")
                val drawable = context?.resources?.getDrawable(R.mipmap.img_rx)
                drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val span = ImageSpan(drawable, ImageSpan.ALIGN_CENTER)
                spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            else -> {
                spannableString = SpannableString(name ?: "")
            }
        }
        return spannableString
    }

    fun fromType2GetContent(
        context: Context?,
        name: String?,
        enabledActive: String?,
        enabledHotSales: String?
    ): Spanned? {
        return if (enabledActive == "1") {
            // The src holds the integer resource id as text, and getDrawable parses it back. Image
            // loading goes through the context passed here, not the one held by this instance.
            Html.fromHtml(
                "<img style='vertical-align: middle;' src=\"${R.mipmap.supplier_active}\"> $name",
                CommonCodeUtil(context), null
            )
        } else if (enabledHotSales == "1") {
            Html.fromHtml(
                "<img style='vertical-align: middle;' src=\"${R.mipmap.img_rx}\"> $name",
                CommonCodeUtil(context), null
            )
        } else {
            // Without either flag the plain name is returned, and a null name becomes empty text.
            SpannableString(name ?: "")
        }
    }

    override fun getDrawable(source: String?): Drawable? {
        // source must be the decimal resource id written by fromType2GetContent; a non-numeric
        // source throws NumberFormatException from toInt.
        val id = source?.toInt()
        val drawable = context?.resources?.getDrawable(id!!)
        // Returns null without setting bounds when this instance's context is null.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

    //设置提示view
    fun initBadgeView(context: Context, view: View?): BadgeView? {
        val badgeView = BadgeView(context)
        badgeView.setTargetView(view)
        // Same setup as init2BadgeView, apart from these margin values and the background
        // drawable.
        badgeView.setBadgeMargin(0, 7, 10, 0)
        badgeView.setBackgroundResource(R.drawable.shape_badge2_bg)
        return badgeView
    }

    //设置提示view
    fun init2BadgeView(
        context: Context,
        view: View?
    ): BadgeView? {
        val badgeView = BadgeView(context)
        badgeView.setTargetView(view)
        badgeView.setBadgeMargin(0, 8, 3, 0)
        badgeView.setBackgroundResource(R.drawable.shape_badge_bg)
        return badgeView
    }

    //设置提示view无背景图片
    fun init3BadgeView(
        context: Context,
        view: View?
    ): BadgeView? {
        val badgeView = BadgeView(context)
        badgeView.setTargetView(view)
        badgeView.setBadgeMargin(0, 4, 0, 0)
        // A transparent background leaves only the red size-13 text visible.
        badgeView.setBackground(12, context.resources.getColor(R.color.transparent))
        badgeView.textColorResource = R.color.red_FF5621
        badgeView.setTextSize(13f)
        return badgeView
    }
}
