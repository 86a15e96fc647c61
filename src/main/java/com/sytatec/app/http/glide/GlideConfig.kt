/*
 * Configures Glide for the app. applyOptions sets a 500 MiB disk cache in a glide folder under the
 * app cache directory, scales Glide's own memory cache and bitmap pool sizes by 1.2, and sets
 * default placeholder and error drawables. registerComponents swaps Glide's GlideUrl stream loader
 * for OkHttpLoader, which uses the EasyConfig OkHttp client, so image requests share that client.
 * Manifest module parsing is turned off.
 */
package com.sytatec.app.http.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.hjq.http.EasyConfig
import com.sytatec.app.R
import java.io.File
import java.io.InputStream

/**
 *    desc   : Glide 核心配置类
 */
@GlideModule
class GlideConfig : AppGlideModule() {

    companion object {
        // 图片磁盘缓存上限大小
        private const val IMAGE_DISK_CACHE_MAX_SIZE = 500 * 1024 * 1024
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val glideDiskCacheFile = File(context.cacheDir, "glide")
        // A plain file named glide would stop mkdirs from making the folder, so it is deleted
        // first; an existing directory and its cached images are kept.
        if (glideDiskCacheFile.exists() && glideDiskCacheFile.isFile) {
            glideDiskCacheFile.delete()
        }
        if (!glideDiskCacheFile.exists()) {
            glideDiskCacheFile.mkdirs()
        }
        builder.setDiskCache(
            DiskCache.Factory {
                // Glide calls this factory when it first needs the disk cache; 500 * 1024 * 1024
                // is 524,288,000 bytes, which still fits in an Int before toLong.
                DiskLruCacheWrapper.create(
                    glideDiskCacheFile,
                    IMAGE_DISK_CACHE_MAX_SIZE.toLong()
                )
            }
        )

        // 以 Glide 推荐的大小为基准计算缓存大小
        val defaultMemorySize = MemorySizeCalculator.Builder(context).build()
        // For example, a calculated 40,000,000-byte memory cache becomes a 48,000,000-byte
        // LruResourceCache below, and the pool size is scaled the same way.
        val memoryCacheSizeBytes = defaultMemorySize.getMemoryCacheSize()
        val bitmapPoolSizeBytes = defaultMemorySize.getBitmapPoolSize()

        // 内存缓存为推荐大小的 1.2 倍
        builder.setMemoryCache(
            LruResourceCache((memoryCacheSizeBytes * 1.2).toLong())
        )

        // bitmap 池为推荐大小的 1.2 倍
        builder.setBitmapPool(
            LruBitmapPool((bitmapPoolSizeBytes * 1.2).toLong())
        )

        builder.setDefaultRequestOptions(
            RequestOptions()
                .placeholder(R.drawable.image_loading_ic)
                .error(R.drawable.image_error_ic)
        )
    }

    /**
     * replace drops the default GlideUrl loaders, so every GlideUrl request goes through
     * OkHttpLoader.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpLoader.Factory(EasyConfig.getInstance().getClient())
        )
    }

    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
