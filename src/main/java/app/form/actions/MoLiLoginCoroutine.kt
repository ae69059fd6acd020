/*
 * Logs in by SMS code against the molierba endpoints. It wraps the app key, phone and code as
 * text/plain parts, signs them with RequestSigner and awaits codeLogin. On status 1 it passes the
 * access token to success; otherwise it toasts the server's info and reports the whole response
 * through errorHash.
 */
package app.form.actions

import com.google.gson.Gson
import com.smart.middle.base.BaseApp
import com.smart.middle.model.UserViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import util.RequestSigner

suspend fun moLiLoginCoroutine(
    moliPhone: String,
    code: String,
    viewModel: UserViewModel,
    success: (String) -> Unit,
    errorHash: HashMap<String, String>
) {
    with(viewModel) {
        val app_key: RequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), BaseApp.instance().appKey)
        val mobile: RequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), moliPhone)
        val sms_code: RequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), code)
        // Field order is fixed and appSecret is appended with no separator. For example,
        // "app_key=A&mobile=M&sms_code=C" is followed directly by the key. Reordering the fields
        // changes the signature.
        val url =
            "app_key=" + BaseApp.instance().appKey + "&mobile=" + moliPhone + "&sms_code=" + code + BaseApp.instance().appSecret


        val sign: RequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), RequestSigner.sign(url))

        // The arguments follow codeLogin's declared order, with mobile first, not the order used
        // in the signed string.
        val b = apiService.codeLogin(
            mobile,
            app_key,
            sms_code,
            sign
        ).await()
        if (b.status == 1) {
            b.data.let {
                // A missing data object or token yields the text "null" here, because toString on
                // a null value returns that string.
                success(it?.access_token.toString())
            }
        } else {
            uiState.toast.postValue(b.info)
            errorHash["result"] = Gson().toJson(b)
            // errorHash is the caller's map, so the result entry stays in it after this call.
            viewModel.reportError(b.status, Gson().toJson(errorHash))
        }
    }
}
