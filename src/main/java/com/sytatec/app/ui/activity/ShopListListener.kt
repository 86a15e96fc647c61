/*
 * Ends login once the shop list arrives. It turns the shops into pickable entries, stores them and
 * the current shop in Hawk, and marks the user logged in. It then registers the user id as push
 * alias and tag, and after a short delay opens HomeActivity and closes the login screen.
 */
package com.sytatec.app.ui.activity

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.listener.HttpCallback
import com.orhanobut.hawk.Hawk
import com.sytatec.app.http.api.AccountBasicsInfoApi
import com.sytatec.app.http.api.ShopListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.jpush.JPushutils
import com.sytatec.app.other.AppConfig

import java.util.ArrayList
import java.util.HashSet

import okhttp3.Call

class ShopListListener(private val activity: LoginActivity) :
    HttpCallback<HttpData<ShopListApi.Bean>>(activity) {

    override fun onSucceed(data: HttpData<ShopListApi.Bean>) {
        val list = ArrayList<StateSelectBean>()
        // A null data list leaves the list empty; each shop's id becomes its entry's id string.
        data.data?.forEach { bean ->
            list.add(StateSelectBean(bean.name, bean.id.toString(), false))
        }
        // With two or more shops, a preselected all-shops entry with id "0" goes first. With one
        // shop, that shop alone is the list.
        if (list.size > 1) {
            list.add(
                0,
                StateSelectBean(
                    "全部门店(${Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.shopName})",
                    "0",
                    true
                )
            )
        }
        Hawk.put(AppConfig.shop_list, list)
        Hawk.put(AppConfig.shop2_list, list)
        // The first entry becomes the current shop: with shops A and B it is the all-shops entry,
        // id "0". With no shops, nothing is stored.
        if (CollectionUtils.isNotEmpty(list)) {
            Hawk.put(AppConfig.shop_id, list[0].status)
            Hawk.put(AppConfig.shop_name, list[0].title)
        }
        Hawk.put(AppConfig.isLogin, true)
        val tags: MutableSet<String> = HashSet()
        val userID =
            Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.userId.toString()
        tags.add(userID)
        JPushutils.setAlias(activity, userID)
        JPushutils.setTags(activity, tags)
        activity.postDelayed({
            activity.startActivity(HomeActivity::class.java)
            activity.finish()
        }, 500)

    }

    override fun onStart(call: Call) {

    }

    override fun onEnd(call: Call) {

    }
}
