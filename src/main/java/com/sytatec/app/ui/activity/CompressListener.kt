/*
 * Adapts Luban compression results to the picture library's key-value callback, keyed by the
 * source path.
 */
package com.sytatec.app.ui.activity

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener

import java.io.File

import top.zibin.luban.OnNewCompressListener

class CompressListener internal constructor(private val callback: OnKeyValueResultCallbackListener?) :
    OnNewCompressListener {

    override fun onStart() {
    }

    override fun onSuccess(source: String, compressFile: File) {
        // Success maps the source to the compressed file's absolute path; onError below maps it to
        // null.
        callback?.onCallback(source, compressFile.absolutePath)
    }

    override fun onError(source: String, e: Throwable) {
        callback?.onCallback(source, null)
    }
}
