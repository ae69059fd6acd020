package com.smart.middle.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.smart.middle.base.BaseApp
import errors.ApiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserViewModel : ViewModel() {
    /**
     * Reads BaseApp.instance(), so a UserViewModel can only be made after the application's
     * onCreate.
     */
    val apiService = BaseApp.instance().apiService
    val uiState = UiState()

    class UiState {
        /** Texts that the screen shows as toasts. */
        val toast = MutableLiveData<String>()

        /** The last result of an action, for the screens that observe it. */
        val result = MutableLiveData<Any?>()
    }

    fun handleResult(result: Any?) {
        // postValue, since actions run on Dispatchers.IO; several posts before the main thread
        // runs deliver only the last.
        uiState.result.postValue(result)
    }

    /** Sends the report to the server; a report that fails is dropped. */
    fun reportError(code: Int, json: String, source: String = "") {
        val report = hashMapOf("code" to code.toString(), "json" to json, "source" to source)
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching drops every failure, so a failed report never reaches an error handler.
            runCatching { apiService.reportAbnormal(report).await() }
        }
    }

    /** Runs [block] off the main thread; a failed call goes to [error]. */
    fun launch(block: suspend CoroutineScope.() -> Unit, error: suspend CoroutineScope.(ApiError) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: ApiError) {
                // Only ApiError is caught; any other exception goes to viewModelScope's handler,
                // not to error.
                error(e)
            }
        }
}
