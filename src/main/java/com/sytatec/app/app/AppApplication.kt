/*
 * Sets up process-wide state when the Android process starts: onCreate stores the instance and
 * context in companion fields, then initSdk configures UI defaults, toasts, crash handling,
 * key-value storage, the HTTP client, network-loss toasts, the native player and a foreground
 * listener. The companion's instance and getContext throw until onCreate has run. Native player
 * callbacks enter through OnEvent and OnFrame, and OnEvent routes events to the notifier held
 * weakly in mNotifyWeakReference. setCurrentNotifier must run before any event arrives. SDKs that
 * need privacy consent are set up only when the stored agreement flag is true.
 */
package com.sytatec.app.app

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.text.TextUtils
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import cn.jpush.android.api.JPushInterface
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken
import com.hjq.bar.TitleBar
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.EasyConfig
import com.hjq.http.config.IRequestInterceptor
import com.hjq.http.model.HttpHeaders
import com.hjq.http.model.HttpParams
import com.hjq.http.request.HttpRequest
import com.hjq.toast.ToastUtils
import com.hjq.umeng.UmengClient
import com.huawei.holobasic.play.IHandlerLikeNotify
import com.huawei.holobasic.utils.MySharedPreference
import com.huawei.holobasic.utils.ScreenUtils
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.http.glide.GlideApp
import com.sytatec.app.http.model.RequestHandler
import com.sytatec.app.http.model.RequestServer
import com.sytatec.app.manager.ActivityManager
import com.sytatec.app.monitor.huawei.holosens.consts.AppConsts
import com.sytatec.app.monitor.huawei.holosens.live.play.event.MsgEvent
import com.sytatec.app.monitor.huawei.holosens.middleware.callback.NativeCbTs
import com.sytatec.app.monitor.huawei.holosens.utils.AppFrontBackHelper
import com.sytatec.app.monitor.huawei.holosens.utils.FileUtil
import com.sytatec.app.monitor.huawei.holosens.utils.JniUtil
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.CrashHandler
import com.sytatec.app.other.DebugLoggerTree
import com.sytatec.app.other.DynamicTimeFormat
import com.sytatec.app.other.TitleBarStyle
import com.sytatec.app.other.ToastLogInterceptor
import com.sytatec.app.other.ToastStyle
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

/**
 * desc   : 应用入口
 */
class AppApplication : Application() {

    val CLICK_DIS_TIME = 500L
    private val TAG = AppApplication::class.java.simpleName
    /**
     * Maps a native player id to a window index; OnEvent reads it for event types 0, 1 and 3 and
     * uses window 0 when the id is absent.
     */
    val playerIdWindowMap = HashMap<Int, Int>()

    /** app helper  */
    private var mAppHelper: AppFrontBackHelper? = null

    @Log("启动耗时")
    override fun onCreate() {
        super.onCreate()
        // Both fields must be set before initSdk, which reads instance for the front/back helper
        // and the native player init; the instance getter would throw through its !! otherwise.
        mAppInstance = this
        mContext = this
        // 初始化 SDK
        initSdk(this)
    }

    fun setCurrentNotifier(currentNotifier: IHandlerLikeNotify) {
        // Held weakly so the application does not keep the notifier alive; once it is collected,
        // currentNotifier yields null and OnEvent drops events.
        mNotifyWeakReference = WeakReference(currentNotifier)
    }


    override fun onLowMemory() {
        super.onLowMemory()
        // 低内存的时候释放图片资源
        GlideApp.get(this).onLowMemory()
    }

    override fun onTerminate() {
        super.onTerminate()
        // mAppHelper is assigned in initSdk, so this throws if initSdk never ran.
        mAppHelper!!.unRegister(this)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // 根据手机内存剩余情况释放相应的资源
        GlideApp.get(this).onTrimMemory(level)
    }

    /**
     * Types 0, 1 and 3 swap the player id for its window and go through NativeCbTs.transmit; other
     * types reach onNotify with the raw player id. Example: player 7 mapped to window 2 with type
     * 1 gives transmit(notifier, 1, 2, state, json); type 5 gives onNotify(5, 7, state, json).
     */
    fun OnEvent(player_id: Int, event_type: Int, event_state: Int, json_data: String) {
        android.util.Log.e(
            TAG,
            "OnEvent" +
                "-player_id=" + player_id +
                ";event_type=" + event_type +
                ";event_state=" + event_state +
                ";json_data=" + json_data
        )
        if (event_type == 0 || event_type == 1 || event_type == 3) {
            var window = 0
            if (playerIdWindowMap.size > 0 && playerIdWindowMap.containsKey(player_id)) {
                window = playerIdWindowMap[player_id]!!
            }
            // The currentNotifier getter applies !! to mNotifyWeakReference, so without a prior
            // setCurrentNotifier call this throws instead of reaching the else branch.
            if (currentNotifier != null) {
                android.util.Log.e(TAG, "window ==$window")
                NativeCbTs.transmit(currentNotifier, event_type, window, event_state, json_data)
            } else {
                android.util.Log.e(TAG, "currentNotify is null!")
            }
        } else {
            // Resolved once into a local so the weak reference cannot be cleared between the null
            // check and the call.
            val notifier = currentNotifier
            notifier?.onNotify(event_type, player_id, event_state, json_data)
        }
    }

