/*
 * Normalises image paths: null, empty or the text "null" give an empty string, and paths without
 * "http" get the API host as a prefix.
 */
package com.sytatec.app.other

import android.text.TextUtils

object ImageUrlUtil {
    fun changeUrl(url: String?): String? {
        return if (url == null || TextUtils.isEmpty(url) || url == "null") {
            ""
        } else {
            if (!url.contains("http") && !url.contains("https")) {
                "https://api.app.example" + url
            } else {
                url
            }
        }
    }
}
