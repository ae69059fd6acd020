/*
 * Stores strings in the private SharedPreferences file of the given name. put saves with apply,
 * and getString gives null for a missing key.
 */
package util

import android.content.Context
import com.smart.middle.base.BaseApp

/** A named store of strings on SharedPreferences. */
class KeyValueStore(name: String) {
    private val prefs = BaseApp.instance().getSharedPreferences(name, Context.MODE_PRIVATE)

    fun put(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        fun getString(store: KeyValueStore, key: String): String? = store.prefs.getString(key, null)
    }
}
