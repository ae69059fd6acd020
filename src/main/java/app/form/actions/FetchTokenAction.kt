/*
 * Logs in with an SMS code: requestParams become a JSON body for smsCodeLogin, a 200 code hands
 * the token to onToken, and any other code shows res.msg as a toast and reports the failure.
 */
package app.form.actions

import com.google.gson.Gson
import com.smart.middle.model.UserViewModel
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class FetchTokenAction(
    private val requestParams: Map<String, String>,
    private val viewModel: UserViewModel,
    private val onToken: (String) -> Unit,
    private val errorHash: HashMap<String, String>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val json = Gson().toJson(requestParams)
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
        val res = viewModel.apiService.smsCodeLogin(body).await()
        if (res.code == 200) {
            onToken(res.data?.token.toString())
        } else {
            viewModel.uiState.toast.postValue(res.msg)
            // The serialized response goes under "result" in the caller's errorHash, and
            // reportError receives res.status, not res.code.
            errorHash["result"] = Gson().toJson(res)
            viewModel.reportError(res.status, Gson().toJson(errorHash))
        }
        viewModel.handleResult(res)
    }
}
