/*
 * Base for XXPermissions callbacks that supplies denial handling. A permanent denial opens a
 * non-cancelable dialog over the top activity that leads to the settings page, while other denials
 * only show a toast. getPermissionHint builds that dialog's message by mapping each denied
 * permission to a readable group name, dropping duplicates and joining the names into one
 * sentence. Subclasses may reuse the two protected helpers.
 */
package com.sytatec.app.other

import android.content.Context
import android.os.Build
import com.hjq.base.BaseDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.sytatec.app.R
import com.sytatec.app.manager.ActivityManager
import com.sytatec.app.ui.dialog.MessageDialog

/**
 *    desc   : 权限回调封装
 */
abstract class PermissionCallback : OnPermissionCallback {

    override fun onDenied(permissions: List<String>, never: Boolean) {
        // never marks the denial as permanent, so the settings dialog replaces the toast and the
        // checks below are skipped.
        if (never) {
            showPermissionDialog(permissions)
            return
        }
        // A lone background-location denial gets its own message; requested together with any
        // other permission, even foreground location, it falls through to the generic message.
        if (permissions.size == 1 && "android.permission.ACCESS_BACKGROUND_LOCATION" == permissions[0]) {
            ToastUtils.show(R.string.common_permission_fail_4)
            return
        }
        // Any other ordinary denial gets the generic fail_1 toast.
        ToastUtils.show(R.string.common_permission_fail_1)
    }

    /**
     * 显示跳转到设置页授权对话框
     */
    protected fun showPermissionDialog(permissions: List<String>) {
        // 获取最顶端的 Activity
        val topActivity = ActivityManager.instance.topActivity?: return
        // A finishing or destroyed activity can no longer host a dialog, so nothing is shown and
        // the denial passes silently.
        if (topActivity.isFinishing || topActivity.isDestroyed) {
            return
        }
        // The dialog is built on topActivity and the confirm listener captures it, so the settings
        // page is launched from that same activity.
        MessageDialog.Builder(topActivity)
            .setTitle(R.string.common_permission_alert)
            .setMessage(getPermissionHint(topActivity, permissions))
            // 确定按钮文本
            .setConfirm(R.string.common_permission_goto)
            // 设置 null 表示不显示取消按钮
            .setCancel(null)
            .setCancelable(false)
            .setListener(object : MessageDialog.OnListener {
                // Confirm is the only way out, since cancel is hidden and the dialog is not
                // cancelable; it opens the settings page for exactly the denied permissions.
                override fun onConfirm(dialog: BaseDialog) {
                    XXPermissions.startPermissionActivity(topActivity, permissions)
                }
            })
            .show()
    }

