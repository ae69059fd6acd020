package app.form.actions

import com.google.gson.Gson
import com.smart.middle.model.UserViewModel
import errors.ApiError
import kotlinx.coroutines.CoroutineScope

/**
 * Appends the API error's message to errorHash and uploads it via
 * viewModel.reportError(code, json).
 */
internal class ErrorLogLambda(
    private val errorHash: HashMap<String, String>,
    private val viewModel: UserViewModel,
) {
    suspend operator fun CoroutineScope.invoke(response: ApiError) {
        // Replaces any earlier "result" entry; the rest of errorHash is uploaded unchanged.
        errorHash["result"] = Gson().toJson(response.message)
        // A null code throws before reportError is called.
        val code = response.code!!.toInt()
        viewModel.reportError(code, Gson().toJson(errorHash))
    }
}