    fun OnFrame(player_id: Int, frame_type: Int, data: ByteArray?, length: Int, dts: Int, pts: Int) {
        // Only logs the frame; data must be non-null or !! throws, and the whole array is decoded
        // as UTF-8 regardless of length.
        android.util.Log.d(TAG, "OnFrame:data:=" + String(data!!, StandardCharsets.UTF_8) + "OnFrame:length=" + length)
    }
    
    companion object {
        var mNotifyWeakReference: WeakReference<IHandlerLikeNotify>? = null

        /** Application 对象  */
        private var mAppInstance: AppApplication? = null

        /** 全局 Context 对象  */
        private var mContext: Context? = null

        /**
         * 获取当前应用的实例，需要保证 Application 初始化完毕，否则应用会崩溃
         */
        @get:JvmStatic
        val instance: AppApplication
            get() = mAppInstance!!

        /**
         * 获取全局的 Context 对象
         */
        @JvmStatic
        fun getContext(): Context {
            // Throws until onCreate has stored the context.
            return mContext!!
        }

        /**
         * Resolves the weak reference on every read, so two reads can differ if the notifier is
         * collected in between.
         */
        val currentNotifier: IHandlerLikeNotify?
            get() = mNotifyWeakReference!!.get()


        /**
         * 初始化一些第三方框架
         */
        fun initSdk(application: Application) {
            // 标题栏框架
            TitleBar.setDefaultStyle(TitleBarStyle())

            // Lets AppCompat inflate vector drawables referenced from resources.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

            // 设置全局的刷新布局默认配置
            SmartRefreshLayout.setDefaultRefreshInitializer { context: Context, layout: RefreshLayout ->
                layout.setEnableAutoLoadMore(true) // 开启自动加载
                layout.setEnableOverScrollDrag(false) // 禁止越界拖动
                layout.setEnableOverScrollBounce(false) // 关闭越界回弹
                layout.setEnableLoadMoreWhenContentNotFull(true) // 内容不满一页时也开启上拉加载
                layout.setEnableScrollContentWhenRefreshed(true) // 开启刷新或者数据加载完成后自动滚动内容
            }
            // 设置全局的 Header 构建器
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
                ClassicsHeader(context).setTimeFormat(
                    DynamicTimeFormat("更新于 %s")
                )
            } // 设置时间格式

            // 设置全局的 Footer 构建器
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: RefreshLayout -> ClassicsFooter(context) }

            // Activity 栈管理初始化
            ActivityManager.getInstance().init(application)

            // 设置 Toast 拦截器
            ToastUtils.init(application, ToastStyle())
            // Debug mode follows the build configuration; the interceptor then sees each toast
            // before it is shown.
            ToastUtils.setDebugMode(AppConfig.isDebug)
            ToastUtils.setInterceptor(ToastLogInterceptor())
            // 设置全局异常捕捉处理器
            CrashHandler.register(application)

