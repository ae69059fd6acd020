/*
 * Requests an SMS verification code for phoneNumber, sent as a JSON object with a single
 * phone_number key; code 200 shows a success toast and calls onSuccess with "1", any other code
 * toasts res.msg and reports the error.
 */
package app.form.actions

import com.google.gson.Gson
import com.smart.middle.model.UserViewModel
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class SendVerificationCodeAction(
    private val phoneNumber: String,
    private val viewModel: UserViewModel,
    private val onSuccess: (String) -> Unit,
    private val errorHash: HashMap<String, String>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val requestMap = mapOf("phone_number" to phoneNumber)
        val json = Gson().toJson(requestMap)
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
        val res = viewModel.apiService.getSmsCode(body).await()
        if (res.code == 200) {
            viewModel.uiState.toast.postValue("验证码发送成功")
            onSuccess("1")
        } else {
            viewModel.uiState.toast.postValue(res.msg)
            // No handleResult call follows here; on failure the serialized response overwrites
            // errorHash["result"] before reportError uses res.status.
            errorHash["result"] = Gson().toJson(res)
            viewModel.reportError(res.status, Gson().toJson(errorHash))
        }
    }
}
