/*
 * Reacts to the save request posted by PointsProductSettingActivity: it shows the activity's
 * dialog when the call starts, hides it at the end, and toasts a success message when the save
 * succeeds.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.sytatec.app.http.api.PointsProductSetApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call

/**
 * 保存商品数据
 */
class SaveGoodsDataCallback(private val activity: PointsProductSettingActivity) :
    HttpCallback<HttpData<PointsProductSetApi>>(activity) {
    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(data: HttpData<PointsProductSetApi>) {
        activity.toast("保存成功")
    }
}
