package com.sytatec.app.http.model

/**
 * A system bulletin pushed to the app (event 1118505): the home pages show title and subtitle and
 * open url with the bulletinId when tapped.
 */
class OrderMessage(
    var bulletinId: String = "",
    var title: String = "",
    var subtitle: String = "",
    var url: String = ""
)
