package android.support.v4.media

import util.KeyValueStore

object e_2 {
    /** The KeyValueStore named [name]. */
    fun a(name: String, mode: LazyThreadSafetyMode): Any = KeyValueStore(name)
}
