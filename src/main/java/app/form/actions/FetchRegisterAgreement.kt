/*
 * Fetches the registration agreement with the fixed code "register", signing the app key and code
 * with the app secret; status 1 hands the data to onResult, otherwise the server's info is
 * toasted.
 */
package app.form.actions

import com.smart.middle.base.BaseApp
import com.smart.middle.entity.MoliGetXieyi
import com.smart.middle.model.UserViewModel
import util.RequestSigner

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 拉取注册协议（code=register）。
 */
suspend fun FetchRegisterAgreement(
    viewModel: UserViewModel,
    onResult: (MoliGetXieyi) -> Unit
) {
    val app = BaseApp.instance()
    val date =
        app.appKey.toRequestBody("text/plain".toMediaTypeOrNull())
    val code = "register"
    val codeBody =
        code.toRequestBody("text/plain".toMediaTypeOrNull())
    // For app key K the signed text is app_key=K&code=register followed directly by the secret.
    val sign = RequestSigner.sign("app_key=" + app.appKey + "&code=" + code + app.appSecret)
    val requestsign =
        sign.toRequestBody("text/plain".toMediaTypeOrNull())

    val result = viewModel.apiService.getProtocol(date, codeBody, requestsign).await()
    if (result.status == 1) {
        onResult(result.data)
    } else {
        viewModel.uiState.toast.postValue(result.info)
    }
}
