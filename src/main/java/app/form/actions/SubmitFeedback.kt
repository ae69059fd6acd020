package app.form.actions

import com.smart.middle.model.UserViewModel

/** 提交意见反馈 */
internal suspend fun submitFeedback(
    content: String,
    viewModel: UserViewModel,
    onDone: () -> Unit
) {
    val map = HashMap<String, String>()
    map["content"] = content
    val ret = viewModel.apiService.sendFeedback(map).await()
    // error_msg is posted whatever the outcome; onDone runs only on error_code 0, before handleResult.
    viewModel.uiState.toast.postValue(ret.error_msg)
    if (ret.error_code == 0) onDone()
    viewModel.handleResult(ret)
}
