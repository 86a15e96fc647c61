/*
 * Turns OkHttp responses into whatever type the caller declared, and maps every failure into the
 * HTTP library's exception types with localized messages. requestSucceed checks the cheap cases
 * first (raw Response, failed status, Headers, raw body forms). Only then does it read the body as
 * a string, log it, parse it with Gson and check any HttpData for success or token failure.
 * requestFail and downloadFail convert thrown exceptions, and a TokenException also logs the user
 * out. readCache and writeCache store results as JSON strings under keys from
 * HttpCacheManager.generateCacheKey, so both sides must derive the key the same way.
 */
package com.sytatec.app.http.model

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager

import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonSyntaxException
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.EasyConfig
import com.hjq.http.EasyLog
import com.hjq.http.config.IRequestHandler
import com.hjq.http.exception.CancelException
import com.hjq.http.exception.DataException
import com.hjq.http.exception.FileMD5Exception
import com.hjq.http.exception.HttpException
import com.hjq.http.exception.NetworkException
import com.hjq.http.exception.NullBodyException
import com.hjq.http.exception.ResponseException
import com.hjq.http.exception.ServerException
import com.hjq.http.exception.TimeoutException
import com.hjq.http.request.HttpRequest
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.http.exception.ResultException
import com.sytatec.app.http.exception.TokenException
import com.sytatec.app.jpush.JPushutils
import com.sytatec.app.manager.ActivityManager
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.GsonUtil
import com.sytatec.app.ui.activity.LoginActivity

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import okhttp3.Headers
import okhttp3.Response
import okhttp3.ResponseBody

/**
 *    desc   : 请求处理类
 */
class RequestHandler(private val mApplication: Application) : IRequestHandler {

    @Throws(Exception::class)
    override fun requestSucceed(httpRequest: HttpRequest<*>, response: Response, type: Type): Any {
        // This check runs before the status check, so a caller asking for the raw Response gets it
        // even for a non-2xx reply.
        if (Response::class.java == type) {
            return response
        }

        // http 请求未成功
        if (!response.isSuccessful) {

            // body.string() consumes the body, and any read or parse failure yields null. The code
            // then falls through to the generic message built from the status code and reason
            // phrase. For example, a 500 whose body parses as HttpData reports 500 with its
            // errmsg.
            if (response.body() != null) {
                // 解析 body 中的 errmsg 作为错误信息
                val body = response.body()!!
                val data: HttpData<*>? = try {
                    GsonUtil.GsonToBean(body.string(), HttpData::class.java)
                } catch (e: Exception) {
                    null
                }
                if (data != null) {
                    var message = mApplication.getString(R.string.http_response2_error)
                    message = String.format(message, response.code(), data.getErrmsg())
                    throw ResponseException(message, response)
                }
            }

            // 服务器没有返回 body
            var message = mApplication.getString(R.string.http_response_error)
            message = String.format(message, response.code(), response.message())
            throw ResponseException(message, response)
        }

        // Headers are returned only for successful responses, because failures have already thrown
        // above.
        if (Headers::class.java == type) {
            return response.headers()
        }

        // 获取项目中的 Body 对象
        val body = response.body()
        if (body == null) {
            val message = mApplication.getString(R.string.http_response_null_body)
            throw NullBodyException(message)
        }

        // 判断特殊情况
        when (type) {
            // These raw forms return before the body is read as a string. Under GenericArrayType
            // only a byte component type returns bytes; other array types fall through to JSON
            // parsing below.
            ResponseBody::class.java -> {
                return body
            }
            is GenericArrayType -> {
                val itemType = type.genericComponentType
                if (Byte::class.javaPrimitiveType == itemType) { // 字节数组
                    return body.bytes()
                }
            }
            InputStream::class.java -> {
                return body.byteStream()
            }
            Bitmap::class.java -> {
                return BitmapFactory.decodeStream(body.byteStream())
            }
        }

        // The body can be read only once, so this string is reused for logging, the String case
        // and Gson. A read IOException is rethrown as DataException.
        val result: String
        try {
            // 读取服务器返回的 Json 字符串
            result = body.string()
        } catch (e: IOException) {
            val message = mApplication.getString(R.string.http_data_explain_error)
            throw DataException(message, e)
        }

        // 打印 Json
        EasyLog.printJson(httpRequest, result)

        // A caller asking for String gets the raw JSON, already logged but not parsed.
        if (String::class.java == type) {
            return result
        }

        // Only JsonSyntaxException is wrapped here; any other exception from Gson propagates
        // unchanged.
        val data: Any? = try {
            // 通过 Type 类型转成对象
            GsonFactory.getSingletonGson().fromJson<Any>(result, type)
        } catch (e: JsonSyntaxException) {
            val message = mApplication.getString(R.string.http_data_explain_error)
            throw DataException(message, e)
        }

        // Gson returns null for an empty body, so a 200 response with no content ends here as a
        // DataException.
        if (data == null) {
            val message = mApplication.getString(R.string.http_data_explain_error)
            throw DataException(message, null)
        }

        // Types other than HttpData are returned without any business status check.
        if (data !is HttpData<*>) {
            return data
        }
        // 判断主体 data 字段是否为成功状态
        if (data.isRequestSucceed()) {
            return data
        }
        if (data.isTokenFailure()) {
            val message = mApplication.getString(R.string.http_token_error)
            throw TokenException(message)
        }
        else{
            val message = data.getErrmsg()
            throw ResultException(message, data)
        }
    }

