/*
 * Runs in a coroutine scope, takes no arguments and does nothing.
 */
package app.form.actions

import kotlinx.coroutines.CoroutineScope

internal class PlaceholderLambda {
    suspend operator fun CoroutineScope.invoke() {}
}
