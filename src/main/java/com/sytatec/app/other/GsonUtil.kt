package com.sytatec.app.other

import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory

/**
 * JSON conversions with the app's shared Gson (the same one the http layer uses).
 */
object GsonUtil {

    /** [bean] as JSON text, e.g. a list of names becomes ["A","B"]. */
    @JvmStatic
    fun BeanToJson(bean: Any?): String {
        return GsonFactory.getSingletonGson().toJson(bean)
    }

    /** Parses [json] into an object of [cls]. */
    @JvmStatic
    fun <T> GsonToBean(json: String?, cls: Class<T>): T {
        return GsonFactory.getSingletonGson().fromJson(json, cls)
    }

    /**
     * Parses a JSON array into a list of [cls]. Null, blank or "null" text gives an empty list.
     */
    @JvmStatic
    fun <T> jsonToList(json: String?, cls: Class<T>): ArrayList<T> {
        if (json.isNullOrBlank()) {
            return ArrayList()
        }
        val type = TypeToken.getParameterized(ArrayList::class.java, cls).type
        return GsonFactory.getSingletonGson().fromJson<ArrayList<T>>(json, type) ?: ArrayList()
    }
}
