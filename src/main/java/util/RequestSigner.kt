package util

import java.security.MessageDigest

object RequestSigner {
    /** MD5 of [text] as lowercase hex. */
    fun sign(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
