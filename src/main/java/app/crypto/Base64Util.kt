/*
 * Wraps Android Base64 with NO_WRAP, so encoded text contains no line breaks.
 */
package app.crypto

import android.util.Base64

object Base64Util {
    fun encode(bytes: ByteArray?): String? {
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    fun decode2(encodedKey: String?): ByteArray {
        return Base64.decode(encodedKey, Base64.NO_WRAP)
    }


}
