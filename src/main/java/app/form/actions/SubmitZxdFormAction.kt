/*
 * Posts ZxdFormData as JSON to submitSubInfo and branches on res.code: 200 passes res.data to
 * onResult with a success toast, 401 shows a login prompt and opens LoginActivity, others toast
 * res.msg and report the error; handleResult runs after every branch.
 */
package app.form.actions

import android.content.Intent
import com.google.gson.Gson
import com.smart.middle.base.BaseApp
import com.smart.middle.entity.ZxdFormData
import com.smart.middle.entity.ZxdFormResultBean
import com.smart.middle.model.UserViewModel
import com.smart.middle.ui.mine.LoginActivity
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class SubmitZxdFormAction(
    private val formData: ZxdFormData,
    private val viewModel: UserViewModel,
    private val onResult: (ZxdFormResultBean) -> Unit,
    private val errorHash: HashMap<String, String>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val jsonStr = Gson().toJson(formData)
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonStr)
        val res = viewModel.apiService.submitSubInfo(body).await()
        if (res.code == 200) {
            onResult(res.data)
            viewModel.uiState.toast.postValue("提交申请成功")
        } else if (res.code == 401) {
            viewModel.uiState.toast.postValue("请先登录")
            val intent = Intent(BaseApp.instance(), LoginActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a context
            // that is not an Activity; BaseApp.instance() is the context used here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            BaseApp.instance().startActivity(intent)
        } else {
            viewModel.uiState.toast.postValue(res.msg)
            // The "result" entry stays in the caller's errorHash after reporting.
            errorHash["result"] = Gson().toJson(res)
            viewModel.reportError(res.status, Gson().toJson(errorHash))
        }
        viewModel.handleResult(res)
    }
}
