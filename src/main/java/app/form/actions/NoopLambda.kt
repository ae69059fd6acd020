package app.form.actions

import errors.ApiError
import concurrency.LaunchScope

internal class NoopLambda {
    /**
     * Ignores the error: nothing is reported, shown or stored.
     */
    suspend operator fun LaunchScope.invoke(response: ApiError) {}
}
