/*
 * Asks the server to send a login verification code to a mobile number. The number, the app key
 * and a signature are posted as plain-text parts.
 */
package app.form.actions

import com.google.gson.Gson
import com.smart.middle.base.BaseApp
import com.smart.middle.model.UserViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import util.RequestSigner

/** 发送短信验证码 */
internal suspend fun sendSmsCode(
    mobile: String,
    viewModel: UserViewModel,
    onSent: (String) -> Unit,
    errorMap: HashMap<String, String>
) {
    val tel = mobile.toRequestBody("text/plain".toMediaTypeOrNull())
    val appKey = BaseApp.instance().appKey.toRequestBody("text/plain".toMediaTypeOrNull())
    // 验证码签名串：app_key=AppKey&mobile=Mobile，末尾接应用密钥
    val signContent = "app_key=${BaseApp.instance().appKey}&mobile=${mobile}${BaseApp.instance().appSecret}"
    val sign = RequestSigner.sign(signContent)
    val signReq = sign.toRequestBody("text/plain".toMediaTypeOrNull())
    val result = viewModel.apiService.sendLoginCode(tel, appKey, signReq).await()
    // A status of 1 means the code was sent, and onSent always receives the fixed string "1".
    if (result.status == 1) {
        viewModel.uiState.toast.postValue("验证码发送成功")
        onSent("1")
    } else {
        viewModel.uiState.toast.postValue(result.info)
        // On failure, the whole response is serialized into errorMap["result"] and reported with
        // status as the error code. Unlike handleErrorReport, no string parsing is needed, because
        // status is already an integer.
        errorMap["result"] = Gson().toJson(result)
        viewModel.reportError(result.status, Gson().toJson(errorMap))
    }
}
