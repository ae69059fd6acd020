/*
 * Reports an ApiError through the view model, attaching its JSON-encoded message to the caller's
 * error map.
 */
package app.form.actions

import com.google.gson.Gson
import com.smart.middle.model.UserViewModel
import errors.ApiError

/**
 * 统一处理请求异常的上报逻辑：
 * 将异常信息写入 errorMap 后，按异常中的错误码上报
 */
fun handleErrorReport(
    errorMessage: ApiError,
    errorMap: HashMap<String, String>,
    viewModel: UserViewModel
) {
    errorMap["result"] = Gson().toJson(errorMessage.message)
    // A null or non-numeric code throws here, after errorMap has already been changed.
    viewModel.reportError(
        Integer.parseInt(errorMessage.code!!),
        Gson().toJson(errorMap)
    )
}
