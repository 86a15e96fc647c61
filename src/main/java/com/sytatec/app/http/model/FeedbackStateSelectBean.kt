/*
 * Holds one feedback status option: its label, its status code and whether it is selected.
 */
package com.sytatec.app.http.model

class FeedbackStateSelectBean(
    var title : String,
    var status : String,
    var isSelect : Boolean
)
