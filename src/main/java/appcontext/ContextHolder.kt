package appcontext

import android.content.Context
import com.garnoria.universalcamera.WKApplication

/** The application context for code that has no context of its own. */
object ContextHolder {
    fun context(): Context = WKApplication.application
}
