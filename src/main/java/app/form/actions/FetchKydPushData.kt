/*
 * Requests push data for a single plan. The ID is wrapped in a one-element list, serialized to
 * JSON and posted under the identifier 4f5z. Data goes to the callback on code 200; otherwise the
 * server message is toasted.
 */
package app.form.actions

import com.google.gson.Gson
import com.smart.middle.entity.KydPushData
import com.smart.middle.entity.PlanIdListRequest
import com.smart.middle.http.ResultBean
import com.smart.middle.model.UserViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 按计划 ID 获取推送数据 (4f5z)。
 */
internal suspend fun fetchKydPushData(
    planId: Int,
    viewModel: UserViewModel,
    onSuccess: (KydPushData) -> Unit
) {
    val request = PlanIdListRequest(listOf(planId))
    val json = Gson().toJson(request)
    val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    val result: ResultBean<KydPushData> =
        viewModel.apiService.requestAuthorization("4f5z", body).await()
    if (result.code == 200) {
        onSuccess(result.data)
    } else {
        viewModel.uiState.toast.postValue(result.msg)
    }
    // handleResult runs after either branch, so it receives successes and failures alike.
    viewModel.handleResult(result)
}
