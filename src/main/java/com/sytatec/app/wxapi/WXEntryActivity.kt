package com.sytatec.app.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

/**
 * 微信回调
 */
class WXEntryActivity : WXCallbackActivity()
