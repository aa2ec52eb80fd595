/*
 * Implements a process-wide event bus. `post` pushes any object into a serialized publish relay,
 * and `eventsOf` or `eventsOfKClass` give each subscriber a `Flowable` filtered to one class. A
 * subscriber only receives events posted after it subscribes.
 */
package rxbus

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import kotlin.reflect.KClass

/**
 * 使用Relay来实现RxBus
 */
object RxBus {
    // Relay 不能主动调用 onComplete 和 onError

    // PublishRelay 它不支持 Sticky 事件


    val instance get() = this

    fun post(event: Any) = eventRelay.accept(event)

    fun <T : Any> eventsOfKClass(eventType: KClass<T>) = eventsOf(eventType.java)

    /**
     * 注册相应的观察者，onEach 等 Operators 可以通过IDEA自动补全出来，之后可以对事件进行一些线程等处理
     */
    fun <T : Any> eventsOf(eventType: Class<T>): Flowable<T> {
        // `ofType` passes only instances of `eventType`, subclasses included. `BUFFER` queues
        // events for a slow consumer instead of dropping them.
        return eventRelay.ofType(eventType).toFlowable(BackpressureStrategy.BUFFER)
    }

    /**
     * Serializing lets `post` be called from several threads without interleaving emissions.
     */
    private val eventRelay = PublishRelay.create<Any>().toSerialized()


    private val stickyRelay = BehaviorRelay.create<Any>().toSerialized()
}
