/*
 * Requests an SMS code for a phone; code 200 calls onSent then toasts success, otherwise the whole
 * response is stored in errorHash, reported with the phone, and its message toasted.
 */
package app.form.actions

import com.google.gson.Gson
import com.smart.middle.model.UserViewModel

/**
 * 发送手机验证码，失败时上报并提示。
 */
suspend fun SendPhoneCode(
    phone: String,
    viewModel: UserViewModel,
    onSent: () -> Unit,
    errorHash: HashMap<String, String>
) {
    val data = hashMapOf("phone" to phone)
    val result = viewModel.apiService.sendCaptcha(data).await()
    if (result.code == 200) {
        onSent()
        viewModel.uiState.toast.postValue("验证码发送成功")
    } else {
        errorHash["result"] = Gson().toJson(result)
        viewModel.reportError(
            result.status,
            Gson().toJson(errorHash),
            phone
        )
        viewModel.uiState.toast.postValue(result.message)
    }
    // Runs after either branch, once the callback or the report is done.
    viewModel.handleResult(result)
}
