/*
 * Loads the province list with just the app key and a signature; status 1 passes the list to
 * onResult, otherwise the server's info is toasted.
 */
package app.form.actions

import com.smart.middle.base.BaseApp
import com.smart.middle.entity.MoLiProvince
import com.smart.middle.model.UserViewModel
import util.RequestSigner

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 省份列表拉取。
 */
suspend fun LoadProvinces(
    viewModel: UserViewModel,
    onResult: (List<MoLiProvince>) -> Unit
) {
    val app = BaseApp.instance()
    val date =
        app.appKey.toRequestBody("text/plain".toMediaTypeOrNull())
    // Only app_key is signed here, so the text is app_key=K followed by the secret.
    val sign = RequestSigner.sign("app_key=" + app.appKey + app.appSecret)
    val requestsign =
        sign.toRequestBody("text/plain".toMediaTypeOrNull())
    val result = viewModel.apiService.getMoliProvinces(date, requestsign).await()
    if (result.status == 1) {
        onResult(result.data)
    } else {
        viewModel.uiState.toast.postValue(result.info)
    }
}
