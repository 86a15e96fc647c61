/*
 * Adapts an OkHttp Call.Factory to Glide's ModelLoader for GlideUrl models. Factory holds the
 * client and builds the loaders. Each loader returns LoadData that uses the GlideUrl itself as the
 * key and OkHttpFetcher with the same client to fetch the stream.
 */
package com.sytatec.app.http.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import okhttp3.Call
import java.io.InputStream

/**
 *    desc   : Glide 网络加载处理类
 */
class OkHttpLoader private constructor(private val mClient: Call.Factory) : ModelLoader<GlideUrl, InputStream> {
    /**
     * Width, height and options are ignored; the GlideUrl alone serves as the cache key.
     */
    override fun buildLoadData(
        glideUrl: GlideUrl,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        return ModelLoader.LoadData<InputStream>(
            glideUrl,
            OkHttpFetcher(mClient, glideUrl)
        ) // 指向数据加载类 OkHttpFetcher
    }

    /**
     * Accepts every GlideUrl, so no URL falls back to another loader.
     */
    override fun handles(glideUrl: GlideUrl): Boolean {
        return true
    }

    class Factory(private val mClient: Call.Factory) :
        ModelLoaderFactory<GlideUrl, InputStream> {
        override fun build(modelLoaderFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            return OkHttpLoader(mClient)
        }

        override fun teardown() {}
    }
}
