package com.sytatec.app.http.model

import com.hjq.gson.factory.GsonFactory
import com.hjq.http.request.HttpRequest
import java.util.concurrent.ConcurrentHashMap

/**
 *    desc   : 请求缓存管理
 * Keeps the cached replies of RequestHandler.readCache/writeCache, keyed by the api class, its
 * path and its parameters. The entries live in memory for the life of the process.
 */
object HttpCacheManager {

    private val mmkv = Cache()

    /**
     * The key of one request: api class, path and the api object's fields as JSON, so two
     * requests differing in any parameter get different entries.
     */
    @JvmStatic
    fun generateCacheKey(httpRequest: HttpRequest<*>): String {
        val api = httpRequest.requestApi
        return api.javaClass.name + "\n" + api.api + "\n" + GsonFactory.getSingletonGson().toJson(api)
    }

    @JvmStatic
    fun getMmkv(): Cache? {
        return mmkv
    }

    /**
     * The key-value store behind the cache, with the calls RequestHandler makes on it.
     */
    class Cache {

        private val values = ConcurrentHashMap<String, String>()

        fun getString(key: String, defaultValue: String?): String? {
            return values[key] ?: defaultValue
        }

        /** Stores the value; commit() on the returned cache reports success */
        fun putString(key: String, value: String): Cache {
            values[key] = value
            return this
        }

        fun commit(): Boolean {
            return true
        }

        fun clearMemoryCache() {
            values.clear()
        }

        fun clearAll() {
            values.clear()
        }
    }
}
