/*
 * Builds a request map holding only the password key, sends it to setPassword and waits for its
 * result before acting on it.
 */
package app.form.actions

import com.smart.middle.entity.applyId
import com.smart.middle.http.ResultBean
import com.smart.middle.model.UserViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Calls `viewModel.apiService.setPassword(map)`; on `error_code == 0` runs
 * `onSuccess`; always calls `viewModel.handleResult`.
 */
internal class ChangePasswordLambda(
    private val password: String,
    private val viewModel: UserViewModel,
    private val onSuccess: () -> Unit,
) {
    suspend operator fun CoroutineScope.invoke() {
        val map = HashMap<String, String>()
        map["password"] = password
        val bean: ResultBean<applyId> = viewModel.apiService.setPassword(map).execute()
        // A nonzero code skips only onSuccess; handleResult still receives the same bean
        // afterwards.
        if (bean.error_code == 0) {
            onSuccess()
        }
        viewModel.handleResult(bean)
    }
}
