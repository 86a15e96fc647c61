/*
 * Handles the scan permission for one spec row: once granted, it opens ScanActivity, writes the
 * scanned code into that row's barCode and refreshes only that row.
 */
package com.sytatec.app.ui.activity

import com.hjq.permissions.OnPermissionCallback
import com.sytatec.app.other.SnackUtil

class ScanPermissionCallback(private val activity: GoodsEditActivity,private val position: Int) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // The snack is hidden on both grant and denial, before anything else runs.
        SnackUtil.setSnackGone()
        ScanActivity.start(activity, object : ScanActivity.ScanListener {
            override fun onScan(code: String) {
                code?.let {
                    // Position was fixed at construction; a missing adapter leaves the row
                    // unchanged.
                    val vo = activity.goodsSpecAdapter?.data?.get(position)
                    vo?.barCode = it
                    activity.goodsSpecAdapter?.notifyItemChanged(position)

                }
            }
        })
    }

    /**
     * Denial starts no scan, so the row keeps its barcode.
     */
    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        SnackUtil.setSnackGone()
    }

}
