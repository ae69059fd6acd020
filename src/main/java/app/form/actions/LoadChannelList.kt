/*
 * Fetches the channel list and passes its data on only when error_code is 0; handleResult receives
 * every response.
 */
package app.form.actions

import com.smart.middle.entity.ChannerList
import com.smart.middle.model.UserViewModel

/** 获取渠道列表 */
internal suspend fun loadChannelList(
    viewModel: UserViewModel,
    onLoaded: (ChannerList) -> Unit
) {
    val bean = viewModel.apiService.getChannelList().await()
    if (bean.error_code == 0) {
        onLoaded(bean.data)
    }
    viewModel.handleResult(bean)
}
