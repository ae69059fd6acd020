package app.form.actions

import com.google.gson.Gson
import com.smart.middle.model.UserViewModel
import errors.ApiError
import kotlinx.coroutines.CoroutineScope

/**
 * Appends the API error's message to errorHash and uploads it via
 * UserViewModel.reportError, together with the tag.
 */
internal class ReportErrorLambda(
    private val errorHash: HashMap<String, String>,
    private val viewModel: UserViewModel,
    private val tag: String,
) {
    suspend operator fun CoroutineScope.invoke(response: ApiError) {
        // Overwrites any earlier "result" entry; the other entries in errorHash are kept and
        // uploaded too.
        errorHash["result"] = Gson().toJson(response.message)
        // A null code throws here, after errorHash has already been changed.
        val code = response.code!!.toInt()
        val json = Gson().toJson(errorHash)
        viewModel.reportError(code, json, tag)
    }
}
