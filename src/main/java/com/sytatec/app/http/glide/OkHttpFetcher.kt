/*
 * Feeds Glide an image stream fetched through OkHttp. loadData builds and enqueues the request,
 * and OkHttp's callbacks deliver either a stream or an error to Glide's callback. cleanup releases
 * the stream and the body, and cancel stops the call in flight.
 */
package com.sytatec.app.http.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.io.InputStream

/**
 *    desc   : Glide 数据加载类
 * Loads one GlideUrl with the OkHttp client handed in by OkHttpLoader, with the url's headers.
 */
class OkHttpFetcher(private val mCallFactory: Call.Factory, private val mGlideUrl: GlideUrl) :
    DataFetcher<InputStream>, Callback {

    private var mInputStream: InputStream? = null
    private var mResponseBody: ResponseBody? = null
    private var mDataCallback: DataFetcher.DataCallback<in InputStream>? = null

    /**
     * cancel can run on a thread other than the one in loadData; volatile makes the stored call
     * visible there.
     */
    @Volatile
    private var mCall: Call? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val builder = Request.Builder().url(mGlideUrl.toStringUrl())
        // Every header carried by the GlideUrl is copied, so a url built with, say, a token header
        // sends that header.
        for ((key, value) in mGlideUrl.headers) {
            builder.addHeader(key, value)
        }
        mDataCallback = callback
        val call = mCallFactory.newCall(builder.build())
        mCall = call
        // The request is asynchronous, so loadData returns at once and the result arrives in
        // onFailure or onResponse.
        call.enqueue(this)
    }

    override fun onFailure(call: Call, e: IOException) {
        mDataCallback?.onLoadFailed(e)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body()
        // The body is kept even on failure, so cleanup closes it in every case.
        mResponseBody = body
        if (response.isSuccessful && body != null) {
            val contentLength = body.contentLength()
            // The wrapper checks the bytes read against the declared length.
            mInputStream = ContentLengthInputStream.obtain(body.byteStream(), contentLength)
            mDataCallback?.onDataReady(mInputStream)
        } else {
            // A non-2xx reply or a missing body becomes Glide's HttpException with the status
            // code, such as 404.
            mDataCallback?.onLoadFailed(HttpException(response.message(), response.code()))
        }
    }

    override fun cleanup() {
        try {
            mInputStream?.close()
        } catch (ignored: IOException) {
            // nothing left to release
        }
        mResponseBody?.close()
        // Clearing the callback means a reply that lands after cleanup is not delivered.
        mDataCallback = null
    }

    override fun cancel() {
        // Before loadData has run, mCall is null and this does nothing.
        mCall?.cancel()
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }
}
