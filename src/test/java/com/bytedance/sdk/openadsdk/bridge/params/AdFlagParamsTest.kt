package com.bytedance.sdk.openadsdk.bridge.params

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdFlagParamsTest {

    /** The nested price range is stored as the value set its reader reads back. */
    @Test
    fun slotFlagsWithPriceRangeReadBack() {
        val params = AdFlagParams.Builder()
            .setClickable(true)
            .setMuted(true)
            .setPlacementId("p-9")
            .setSizeConfig(PriceRange.Builder().setMinPrice(0.5).setMaxPrice(8.0).build())
            .build()

        assertTrue(params.isClickable)
        assertTrue(params.isMuted)
        assertEquals("p-9", params.placementId)
        val range = params.sizeConfig!!
        assertEquals(0.5, range.minPrice, 0.0)
        assertEquals(8.0, range.maxPrice, 0.0)
        assertNull(AdFlagParams.Builder().build().sizeConfig)
    }
}
