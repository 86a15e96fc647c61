/*
 * Full-screen popup that lets the user drill down through three levels of areas fetched with
 * AreaInfoApi, keeping the chosen code and name for each level. Tapping a row stores it and
 * requests the children of its code, which moves chooseLevel one level down. The level label steps
 * back one level using the cached first- and second-level lists. Confirm hands all six values to
 * the registered callback, and dismissing clears them.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.impl.FullScreenPopupView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.http.api.AreaInfoApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.Area01SelectAdapter
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * desc : 地址弹窗
 */
class AreaSelectPopupView(context: Context) : FullScreenPopupView(context) {

    private val tvLevel by lazy { findViewById<TextView>(R.id.tv_level) }
    private val sbConfirm by lazy { findViewById<ShapeButton>(R.id.sb_confirm) }

    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.refreshLayout) }

    private val rvView by lazy { findViewById<RecyclerView>(R.id.rv_view) }
    private var areaAdapter: Area01SelectAdapter? = null
    /**
     * Caches of the first- and second-level results, so stepping back through the level label can
     * restore them without a new request; third-level results are not cached.
     */
    private var area01List: MutableList<AreaInfoApi.Bean> = mutableListOf()
    private var area02List: MutableList<AreaInfoApi.Bean> = mutableListOf()
    private var current = 1
    private var pages = 1

    //选择列表 1：一级列表；2：二级列表；3：三级列表
    private var chooseLevel = 1

    /**
     * Empty until a row at that level is picked; they are passed to the callback as they stand, so
     * unchosen levels arrive empty.
     */
    private var areaCode01: String = ""
    private var areaCode02: String = ""
    private var areaCode03: String = ""

    private var areaName01: String = ""
    private var areaName02: String = ""
    private var areaName03: String = ""

    override fun onCreate() {
        super.onCreate()
        rvView?.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        rvView?.adapter = Area01SelectAdapter().apply {
            areaAdapter = this
        }

        // chooseLevel is the level whose list is currently shown, so it decides which code and
        // name the tapped row fills.
        areaAdapter?.setOnItemClickListener { a, _, i ->
            val bean = a.data[i] as AreaInfoApi.Bean
            when (chooseLevel) {
                1 -> {
                    areaCode01 = bean.areaCode
                    areaName01 = bean.areaName
                    // getArea01 sets chooseLevel to 2 at once, before the response; an empty
                    // response sets it back to 1 and the first-level list stays on screen.
                    getArea01(2, bean.areaCode)
                }
                2 -> {
                    areaCode02 = bean.areaCode
                    areaName02 = bean.areaName
                    getArea01(3, (a.data[i] as AreaInfoApi.Bean).areaCode)
                }
                // The third level is the last, so only the pick is stored and nothing is
                // requested.
                3 -> {
                    areaCode03 = bean.areaCode
                    areaName03 = bean.areaName
                }
            }

            // Clears every flag and then marks the tapped row, so one row in the shown list is
            // highlighted; the flags live on the beans, so a cached list keeps its highlight when
            // restored.
            a.data.forEachIndexed { index, _ ->
                (a.data[index] as AreaInfoApi.Bean).select = false
            }
            (a.data[i] as AreaInfoApi.Bean).select = true
            areaAdapter?.notifyDataSetChanged()
        }

        // Both gestures are switched off, so the user cannot trigger the counter updates in the
        // listener below.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        val onRefreshLoadMoreListener = object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (current < pages) {
                    current += 1
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
            }
        }
        refreshLayout.setOnRefreshLoadMoreListener(onRefreshLoadMoreListener)


        findViewById<View>(R.id.view_top)?.onClick {
            dismiss()
        }
        // Acts as a back button: at level 1 it closes; otherwise it restores the cached list one
        // level up and clears the choices below it, e.g. from level 3 it shows area02List and
        // clears only the third code and name.
        tvLevel.onClick {
            when (chooseLevel) {
                1 -> {
                    dismiss()
                }
                2 -> {
                    chooseLevel = 1
                    areaAdapter?.setList(area01List)
                    areaCode02 = ""
                    areaCode03 = ""
                    areaName02 = ""
                    areaName03 = ""
                }
                3 -> {
                    chooseLevel = 2
                    areaAdapter?.setList(area02List)
                    areaCode03 = ""
                    areaName03 = ""
                }
            }
        }
        // Sends whatever has been chosen so far, so confirming after picking only a first-level
        // area passes empty second and third values.
        sbConfirm.onClick {
            onSelectCallBack?.onChange(areaCode01, areaCode02, areaCode03, areaName01, areaName02, areaName03)
            dismiss()
        }

        // Loads the top level by passing "0" as the parent code.
        getArea01(1, "0")

        KeyboardUtils.hideSoftInput(this)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_area_select
    }

    interface OnSelectCallBack {
        fun onChange(id1: String?, id2: String?, id3: String?, name1: String?, name2: String?, name3: String?)
    }

    private var onSelectCallBack: OnSelectCallBack? = null
    /**
     * Only one listener is held, so a later call replaces an earlier one.
     */
    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack
    }

    /**
     * Clears the chosen codes and names so a reopened popup does not report old choices;
     * chooseLevel and the shown list are left as they are.
     */
    override fun onDismiss() {
        super.onDismiss()
        areaCode01 = ""
        areaCode02 = ""
        areaCode03 = ""
        areaName01 = ""
        areaName02 = ""
        areaName03 = ""
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * tempType is written to chooseLevel before the request, because the success handler reads
     * chooseLevel to pick the cache to fill; the hosting context must implement OnHttpListener, or
     * the cast throws ClassCastException.
     */
    private fun getArea01(tempType: Int, code: String) {
        chooseLevel = tempType
        EasyHttp.get(this).api(AreaInfoApi().areaCode(code))
            .request(object : HttpCallback<HttpData<MutableList<AreaInfoApi.Bean>>>(context as OnHttpListener<*>) {
                override fun onStart(call: Call) {

                }

                override fun onSucceed(data: HttpData<MutableList<AreaInfoApi.Bean>>) {
                    if (data.data != null && data.data.isNotEmpty()) {
                        when (chooseLevel) {
                            1 -> {
                                area01List = data.data
                                areaAdapter?.setList(area01List)
                            }
                            2 -> {
                                area02List = data.data
                                areaAdapter?.setList(area02List)
                            }
                            3 -> {
                                areaAdapter?.setList(data.data)
                            }
                        }
                    } else {
                        // No children: the toast is shown and chooseLevel moves back one, matching
                        // the list still displayed.
                        Toast.makeText(context, "暂无下层数据", Toast.LENGTH_SHORT).show()
                        when (chooseLevel) {
                            2 -> {
                                chooseLevel = 1
                            }
                            3 -> {
                                chooseLevel = 2
                            }
                        }
                    }
                }

                override fun onEnd(call: Call) {

                }

            })
    }


}
