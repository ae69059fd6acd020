/*
 * Awaits the logout endpoint, runs onSuccess only when error_code equals 0, and passes every
 * response to viewModel.handleResult afterwards.
 */
package app.form.actions

import com.smart.middle.model.UserViewModel
import kotlinx.coroutines.CoroutineScope

class FetchStringResultAltAction(
    private val viewModel: UserViewModel,
    private val onSuccess: () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val res = viewModel.apiService.logout().await()
        if (res.error_code == 0) {
            onSuccess()
        }
        viewModel.handleResult(res)
    }
}