    /**
     * 根据权限获取提示
     */
    protected fun getPermissionHint(context: Context, permissions: List<String>): String {
        // An empty list, or one in which no permission matches a case below, falls back to the
        // generic fail_2 text.
        if (permissions.isEmpty()) {
            return context.getString(R.string.common_permission_fail_2)
        }

        // 去重，避免出现重复的提示
        val hintSet: MutableList<String> = ArrayList()
        // A list checked with contains keeps the groups in first-seen order while dropping
        // repeats, since several permissions share one hint string; permissions not listed below
        // add nothing.
        for (permission in permissions) {
            when (permission) {
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.MANAGE_EXTERNAL_STORAGE" -> {
                    val hint = context.getString(R.string.common_permission_storage)
                    if (!hintSet.contains(hint)) {
                        hintSet.add(hint)
                    }
                }
                "android.permission.CAMERA" -> {
                    val hint = context.getString(R.string.common_permission_camera)
                    if (!hintSet.contains(hint)) {
                        hintSet.add(hint)
                    }
                }
                "android.permission.RECORD_AUDIO" -> {
                    val hint = context.getString(R.string.common_permission_microphone)
                    if (!hintSet.contains(hint)) {
                        hintSet.add(hint)
                    }
                }
                "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission.USE_SIP", "android.permission.READ_PHONE_NUMBERS", "android.permission.ANSWER_PHONE_CALLS" -> {
                    // Six telephony permissions, including the voicemail one outside the android
                    // namespace, share the phone hint.
                    val hint = context.getString(R.string.common_permission_phone)
                    if (!hintSet.contains(hint)) {
                        hintSet.add(hint)
                    }
                }
                "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG", "android.permission.PROCESS_OUTGOING_CALLS" -> {
                    // From Android 10 (Q), call-log permissions have their own hint; below that
                    // they share the phone hint and so merge with phone permissions.
                    val hint = context.getString(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) R.string.common_permission_call_log else R.string.common_permission_phone)
                    if (!hintSet.contains(hint)) {
                        hintSet.add(hint)
                    }
                }
                "android.permission.GET_ACCOUNTS", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS" -> {
                    val hint = context.getString(R.string.common_permission_contacts)
                    if (!hintSet.contains(hint)) {
                        hintSet.add(hint)
                    }
                }
                "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR" -> {
                    val hint = context.getString(R.string.common_permission_calendar)
                    if (!hintSet.contains(hint)) {
                        hintSet.add(hint)
                    }
                }
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" -> {
                    val hint = context.getString(R.string.common_permission_location)
                    if (!hintSet.contains(hint)) {
                        hintSet.add(hint)
                    }
                }
                "android.permission.ACCESS_BACKGROUND_LOCATION" -> {
                    // 如果没有精确定位权限或者模糊定位权限，就提示后台定位权限
                    val hint = if (!permissions.contains("android.permission.ACCESS_FINE_LOCATION") && !permissions.contains(
                            "android.permission.ACCESS_COARSE_LOCATION"
                        )) {
                        context.getString(R.string.common_permission_location_background)
                    } else {
                        context.getString(R.string.common_permission_location)
                    }
                    // When foreground location is also in the list, the plain location hint is
                    // chosen, so this check merges it with the entry from FINE or COARSE: [FINE,
                    // BACKGROUND] yields a single location name.
                    if (!hintSet.contains(hint)) {
                        hintSet.add(hint)
                    }
                }
                "android.permission.BODY_SENSORS" -> {
                    val hint = context.getString(R.string.common_permission_sensors)
                    if (!hintSet.contains(hint)) {
                        hintSet.add(hint)
                    }
                }
                "android.permission.READ_SMS", "android.permission.RECEIVE_SMS", "android.permission.RECEIVE_WAP_PUSH", "android.permission.RECEIVE_MMS", "android.permission.SEND_SMS" -> {
                    val hint = context.getString(R.string.common_permission_sms)
                    if (!hintSet.contains(hint)) {
                        hintSet.add(hint)
                    }
                }
                "android.permission.REQUEST_INSTALL_PACKAGES" -> {
                    val hint = context.getString(R.string.common_permission_install)
                    if (!hintSet.contains(hint)) {
                        hintSet.add(hint)
                    }
                }
                "android.permission.NOTIFICATION_SERVICE" -> {
                    val hint = context.getString(R.string.common_permission_notification)
                    if (!hintSet.contains(hint)) {
                        hintSet.add(hint)
                    }
                }
                "android.permission.ACTIVITY_RECOGNITION" -> {
                    val hint = context.getString(R.string.common_permission_activity_recognition)
                    if (!hintSet.contains(hint)) {
                        hintSet.add(hint)
                    }
                }
                "android.permission.SYSTEM_ALERT_WINDOW" -> {
                    val hint = context.getString(R.string.common_permission_window)
                    if (!hintSet.contains(hint)) {
                        hintSet.add(hint)
                    }
                }
                "android.permission.WRITE_SETTINGS" -> {
                    val hint = context.getString(R.string.common_permission_setting)
                    if (!hintSet.contains(hint)) {
                        hintSet.add(hint)
                    }
                }
            }
        }
        if (hintSet.isNotEmpty()) {
            val builder = StringBuilder()
            for (permissionName in hintSet) {
                // The first name is appended bare and later ones after "、", so [CAMERA,
                // RECORD_AUDIO, CAMERA] gives the camera hint, then "、", then the microphone hint.
                if (builder.isEmpty()) {
                    builder.append(permissionName)
                } else {
                    builder.append("、").append(permissionName)
                }
            }
            // The joined names, with a trailing space appended, fill the single argument of the
            // fail_3 format string.
            return context.getString(R.string.common_permission_fail_3, "$builder ")
        } else {
            return context.getString(R.string.common_permission_fail_2)
        }
    }
}
