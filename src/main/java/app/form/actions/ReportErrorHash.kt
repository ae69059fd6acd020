package app.form.actions

import com.google.gson.Gson
import com.smart.middle.model.UserViewModel
import errors.ApiError

/**
 * 请求异常时：把异常信息写入 errorHash，再按错误码上报。
 */
suspend fun ReportErrorHash(
    error: ApiError,
    errorHash: HashMap<String, String>,
    viewModel: UserViewModel
) {
    // Overwrites any earlier "result" entry in the caller's map.
    errorHash["result"] = Gson().toJson(error.message)
    // code must be non-null; the !! throws otherwise.
    viewModel.reportError(error.code!!.toInt(), Gson().toJson(errorHash))
}
