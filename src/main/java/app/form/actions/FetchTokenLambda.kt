package app.form.actions

import com.smart.middle.model.UserViewModel
import util.KeyValueStore
import kotlinx.coroutines.CoroutineScope

/**
 * Calls viewModel.apiService.refreshToken();
 * on success (error_code == 0) persists the new token into KV store MCP_DATA under key "token";
 * passes every result to viewModel.handleResult.
 */
internal class FetchTokenLambda(
    private val viewModel: UserViewModel,
) {
    suspend operator fun CoroutineScope.invoke() {
        val ret = viewModel.apiService.refreshToken().execute()
        // ret.data is read only when error_code is 0; otherwise the stored token stays as it was.
        if (ret.error_code == 0) {
            KeyValueStore("MCP_DATA").put("token", ret.data.token)
        }
        // Runs for failures too.
        viewModel.handleResult(ret)
    }
}
