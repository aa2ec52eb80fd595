package rxbus

import org.junit.Assert.assertEquals
import org.junit.Test

class RxBusTest {
    @Test
    fun postedEventsReachSubscribersOfTheirType() {
        val seen = ArrayList<RxBusData>()
        val subscription = RxBus.eventsOfKClass(RxBusData::class).subscribe { seen.add(it) }
        RxBus.post("not an RxBusData")
        RxBus.instance.post(RxBusData(9, "code"))
        subscription.dispose()
        RxBus.post(RxBusData(5, true))

        assertEquals(listOf(9), seen.map { it.code })
        assertEquals("code", seen[0].data)
    }
}