            // MMKV and Hawk are set up here because the request interceptor and the privacy check
            // below read Hawk.
            MMKV.initialize(application)
            Hawk.init(application).build()
            // 网络请求框架初始化
            EasyConfig.with(
                OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build()
            )
                // 是否打印日志
                .setLogEnabled(AppConfig.isLogEnable)
                // 设置服务器配置
                .setServer(RequestServer())
                // 设置请求处理策略
                .setHandler(RequestHandler(application))
                // 设置请求参数拦截器
                .setInterceptor(object : IRequestInterceptor {
                    override fun interceptArguments(
                        httpRequest: HttpRequest<*>,
                        params: HttpParams,
                        headers: HttpHeaders
                    ) {
                        // The header is added only when a token is stored; its value is tokenHead,
                        // a space, then the token, so head "Bearer" and token "abc" give "Bearer
                        // abc".
                        if (!TextUtils.isEmpty(Hawk.get<String>(AppConfig.token))) {
                            headers.put(
                                "Authorization",
                                Hawk.get<String>(AppConfig.tokenHead) + " " + Hawk.get<Any>(
                                    AppConfig.token
                                ).toString()
                            )
                        }
                    }
                }) // 设置请求重试次数
                .setRetryCount(0) // 设置请求重试时间
                .setRetryTime(2000)
                .into()
            // 设置全局的 Json 解析容错监听
            GsonFactory.setJsonCallback { typeToken: TypeToken<*>, fieldName: String?, jsonToken: JsonToken ->
                // 上报到 Bugly 错误列表中
                CrashReport.postCatchedException(
                    IllegalArgumentException("类型解析异常：$typeToken#$fieldName，后台返回的类型为：$jsonToken")
                )
            }
            // The debug Timber tree is planted only when logging is enabled, so Timber calls
            // elsewhere print nothing otherwise.
            if (AppConfig.isLogEnable) {
                // 本地调试输出日志
                Timber.plant(DebugLoggerTree())
            }
            // 注册网络状态变化监听
            val connectivityManager = ContextCompat.getSystemService(
                application,
                ConnectivityManager::class.java
            )
            connectivityManager?.let {
                // registerDefaultNetworkCallback needs API 24, so older devices get no
                // network-loss toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
                        override fun onLost(network: Network) {
                            // 获取栈顶的 Activity
                            val topActivity = ActivityManager.getInstance().topActivity
                            // Skips the toast unless the top activity is a LifecycleOwner in the
                            // RESUMED state, so losing the network while the app is hidden stays
                            // silent.
                            if (topActivity !is LifecycleOwner) {
                                return
                            }
                            if (topActivity.getLifecycle()
                                    .getCurrentState() !== Lifecycle.State.RESUMED
                            ) {
                                // 这个 Activity 必须处于显示状态
                                return
                            }
                            ToastUtils.show(R.string.common_network_error)
                        }
                    }
                    // Watches the system default network, so onLost fires when that network goes
                    // away.
                    connectivityManager.registerDefaultNetworkCallback(networkCallback)
                }
            }

            //初始化sharedPreference
            MySharedPreference.init(application)

            //初始化屏幕尺寸信息
            ScreenUtils.init(application)
            // 在媒体目录下创建 .nomedia 文件
            initMediaIgnore()
            // Native log setup and player init failures are swallowed, so startup continues
            // without the player. The init reads instance, which onCreate has already set.
            try {
                JniUtil.holosensPlayerLogConfig(AppConsts.LOG_CLOUD_PATH, 1)
                JniUtil.holosensPlayerInit(AppApplication.instance)
            } catch (e: Exception) {
            }
            // 监听应用前后台切换
            instance.mAppHelper = AppFrontBackHelper()
            // Each return to the foreground posts a MsgEvent with tag 12 and attachment
            // {"refresh":true} on the default EventBus; subscribers use it to refresh.
            instance.mAppHelper!!.register(
                application,
                object : AppFrontBackHelper.OnAppStatusListener {
                    override fun onFront() {
                        val event = MsgEvent()
                        event.setMsgTag(12)
                        val extra = JSONObject()
                        // fastjson's put may throw JSONException; it is logged and the event is
                        // still posted with whatever extra holds.
                        try {
                            extra["refresh"] = true
                        } catch (e: JSONException) {
                            android.util.Log.e("Exception", android.util.Log.getStackTraceString(e))
                        }
                        event.setAttachment(extra.toString())
                        EventBus.getDefault().post(event)
                    }

                    // Going to the background posts nothing.
                    override fun onBack() {}
                })

            //在调用第三方组件库初始化之前需要先调用此接口（在用户同意隐私条款之前）
            UmengClient.preInit(application, AppConfig.isLogEnable)

            // Defaults to false when the key is absent, so push, analytics and player setup wait
            // until the user has agreed and initSdk runs again.
            if (Hawk.get(AppConfig.HAS_AGREE_PRIVACY_AGREEMENT, false)) {
                // 极光推送 SDK
                JPushInterface.setDebugMode(AppConfig.isDebug)
                JPushInterface.init(application)
                //友盟统计 SDK
                UmengClient.init(application, AppConfig.isLogEnable)
                //播放器配置
                VideoViewManager.setConfig(
                    VideoViewConfig.newBuilder()
                        .setLogEnabled(false)
                        //@使用ExoPlayer解码
                        .setPlayerFactory(ExoMediaPlayerFactory.create())
                        .build()
                )
            }
        }

        private fun initMediaIgnore() {
            FileUtil.createDirectory(AppConsts.APP_PATH)
            // Plain concatenation with no separator, so APP_PATH must end in a separator for
            // .nomedia to land inside the directory.
            val againDir = File(AppConsts.APP_PATH + ".nomedia")
            // Created only when no regular file exists there; if a directory holds that name,
            // createNewFile returns false without error.
            if (!(againDir.exists() && againDir.isFile)) {
                // 在不被扫描的文件夹下创建.nomedia文件
                try {
                    againDir.createNewFile()
                } catch (e: IOException) {
                    android.util.Log.e("Exception", android.util.Log.getStackTraceString(e))
                }
            }
        }


     }
}
