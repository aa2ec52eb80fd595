package config

/** The app's start-up configuration flags, set once by WKApplication.onCreate. */
object ConfigUtil {
    var flags: Int = 0
        private set

    fun init(flags: Int) {
        this.flags = flags
    }
}
