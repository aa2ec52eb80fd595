package com.garnoria.universalcamera

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // resources alone: no app code runs
class ResourcesTest {
    @Test
    fun resourcesLinkedWithTheFixedIds() {
        val res = RuntimeEnvironment.getApplication().resources
        // R$id.java's value, kept by res/values/public.xml
        assertEquals(0x7f08004c, R.id.alv_angle_line)
        assertEquals("com.garnoria.universalcamera:id/alv_angle_line", res.getResourceName(0x7f08004c))
        assertEquals("Universal Camera", res.getString(R.string.app_name))
    }
}
