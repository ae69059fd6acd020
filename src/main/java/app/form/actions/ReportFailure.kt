package app.form.actions

import com.google.gson.Gson
import com.smart.middle.model.UserViewModel
import errors.ApiError

/**
 * 请求异常时上报。
 *
 * 写进 errorHash 后调用 viewModel.reportError(code, json, source)。
 */
suspend fun ReportFailure(
    error: ApiError,
    errorHash: HashMap<String, String>,
    viewModel: UserViewModel,
    source: String
) {
    errorHash["result"] = Gson().toJson(error.message)
    // Throws if code is null; errorHash keeps the added "result" entry after the call.
    viewModel.reportError(
        error.code!!.toInt(),
        Gson().toJson(errorHash),
        source
    )
}
