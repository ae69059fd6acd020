package app.form.actions

import com.google.gson.Gson
import com.smart.middle.model.UserViewModel
import errors.ApiError
import kotlinx.coroutines.CoroutineScope

class ErrorMessageRecorder(
    private val errorHash: HashMap<String, String>,
    private val viewModel: UserViewModel
) {
    /**
     * Throws if event.code is null or not a decimal integer. Otherwise it overwrites the "result"
     * entry in the shared map.
     */
    suspend operator fun invoke(scope: CoroutineScope, event: ApiError) {
        val json = Gson().toJson(event.message)
        errorHash["result"] = json
        // the error details and the numeric code go to the shared reporting helper
        viewModel.reportError(Integer.parseInt(event.code!!), Gson().toJson(errorHash))
    }
}
