/*
 * Sends an SMS code for login or registration; error_code 0 calls onSent and toasts success, else
 * error_msg is toasted.
 */
package app.form.actions

import com.smart.middle.model.UserViewModel

/**
 * 发送手机验证码（登录/注册通用）。
 */
suspend fun SendVerifyCode(
    type: String,
    mobile: String,
    viewModel: UserViewModel,
    onSent: () -> Unit
) {
    // Only the exact type "用户注册" selects register; any other value, including an empty one, sends
    // login.
    val event = if (type == "用户注册") "register" else "login"
    val data = hashMapOf("mobile" to mobile, "event" to event)
    val result = viewModel.apiService.sendSms(data).await()
    if (result.error_code == 0) {
        onSent()
        viewModel.uiState.toast.postValue("验证码发送成功")
    } else {
        viewModel.uiState.toast.postValue(result.error_msg)
    }
    viewModel.handleResult(result)
}
