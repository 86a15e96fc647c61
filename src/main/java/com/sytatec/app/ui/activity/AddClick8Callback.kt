/*
 * Starts a VIP payment once the password dialog completes. It calls initVipPay when saveGoodsBean
 * holds goods and initNoGoodsVipPay otherwise; the entered password is not passed on.
 */
package com.sytatec.app.ui.activity

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.base.BaseDialog
import com.sytatec.app.ui.dialog.PayPasswordDialog

class AddClick8Callback(private val owner: CashierPayActivity) : PayPasswordDialog.OnListener {
    override fun onCompleted(dialog: BaseDialog?, password: String) {
        if (CollectionUtils.isNotEmpty(owner.saveGoodsBean)!!) {
          owner.initVipPay()
        } else {
          owner.initNoGoodsVipPay()
        }
    }

    override fun onCancel(dialog: BaseDialog?) {
        //密码取消
    }

}
