package com.sytatec.app.other

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation: center-crops the picture to the target size and rounds its corners with
 * the given radius in pixels. Corners named in [setExceptCorner] stay square. The context is taken
 * as callers pass it but not needed: the radius is already in pixels.
 */
class CornerTransform(@Suppress("UNUSED_PARAMETER") context: Context?, private val radius: Float) : BitmapTransformation() {

    /** The radius may also be given as whole pixels, as ScreenUtils.dip2px returns them. */
    constructor(context: Context?, radius: Int) : this(context, radius.toFloat())

    private var exceptLeftTop = false
    private var exceptRightTop = false
    private var exceptLeftBottom = false
    private var exceptRightBottom = false

    /**
     * true keeps that corner square. For example (false, false, true, true) rounds only the top
     * two corners.
     */
    fun setExceptCorner(leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean) {
        exceptLeftTop = leftTop
        exceptRightTop = rightTop
        exceptLeftBottom = leftBottom
        exceptRightBottom = rightBottom
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val width = source.width
        val height = source.height
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)

        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, paint)

        // Square corners are painted over the rounded ones.
        val r = radius
        if (exceptLeftTop) {
            canvas.drawRect(0f, 0f, r, r, paint)
        }
        if (exceptRightTop) {
            canvas.drawRect(width - r, 0f, width.toFloat(), r, paint)
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0f, height - r, r, height.toFloat(), paint)
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - r, height - r, width.toFloat(), height.toFloat(), paint)
        }
        return result
    }

    private fun key(): String =
        "$ID:$radius:$exceptLeftTop:$exceptRightTop:$exceptLeftBottom:$exceptRightBottom"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key().toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is CornerTransform && other.key() == key()

    override fun hashCode(): Int = key().hashCode()

    companion object {
        private const val ID = "com.sytatec.app.other.CornerTransform"
    }
}
