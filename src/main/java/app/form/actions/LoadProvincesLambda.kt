package app.form.actions

import com.smart.middle.entity.KydProvinceBean
import com.smart.middle.http.ResultBean
import com.smart.middle.model.UserViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Calls `viewModel.apiService.getRegions()`; on success passes the province list to
 * `onProvinces`; on failure posts the returned message as a toast;
 * always calls `viewModel.handleResult`.
 */
internal class LoadProvincesLambda(
    private val viewModel: UserViewModel,
    private val onProvinces: (List<KydProvinceBean>) -> Unit,
) {
    suspend operator fun CoroutineScope.invoke() {
        val bean: ResultBean<List<KydProvinceBean>> =
            viewModel.apiService.getRegions().execute()
        // Unlike the error_code checks in the other actions, success here means code 200, and the
        // failure text comes from msg.
        if (bean.code == 200) {
            onProvinces(bean.data)
        } else {
            viewModel.uiState.toast.postValue(bean.msg)
        }
        // Runs for both outcomes, after the callback or the toast.
        viewModel.handleResult(bean)
    }
}
