/*
 * On a PermissionPopupView selection, calls initPhoto(1, 3) when type is "0" and initPhoto(2, 10)
 * otherwise. title and id are ignored.
 */
package com.sytatec.app.ui.activity

import com.sytatec.app.ui.popup.PermissionPopupView

internal class GoodsEditActivityShowPermissionPopCallback(private val type: String, private val activity: GoodsEditActivity) :
    PermissionPopupView.OnSelectCallBack {
    override fun onChange(title: String?, id: String?) {
       if(type=="0"){
            activity.initPhoto(1,3)
        }else{
            activity.initPhoto(2,10)
        }
    }

}
