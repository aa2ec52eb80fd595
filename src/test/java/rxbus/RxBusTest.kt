package rxbus

import org.junit.Test

class RxBusTest {
    @Test
    fun postedEventsReachSubscribersOfTheirType() {
        val bus = RxBus.eventsOfKClass(RxBusData::class).test()
        val strings = RxBus.eventsOf(String::class.java).test()
        RxBus.post(RxBusData(9, "auth-code"))
        RxBus.post("other")
        bus.assertValueCount(1)
        assert(bus.values()[0].code == 9 && bus.values()[0].data == "auth-code")
        strings.assertValues("other")
    }
}
