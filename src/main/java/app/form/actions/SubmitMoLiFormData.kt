/*
 * Submits the five form fields, a fixed assistant key, the app key and the stored access token as
 * plain-text parts, together with a signature over all of them. Data is forwarded on status 1;
 * otherwise the server info is toasted and the failure is reported through errorMap.
 */
package app.form.actions

import com.google.gson.Gson
import com.smart.middle.base.BaseApp
import com.smart.middle.entity.MoLiFormData
import com.smart.middle.entity.MoLiFormSubmit
import com.smart.middle.http.ResultBean
import com.smart.middle.model.UserViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import util.KeyValueStore
import util.RequestSigner

/**
 * 表单资料提交请求逻辑
 *
 * 职责：
 *   - 读取基础参数（app_key、assistant_key、base_access_token）
 *   - 按字段顺序拼接签名串并签名
 *   - 调用表单提交接口
 *   - 处理业务层结果反馈（成功透传数据，失败上报 errorMap）
 */
internal suspend fun submitMoLiFormData(
    formData: MoLiFormData,
    viewModel: UserViewModel,
    onSuccess: (MoLiFormSubmit) -> Unit,
    errorMap: HashMap<String, String>
) {
    // 1. 读取基础依赖与登录凭证
    // 助手 ID key 是固定的
    val assId = "template_h5_9"
    val assIdBody = assId.toRequestBody("text/plain".toMediaTypeOrNull())

    val appKeyBody = BaseApp.instance().appKey.toRequestBody("text/plain".toMediaTypeOrNull())
    // Reads the token saved under "token" in the MCP_DATA store; a missing value throws before any
    // request is made.
    val accessToken = KeyValueStore.getString(
        KeyValueStore("MCP_DATA"),
        "token"
    )!!
    val accessTokenBody = accessToken.toRequestBody("text/plain".toMediaTypeOrNull())

    // 2. 组装表单业务字段
    val districtIdBody = formData.current_district_id!!.toRequestBody("text/plain".toMediaTypeOrNull())
    // These form fields, like current_district_id above, must all be non-null, or the call throws
    // before sending.
    val idCardBody = formData.id_card_no!!.toRequestBody("text/plain".toMediaTypeOrNull())
    val realnameBody = formData.realname!!.toRequestBody("text/plain".toMediaTypeOrNull())
    val zhimaBody = formData.zhima_score!!.toRequestBody("text/plain".toMediaTypeOrNull())
    val assetsBody = formData.other_assets!!.toRequestBody("text/plain".toMediaTypeOrNull())

    // 3. 按字段顺序拼接签名串并签名
    val signContent = "app_key=${BaseApp.instance().appKey}&assistant_key=${assId}&base_access_token=${accessToken}&current_district_id=${formData.current_district_id}&id_card_no=${formData.id_card_no}&other_assets=${formData.other_assets}&realname=${formData.realname}&zhima_score=${formData.zhima_score}${BaseApp.instance().appSecret}"
    // The signed text lists the keys alphabetically (app_key, assistant_key, base_access_token,
    // current_district_id, id_card_no, other_assets, realname, zhima_score). It uses raw values
    // joined by &, with the secret appended with no separator. The order of the parts sent below
    // differs and does not enter the signature.
    val sign = RequestSigner.sign(signContent)
    val signBody = sign.toRequestBody("text/plain".toMediaTypeOrNull())

    // 4. 发起网络请求并挂起等待响应
    val resultMessage: ResultBean<MoLiFormSubmit> =
        viewModel.apiService.submitMoliForm(
            assIdBody,
            appKeyBody,
            accessTokenBody,
            districtIdBody,
            idCardBody,
            realnameBody,
            zhimaBody,
            assetsBody,
            signBody
        ).await()

    // 5. 处理响应结果
    if (resultMessage.status == 1) {
        onSuccess(resultMessage.data)
    } else {
        viewModel.uiState.toast.postValue(resultMessage.info)
        errorMap["result"] = Gson().toJson(resultMessage)
        // The response is stored in errorMap["result"] before reporting, so the caller's map keeps
        // this entry afterwards.
        viewModel.reportError(resultMessage.status, Gson().toJson(errorMap))
    }
}
