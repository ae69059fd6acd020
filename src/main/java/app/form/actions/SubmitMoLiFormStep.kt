/*
 * Confirms one form step. It signs the app key, the stored access token and the step ID, and posts
 * them as plain-text parts. Data is forwarded on status 1; otherwise the server's info is shown.
 */
package app.form.actions

import com.smart.middle.base.BaseApp
import com.smart.middle.entity.MoLiFormSubmit
import com.smart.middle.http.ResultBean
import com.smart.middle.model.UserViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import util.KeyValueStore
import util.RequestSigner

/**
 * 分步表单提交请求逻辑
 *
 * 职责：
 *   - 构造带签名的请求参数（app_key/base_access_token/step_id/sign）
 *   - 调用分步表单提交接口
 *   - 处理业务层结果反馈（成功透传数据，失败推送提示信息）
 */
internal suspend fun submitMoLiFormStep(
    stepId: String,
    viewModel: UserViewModel,
    onSuccess: (MoLiFormSubmit) -> Unit
) {
    // 1. 同步基础依赖与登录凭证
    val appKeyBody = BaseApp.instance().appKey.toRequestBody("text/plain".toMediaTypeOrNull())
    // This is the same stored token used by the full-form submit; a missing token throws before
    // the request.
    val access_token = KeyValueStore.getString(
        KeyValueStore("MCP_DATA"),
        "token"
    )!!
    val accessTokenBody = access_token.toRequestBody("text/plain".toMediaTypeOrNull())

    // 2. 组装表单业务字段
    var stepIdBody = stepId.toRequestBody("text/plain".toMediaTypeOrNull())

    // 3. 按字段顺序拼接签名串并签名
    val signContent = "app_key=${BaseApp.instance().appKey}&base_access_token=${access_token}&step_id=${stepId}${BaseApp.instance().appSecret}"
    // The keys are again signed in alphabetical order. For example, step "2" gives
    // app_key=<key>&base_access_token=<token>&step_id=2, followed directly by the secret.
    val sign = RequestSigner.sign(signContent)
    val signBody = sign.toRequestBody("text/plain".toMediaTypeOrNull())

    // 4. 发起网络请求并挂起等待响应
    val resultMessage: ResultBean<MoLiFormSubmit> =
        viewModel.apiService.submitMoliConfirm(
            appKeyBody,
            stepIdBody,
            accessTokenBody,
            signBody
        ).await()

    // 5. 处理响应结果
    if (resultMessage.status == 1) {
        onSuccess(resultMessage.data)
    } else {
        // Failures here are only toasted; nothing is reported and handleResult is not called.
        viewModel.uiState.toast.postValue(resultMessage.info)
    }
}
