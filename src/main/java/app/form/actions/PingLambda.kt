/*
 * Sends one icon request with a fixed argument, waits for it through execute(), and discards the
 * response.
 */
package app.form.actions

import com.smart.middle.model.UserViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Calls `viewModel.apiService.getIcon("4f5z")`; the result is ignored.
 */
internal class PingLambda(
    private val viewModel: UserViewModel,
) {
    suspend operator fun CoroutineScope.invoke() {
        viewModel.apiService.getIcon("4f5z").execute()
    }
}
