package app.form.actions

import com.smart.middle.entity.ChoiceData
import com.smart.middle.model.UserViewModel
import com.umeng.analytics.pro.a0_2
import concurrency.LaunchScope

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
    suspend operator fun LaunchScope.invoke() {
        val bean = viewModel.apiService.applyLoan(choice).execute()
        // Success means error_code 0; onSuccess runs before a0_2.c gets the success text.
        if (bean.error_code == 0) {
            onSuccess()
            a0_2.c(viewModel, "提交申请成功")
        } else {
            viewModel.uiState.toast.postValue(bean.error_msg)
        }
        // Reached on both branches, so handleResult always sees the bean last.
        viewModel.handleResult(bean)
    }
}
