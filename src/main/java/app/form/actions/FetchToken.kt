package app.form.actions

import com.google.gson.Gson
import com.smart.middle.model.UserViewModel

/**
 * 获取 token。
 *
 * code==200 时把 token 交给 onToken；否则提示错误信息并上报。
 */
suspend fun FetchToken(
    viewModel: UserViewModel,
    params: HashMap<String, String>,
    onToken: (String) -> Unit,
    errorHash: HashMap<String, String>,
    phone: String
) {
    val result = viewModel.apiService.smsLogin(params).await()
    if (result.code == 200) {
        // A 200 response with null data throws here instead of reaching onToken.
        onToken(result.data!!.token.toString())
    } else {
        viewModel.uiState.toast.postValue(result.message)
        // The error is shown before the report is sent; handleResult runs after either branch.
        errorHash["result"] = Gson().toJson(result)
        viewModel.reportError(
            result.status,
            Gson().toJson(errorHash),
            phone
        )
    }
    viewModel.handleResult(result)
}
