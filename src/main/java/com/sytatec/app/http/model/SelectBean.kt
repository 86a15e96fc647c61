package com.sytatec.app.http.model

/*
  第一个参数标题，第二个参数是否选中，其余参数备做扩展使用。
 */

class SelectBean @JvmOverloads constructor(var showTitle: String, var isSelect: Boolean,
                 var str1: String? = null, var str2: String? = null, var str3: String? = null,
                 var str4: String? = null,   var str5: String? = null)
