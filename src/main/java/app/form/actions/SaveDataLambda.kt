package app.form.actions

import com.google.gson.Gson
import com.smart.middle.entity.SaveData
import com.smart.middle.http.ResultBean
import com.smart.middle.model.UserViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Calls viewModel.apiService.saveBasicInfo(saveData) and on 200 invokes onSuccess; otherwise
 * posts the message as a toast, records the result into errorHash and reports the error.
 * Every result is passed to viewModel.handleResult.
 */
internal class SaveDataLambda(
    private val viewModel: UserViewModel,
    private val saveData: SaveData,
    private val onSuccess: () -> Unit,
    private val errorHash: HashMap<String, String>,
) {
    suspend operator fun CoroutineScope.invoke() {
        val bean: ResultBean<Any> = viewModel.apiService.saveBasicInfo(saveData).execute()
        // Success here means code 200, while the report below passes bean.status as its code.
        if (bean.code == 200) {
            onSuccess()
        } else {
            viewModel.uiState.toast.postValue(bean.message)
            // The whole bean is serialized, replacing any earlier "result" entry.
            errorHash["result"] = Gson().toJson(bean)
            viewModel.reportError(bean.status, Gson().toJson(errorHash))
        }
        // Runs after either branch, so onSuccess fires before handleResult sees the bean.
        viewModel.handleResult(bean)
    }
}
