/*
 * Holds a title and a status with a mutable selection flag.
 */
package com.sytatec.app.http.model

class StateSelectBean(var title: String, var status: String, var isSelect: Boolean)
