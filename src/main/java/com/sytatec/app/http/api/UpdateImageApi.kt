/*
 * Uploads one image file to update/image.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import java.io.File

class UpdateImageApi : IRequestApi{
    override fun getApi(): String {
        return "update/image"
    }

    private lateinit var image : File

    /**
     * Call this before the request is sent, because image is lateinit and throws if it is read
     * while unset.
     */
    fun setImage(image : File) : UpdateImageApi{
        this.image = image
        return this
    }

}
