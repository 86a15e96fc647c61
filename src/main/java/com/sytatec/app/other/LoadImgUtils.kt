/*
 * Loads remote images into ImageViews through the app's generated Glide entry point. The methods
 * differ in placeholder, shape transformation and caching. Addresses pass through changeUrl,
 * except in the type 1 branch of the typed loadImageRound overloads, which uses them as given.
 * Nullable context and ImageView arguments are unwrapped with !!, so passing null for either
 * throws NullPointerException.
 */
package com.sytatec.app.other

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.huawei.holobasic.utils.ScreenUtils
import com.sytatec.app.R
import com.sytatec.app.http.glide.GlideApp
import kotlin.jvm.JvmStatic

object LoadImgUtils {

    fun loadImage(context: Context?, imgsUrl: String?, iv: ImageView?) {
        GlideApp.with(context!!)
            .load(changeUrl(imgsUrl))
            .placeholder(R.mipmap.img_placeholder_ic)
            .error(R.mipmap.img_placeholder_ic)

            .into(iv!!)
    }

    fun loadImageNobg(context: Context?, imgsUrl: String?, iv: ImageView?) {
        GlideApp.with(context!!)
            .load(changeUrl(imgsUrl))

            .into(iv!!)
    }

    fun loadImageRound(context: Context?, imgsUrl: String?, iv: ImageView, radius: Int) {
        // CenterCrop runs before RoundedCorners, so corners of radius pixels are rounded on the
        // already cropped bitmap rather than being cut off by a later crop.
        GlideApp.with(context!!)
            .load(changeUrl(imgsUrl))
            .placeholder(R.mipmap.img_placeholder_ic)
            .error(R.mipmap.img_placeholder_ic)
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(radius)))
            .into(iv)
    }

    fun loadImageFourRound(context: Context?, imgsUrl: String?, iv: ImageView) {
        // The radius is a fixed 5 dip converted by ScreenUtils.dip2px; loadImageFourRound2 builds
        // the same request with a dip value supplied by the caller.
        val transform = CornerTransform(context, ScreenUtils.dip2px(5f))
        // All four setExceptCorner flags are false here; loadImageTopRound differs from
        // loadImageFourRound2 only by passing true for the last two.
        transform.setExceptCorner(false, false, false, false)
        // asBitmap makes the request decode to a Bitmap for CornerTransform, and
        // skipMemoryCache(true) bypasses Glide's memory cache, so each call decodes the image
        // again.
        GlideApp.with(context!!)
            .asBitmap()
            .load(changeUrl(imgsUrl))
            .skipMemoryCache(true)
            .placeholder(R.mipmap.img_placeholder_ic)
            .error(R.mipmap.img_placeholder_ic)
            .transform(transform)
            .into(iv)
    }

    fun loadImageFourRound2(context: Context?, imgsUrl: String?, dip: Float, iv: ImageView) {
        val transform = CornerTransform(context, ScreenUtils.dip2px(dip))
        transform.setExceptCorner(false, false, false, false)
        GlideApp.with(context!!)
            .asBitmap()
            .load(changeUrl(imgsUrl))
            .skipMemoryCache(true)
            .placeholder(R.mipmap.img_placeholder_ic)
            .error(R.mipmap.img_placeholder_ic)
            .transform(transform)
            .into(iv)
    }
    @JvmStatic
    fun loadImageTopRound(context: Context?, imgsUrl: String?, dip: Float, iv: ImageView) {
        val transform = CornerTransform(context, ScreenUtils.dip2px(dip))
        transform.setExceptCorner(false, false, true, true)
        GlideApp.with(context!!)
            .asBitmap()
            .load(changeUrl(imgsUrl))
            .skipMemoryCache(true)
            .placeholder(R.mipmap.img_placeholder_ic)
            .error(R.mipmap.img_placeholder_ic)
            .transform(transform)
            .into(iv)
    }

    fun loadImageRound(context: Context?, imgsUrl: String?, iv: ImageView, radius: Int, type: Int) {
        // Type 0 applies changeUrl, type 1 uses the address as given, and any other value loads an
        // empty string; under type 1 a null address becomes the text "null" through the string
        // template.
        var imgUrl = when (type) {
            0 -> {//0 显示服务器地址
                changeUrl(imgsUrl)
            }
            1 -> {//1，原样使用传入的地址
                "${imgsUrl}"
            }
            else -> {
                ""
            }
        }

        GlideApp.with(context!!)
            .load(imgUrl)
            .placeholder(R.mipmap.img_placeholder_ic)
            .error(R.mipmap.img_placeholder_ic)
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(radius)))
            .into(iv)
    }

    fun loadImageRound(context: Context?, imgsUrl: String?, errorImage: Int?, iv: ImageView?, radius: Int, type: Int) {
        var imgUrl = when (type) {
            0 -> {//0 显示服务器地址
                changeUrl(imgsUrl)
            }
            1 -> {//1，原样使用传入的地址
                "${imgsUrl}"
            }
            else -> {
                ""
            }
        }
        if (type == 0) {
            imgUrl = changeUrl(imgsUrl)
        }
        // With a null errorImage no request is started and the view keeps its current content.
        errorImage?.let {
            GlideApp.with(context!!)
                .load(imgUrl)
                .placeholder(it)
                .error(it)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(radius)))
                .into(iv!!)
        }
    }

    fun loadImageCircle(context: Context?, imgsUrl: String?, errorImage: Int, iv: ImageView?) {
        GlideApp.with(context!!)
            .load(changeUrl(imgsUrl))
            .placeholder(errorImage)
            .error(errorImage)
            .transform(MultiTransformation(CenterCrop(), CircleCrop()))
            .into(iv!!)
    }

    /**
     * Null, empty or the literal "null" give an empty string, and an address containing "http"
     * anywhere is returned unchanged. Anything else is appended to a fixed server host with no
     * separator, so a path such as "/img/a.png" must already start with its slash.
     */
    fun changeUrl(url: String?): String {
        return if (url != null && !TextUtils.isEmpty(url) && url != "null") {
            if (url.contains("http") || url.contains("https")) {
                //有完整的URL无需拼接
                url
            } else {
                "https://api.shop.example$url"
            }
        } else {
            ""
        }
    }
}
