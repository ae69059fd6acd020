/*
 * Fetches an agreement by code, form id and product id, sending each value and a signature as
 * plain-text bodies; status 1 passes the data to onResult, anything else toasts the server's info.
 */
package app.form.actions

import com.smart.middle.base.BaseApp
import com.smart.middle.entity.MoliGetXieyi
import com.smart.middle.model.UserViewModel
import util.RequestSigner

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 按 code、form_id、product_id 拉取协议。
 */
suspend fun FetchAgreement(
    code: String,
    formId: String,
    productId: String,
    viewModel: UserViewModel,
    onResult: (MoliGetXieyi) -> Unit
) {
    val codeBody = code.toRequestBody("text/plain".toMediaTypeOrNull())
    val formIdBody = formId.toRequestBody("text/plain".toMediaTypeOrNull())
    val productIdBody = productId.toRequestBody("text/plain".toMediaTypeOrNull())
    val app = BaseApp.instance()
    val date =
        app.appKey.toRequestBody("text/plain".toMediaTypeOrNull())
    // The signed text is key=value pairs in alphabetical key order with the secret appended with
    // no separator, e.g. app_key=K&code=C&form_id=F&product_id=P then the secret.
    val sign = RequestSigner.sign(
        "app_key=" + app.appKey + "&code=" + code + "&form_id=" + formId
                + "&product_id=" + productId + app.appSecret
    )
    val requestsign =
        sign.toRequestBody("text/plain".toMediaTypeOrNull())

    val result = viewModel.apiService.getProtocolWithForm(
        date,
        codeBody,
        formIdBody,
        productIdBody,
        requestsign
    ).await()
    if (result.status == 1) {
        onResult(result.data)
    } else {
        viewModel.uiState.toast.postValue(result.info)
    }
}
