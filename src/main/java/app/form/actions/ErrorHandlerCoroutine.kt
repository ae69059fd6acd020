/*
 * Stores an ApiError's message in errorHash and reports the error code and map through viewModel.
 */
package app.form.actions

import com.google.gson.Gson
import com.smart.middle.model.UserViewModel
import errors.ApiError

suspend fun errorHandlerCoroutine(it1: ApiError, errorHash: HashMap<String, String>, viewModel: UserViewModel) {
    errorHash["result"] = Gson().toJson(it1.message)
    // code!! throws if the error carries no code.
    viewModel.reportError(it1.code!!.toInt(), Gson().toJson(errorHash))
}
