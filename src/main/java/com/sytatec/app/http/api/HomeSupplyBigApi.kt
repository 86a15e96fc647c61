package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import org.json.JSONArray

/**
 * 首页供应链广告（限时位和腰封位）
 * adTypes lists the ad positions wanted, e.g. [1, 2]. The reply groups the ads by position:
 * cool (限时) and middle (腰封), each a list of groups holding their items.
 */
class HomeSupplyBigApi(private var adTypes: JSONArray?) : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.HOME_SUPPLY_BIG
    }

    class Bean {
        var cool: List<Cool>? = null
        var middle: List<Middle>? = null

        class Cool {
            var items: List<Item>? = null

            class Item {
                var url: String? = null
                var linkType: String? = null
                var linkId: String? = null
                var linkUrl: String? = null
            }
        }

        class Middle {
            var items: List<Item>? = null

            /**
             * linkType "1" opens a mini program, otherwise linkUrl or the page of linkId.
             */
            class Item {
                var url: String? = null
                var linkType: String? = null
                var linkId: String? = null
                var linkUrl: String? = null
            }
        }
    }
}
