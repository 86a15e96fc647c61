/*
 * Loads pictures for PictureSelector through Glide, from one lazily built instance. Each load
 * method checks the context, then builds a Glide request tied to that context and sized for its
 * use: full size, capped to a maximum, a small rounded album cover or a square grid thumbnail. The
 * pause and resume methods stop and restart that context's requests.
 */
package com.sytatec.app.other

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.sytatec.app.R

/**
 * PictureSelector's image loader, backed by Glide. One shared instance comes from
 * [createGlideEngine].
 */
class GlideEngine private constructor() : ImageEngine {

    /** Full-size preview. */
    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        // When ActivityCompatHelper rejects the context, no request is started and the ImageView
        // keeps what it already shows.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    /** Preview scaled down to at most maxWidth × maxHeight. */
    override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(maxWidth, maxHeight)
            .into(imageView)
    }

    /** Cover of an album in the album list: small, cropped and slightly rounded. */
    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // asBitmap skips animated drawables. With a 180 × 0.5 size, the picture decodes at about
        // 90 pixels a side. It is cropped square before its 8-pixel corners are rounded, so the
        // rounding lands on the final edges.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8))
            .placeholder(R.mipmap.img_placeholder_ic)
            .into(imageView)
    }

    /** Thumbnail in the picking grid. */
    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.mipmap.img_placeholder_ic)
            .into(imageView)
    }

    override fun pauseRequests(context: Context) {
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }

    companion object {
        /**
         * by lazy builds the engine on the first call and, by default, synchronizes that first
         * build across threads.
         */
        private val INSTANCE: GlideEngine by lazy { GlideEngine() }

        @JvmStatic
        fun createGlideEngine(): GlideEngine = INSTANCE
    }
}
