/*
 * Empty subclass of the JPush JCommonService that adds no behavior of its own.
 */
package com.sytatec.app.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