    /**
     * HttpException subclasses, including those thrown by requestSucceed, are returned as they
     * are. SocketTimeoutException and UnknownHostException are IOExceptions, so they must be
     * tested before the general IOException branch, which is treated as cancellation.
     */
    override fun requestFail(httpRequest: HttpRequest<*>, e: Exception): Exception {
        if (e is HttpException) {
            if (e is TokenException){
                //cleanTags
                JPushutils.cleanTags(mApplication)
                //deleteAlias
                JPushutils.deleteAlias(mApplication)
                // 移除请求头参数
                EasyConfig.getInstance().removeHeader("Authorization")
                // Logout continues by clearing the stored login flag, closing the open activities
                // and opening the login screen.
                Hawk.delete(AppConfig.isLogin)
                ActivityManager.getInstance().finishAllActivities()
                ActivityUtils.startActivity(LoginActivity::class.java)
            }
            return e
        } else if (e is SocketTimeoutException) {
            // 读取超时
            return TimeoutException(mApplication.getString(R.string.http_server_out_time), e)
        } else if (e is UnknownHostException) {
            // 域名无法解析：有网络时视为服务器异常，否则视为网络异常
            val manager = mApplication.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when there is no active network. A failed DNS lookup while
            // connected counts as a server error, and without a connection it counts as a network
            // error.
            val networkInfo = manager.activeNetworkInfo
            return if (networkInfo != null && networkInfo.isConnected) {
                ServerException(mApplication.getString(R.string.http_server_error), e)
            } else {
                // 网络异常
                NetworkException(mApplication.getString(R.string.http_network_error), e)
            }
        } else if (e is IOException) {
            // 请求取消
            return CancelException(mApplication.getString(R.string.http_request_cancel), e)
        }else {
            // Anything else is wrapped, keeping the original message and cause.
            return HttpException(e.message, e)
        }
    }

    /**
     * Three download-specific types only have their message rewritten with localized text, and the
     * ResponseException message uses the status code and reason phrase. Everything else goes
     * through requestFail's mapping.
     */
    override fun downloadFail(httpRequest: HttpRequest<*>, e: Exception): Exception {
        return if (e is ResponseException) {
            val message = mApplication.getString(R.string.http_response_error)
            e.setMessage(String.format(message, e.response.code(), e.response.message()))
            e
        } else if (e is NullBodyException) {
            e.setMessage(mApplication.getString(R.string.http_response_null_body))
            e
        } else if (e is FileMD5Exception) {
            e.setMessage(mApplication.getString(R.string.http_response_md5_error))
            e
        } else {
            requestFail(httpRequest, e)
        }
    }

    /**
     * 读取缓存
     */
    override fun readCache(httpRequest: HttpRequest<*>, type: Type, cacheTime: Long): Any? {
        // 根据当前的请求参数生成对应的 Key
        val cacheKey = HttpCacheManager.generateCacheKey(httpRequest)
        // 根据key读取缓存的json数据
        val cacheValue = HttpCacheManager.getMmkv()!!.getString(cacheKey, null)
        // Null, empty and "{}" values all count as no cache and return null.
        if (cacheValue == null || cacheValue == "" || cacheValue == "{}") {
            return null
        }
        EasyLog.printLog(httpRequest, "----- readCache cacheKey -----")
        EasyLog.printJson(httpRequest, cacheKey)
        EasyLog.printLog(httpRequest, "----- readCache cacheValue -----")
        EasyLog.printJson(httpRequest, cacheValue)
        // 解析字符串并返回对象
        return GsonFactory.getSingletonGson().fromJson<Any>(cacheValue, type)
    }

    /**
     * 写入缓存
     */
    override fun writeCache(httpRequest: HttpRequest<*>, response: Response, result: Any): Boolean {

        // 根据当前的请求参数生成对应的 Key
        val cacheKey = HttpCacheManager.generateCacheKey(httpRequest)
        // 把 Result 对象转换成 Json 对象
        val resultJson = GsonFactory.getSingletonGson().toJson(result)
        // 写入缓存

        if (resultJson == null || resultJson == "" || resultJson == "{}") {
            // An empty or "{}" serialization is not stored and reports false.
            return false
        }
        EasyLog.printLog(httpRequest, "----- writeCache cacheKey -----")
        EasyLog.printJson(httpRequest, cacheKey)
        EasyLog.printLog(httpRequest, "----- writeCache cacheValue -----")
        EasyLog.printJson(httpRequest, resultJson)
        // The commit result becomes this method's return value.
        return HttpCacheManager.getMmkv()!!.putString(cacheKey, resultJson).commit()
    }

    override fun clearCache() {
        // The in-memory copy is cleared first, then every stored entry.
        HttpCacheManager.getMmkv()!!.clearMemoryCache()
        HttpCacheManager.getMmkv()!!.clearAll()
    }
}
