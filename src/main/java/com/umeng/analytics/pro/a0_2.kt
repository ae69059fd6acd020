package com.umeng.analytics.pro

import com.smart.middle.model.UserViewModel

object a0_2 {
    /** Shows [text] as a toast. */
    fun c(viewModel: UserViewModel, text: String) {
        viewModel.uiState.toast.postValue(text)
    }
}
