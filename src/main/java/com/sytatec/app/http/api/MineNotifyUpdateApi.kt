package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class MineNotifyUpdateApi(
    private var bank: Boolean,
    private var card: Boolean,
    private var mall: Boolean,
    private var pos: Boolean,

    private var dayReport: Boolean,
    private var weekReport: Boolean,
    private var monthReport: Boolean,
    private var settle: Boolean,

    private var startTime: String,
    private var endTime: String,

    /**
     * The screen has no refund switch, so the value the settings request returned goes back.
     */
    private var refund: Boolean,
) : IRequestApi {

    override fun getApi() = "/api-merchant/msys/notify-update"
}
