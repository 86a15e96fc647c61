/*
 * Adds 18 members through the API from the member management screen, then opens the consumption
 * ranking and loads a second page. It counts the successful add callbacks and waits for all 18, so
 * the ranking opens with those members in place. After the first page of 20 rows, autoLoadMore
 * asks the refresh layout for more. Comparing the mobiles with their distinct list then catches
 * any member repeated across pages.
 */
package com.sytatec.app.ui

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.http.api.VipAddVipApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.activity.MemberConsumptionRankingActivity
import com.sytatec.app.ui.activity.VipManageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The member ranking pages by 20: loading more adds the members past the first page, each once. */
@RunWith(RobolectricTestRunner::class)
class MemberRankingTest {

    @Test
    fun loadingMoreShowsTheNextPage() {
        val home = AppDriver.home()
        AppDriver.click(home, R.id.ll_vip_management)
        val manage = AppDriver.follow(home, VipManageActivity::class.java)!!
        var added = 0
        // i runs from 10 to 27, giving 18 different mobiles, 13610000010 to 13610000027.
        for (i in 10..27) EasyHttp.post(manage).api(VipAddVipApi().setMobile("136100000$i").setNickname("会员$i"))
            .request(object : HttpCallback<HttpData<Any?>>(manage) {
                override fun onSucceed(data: HttpData<Any?>) { added++ }
            })
        AppDriver.idleUntil { added == 18 }

        AppDriver.click(manage, R.id.ll_vip_con_ranking)
        val ranking = AppDriver.follow(manage, MemberConsumptionRankingActivity::class.java)!!
        val rows = ranking.ledgerSalesAdapter!!
        AppDriver.idleUntil { rows.data.size == 20 }
        ranking.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        AppDriver.idleUntil { rows.data.size > 20 }
        val mobiles = rows.data.map { it.mobile }
        assertTrue(mobiles.size > 20)
        assertEquals(mobiles.distinct(), mobiles)
    }
}
