package app.form.actions

import com.smart.middle.entity.ChoiceData
import com.smart.middle.model.UserViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Calls `viewModel.apiService.applyLoan(choice)` with the picked `ChoiceData`; on success runs
 * `onSuccess` and shows "提交申请成功";
 * on failure posts the remote error; always calls `viewModel.handleResult`.
 */
internal class SubmitApplyLambda(
    private val viewModel: UserViewModel,
    private val choice: ChoiceData,
    private val onSuccess: () -> Unit,
) {
    suspend operator fun CoroutineScope.invoke() {
        val bean = viewModel.apiService.applyLoan(choice).execute()
        // Success means error_code 0; onSuccess runs before the success text is posted.
        if (bean.error_code == 0) {
            onSuccess()
            viewModel.uiState.toast.postValue("提交申请成功")
        } else {
            viewModel.uiState.toast.postValue(bean.error_msg)
        }
        // Reached on both branches, so handleResult always sees the bean last.
        viewModel.handleResult(bean)
    }
}
