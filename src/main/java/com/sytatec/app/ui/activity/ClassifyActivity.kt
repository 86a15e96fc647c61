/*
 * Shows a three-level category tree loaded from GetClassifyApi, lets the user tick entries, and
 * returns the choices through the event bus. start passes a JSON list of id paths as the
 * "classifyIDs" extra. initData parses that list before requesting the tree, so onSucceed can mark
 * matching nodes selected before handing the list to ClassifyNewAdapter. The title bar's right
 * action walks the isSelect flags on the adapter's items, builds an id string and a name string,
 * posts them in an Event with code 1118520 and closes the screen.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.GetClassifyApi
import com.sytatec.app.http.model.ClassifySelectBean
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.ClassifyNewAdapter
import okhttp3.Call

/**
 *  :分类选择
 */
class ClassifyActivity : AppActivity() {

    /**
     * Raw selection JSON from the intent extra; it is null when the extra is absent.
     */
    var classifyIDs: String? = ""
    private var classifyTreeAdapter: ClassifyNewAdapter? = null
    /**
     * Previously chosen id paths, each a list of id strings ordered top level, second level, third
     * level; it stays null when the extra is null or empty.
     */
    private var classifySelectBean: ClassifySelectBean.Bean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_classify
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rv_view)?.layoutManager = LinearLayoutManager(this)

        // apply stores this same adapter instance in classifyTreeAdapter, which both the request
        // callback and the confirm handler use.
        findViewById<RecyclerView>(R.id.rv_view)?.adapter = ClassifyNewAdapter().apply { classifyTreeAdapter = this }
    }

    override fun initData() {
        classifyIDs = intent.getStringExtra("classifyIDs")
        // The emptiness check skips parsing when nothing was preselected, leaving
        // classifySelectBean null so no node gets marked.
        if (!TextUtils.isEmpty(classifyIDs)) {
            classifySelectBean = GsonUtils.fromJson(classifyIDs, ClassifySelectBean.Bean::class.java)
        }
        // Must run after the parse above, because onSucceed reads classifySelectBean.
        getCalssify()
    }

    override fun addClick() {
    }

    /**
     * A path is emitted for the deepest selected node on each branch. A selected top node with
     * children contributes only through its selected second-level nodes, and likewise down to the
     * third level. A selected node without children ends the path itself. Names are appended flat,
     * so the grouping survives only in the ids.
     */
    override fun onRightClick(titleBar: TitleBar) {
        super.onRightClick(titleBar)
        try {
            val ids = StringBuilder()
            val names = StringBuilder()
            if (CollectionUtils.isNotEmpty(classifyTreeAdapter?.data)) {
                val adapterData = classifyTreeAdapter?.data
                if (adapterData != null) {
                    for (quartier in adapterData) {
                        if (quartier?.isSelect!!) {
                            if (CollectionUtils.isNotEmpty(quartier?.children)) {
                                for (city in quartier?.children!!) {
                                    if (city?.isSelect!!) {
                                        if (CollectionUtils.isNotEmpty(city?.children)) {
                                            for (district in city?.children!!) {
                                                if (district?.isSelect!!) {
                                                    ids.append("[" + quartier?.id + "," + city?.id + "," + district?.id + "],")
                                                    names.append("" + quartier?.name + "," + city?.name + "," + district?.name + ",")
                                                }
                                            }
                                        } else {
                                            ids.append("[" + quartier?.id + "," + city?.id + "],")
                                            names.append("" + quartier?.name + "," + city?.name + ",")
                                        }
                                    }
                                }
                            } else {
                                ids.append("[" + quartier?.id + "],")
                                names.append("" + quartier?.name + ",")
                            }
                        }
                    }
                }
            }
            // Both builders end with a trailing comma, which is cut off, and the ids are also
            // wrapped in outer brackets. For example, paths 1>5>9 and 2 give "[1,5,9],[2]," which
            // becomes "[[1,5,9],[2]]", and names "A,B,C,D," which becomes "A,B,C,D".
            if (!TextUtils.isEmpty(ids.toString()) && !TextUtils.isEmpty(names.toString())) {
                val pandunID = "[" + ids.substring(0, ids.toString().length - 1) + "]"
                val pandunName = names.toString().substring(0, names.toString().length - 1)
                LogUtils.e(pandunID)
                LogUtils.e(pandunName)
                EventBusUtil.sendEvent(Event(1118520, pandunID, pandunName))
                finish()
            } else {
                // Nothing was selected on any branch, so the screen stays open and a toast asks
                // for a choice.
                ToastUtils.show("请选择分类")
            }
        } catch (e: Exception) {

        }
    }


    private fun getCalssify() {
        EasyHttp.post(this)
            .api(GetClassifyApi())
            .request(object : HttpCallback<HttpData<GetClassifyApi.Bean>>(this) {
                override fun onStart(call: Call) {}
                // onEnd runs after success or failure, so the empty layout is attached only once
                // loading is over; it shows whenever no list was set.
                override fun onEnd(call: Call) {
                    classifyTreeAdapter?.setEmptyView(R.layout.no_data)
                }
                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
                override fun onSucceed(result: HttpData<GetClassifyApi.Bean>) {
                    // An empty result skips setList, leaving the adapter empty so the no_data view
                    // appears.
                    if (CollectionUtils.isNotEmpty(result.data)) {
                        try {
                            // Each level's id is compared as a string with the element at the same
                            // depth of every saved path, and the size checks skip depths that a
                            // shorter path lacks. For example, paths ["1","5","9"] and ["2"] mark
                            // top node 1, second-level node 5, third-level node 9 and top node 2.
                            if (CollectionUtils.isNotEmpty(classifySelectBean)) {
                                val resultData = result.data
                                if (resultData != null) {
                                    for (quartier in resultData) {
                                        val selectBean = classifySelectBean
                                        if (selectBean != null) {
                                            for (childrens in selectBean) {
                                                if (childrens.size > 0) {
                                                    if (quartier.id.toString() == childrens[0]) {
                                                        quartier.isSelect = true
                                                    }
                                                }
                                                if (CollectionUtils.isNotEmpty(quartier.children)) {
                                                    for (city in quartier.children) {
                                                        if (childrens.size > 1) {
                                                            if (city.id.toString() == childrens[1]) {
                                                                city.isSelect = true
                                                            }
                                                        }
                                                        if (CollectionUtils.isNotEmpty(city.children)) {
                                                            for (district in city.children) {
                                                                if (childrens.size > 2) {
                                                                    if (district.id.toString() == childrens[2]) {
                                                                        district.isSelect = true
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {

                        }
                        // The flags are set on the result objects before they reach the adapter,
                        // so the list shows the preselection when first bound.
                        classifyTreeAdapter?.setList(result.data)
                    }
                }
            })
    }

    companion object {

        /**
         * classifyIDs should have the JSON shape that initData parses into
         * ClassifySelectBean.Bean; null or empty opens the screen with nothing selected.
         */
        @Log
        fun start(context: Context, classifyIDs: String?) {

            val intent = Intent(context, ClassifyActivity::class.java)
            intent.putExtra("classifyIDs", classifyIDs)
            context.startActivity(intent)
        }
    }
}
