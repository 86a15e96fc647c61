package com.sytatec.app.other

/**
 * Wraps a rich-text fragment from the server into a page fit for a phone's WebView: scaled to the
 * screen width, with pictures and tables no wider than the screen.
 */
object HTMLFormat {

    private const val HEAD = "<head>" +
            "<meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">" +
            "<style>" +
            "html,body{margin:0;padding:0 8px;word-wrap:break-word;word-break:break-all;}" +
            "img{max-width:100% !important;width:auto;height:auto !important;display:block;}" +
            "video{max-width:100%;height:auto;}" +
            "table{max-width:100% !important;border-collapse:collapse;}" +
            "p{margin:0;}" +
            "</style>" +
            "</head>"

    /**
     * A null or empty text gives an empty page. The text is placed in a body of its own, so a
     * fragment with its own html/head tags still gets the styles above.
     */
    @JvmStatic
    fun getNewContent(htmlText: String?): String {
        val body = htmlText.orEmpty()
        return "<html>$HEAD<body>$body</body></html>"
    }
}
