/*
 * Sends the empower-agreement request for one product id and passes the result to handleResult.
 */
package app.form.actions

import com.smart.middle.entity.ProductIdsData
import com.smart.middle.model.UserViewModel

suspend fun productApplyCoroutine(productId: String?, viewModel: UserViewModel) {
    val productIds = ProductIdsData()
    if (productId != null) {
        // A non-numeric id makes toInt throw, and a null id adds nothing.
        productIds.productIds?.add(productId.toInt())
    }
    val result = viewModel.apiService.empowerAgreement(productIds).await()
    viewModel.handleResult(result)
}
