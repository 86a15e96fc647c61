package com.sytatec.app.other

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Money shown to the user comes from fen amounts through PriceUtil. */
@RunWith(RobolectricTestRunner::class)
class PriceUtilTest {

    @Test
    fun fenBecomeYuanWithTwoDecimalsAndBadInputBecomesZero() {
        assertEquals("138.91", PriceUtil.changeF2Y("13891"))
        assertEquals("0.05", PriceUtil.changeF2Y("5"))
        assertEquals("0", PriceUtil.changeF2Y("abc"))
        assertEquals("0", PriceUtil.changeF2Y(null))
    }
}
