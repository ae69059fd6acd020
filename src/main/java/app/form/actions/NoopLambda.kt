/*
 * Takes an ApiError in a coroutine scope and does nothing with it.
 */
package app.form.actions

import errors.ApiError
import kotlinx.coroutines.CoroutineScope

internal class NoopLambda {
    suspend operator fun CoroutineScope.invoke(response: ApiError) {}
}
