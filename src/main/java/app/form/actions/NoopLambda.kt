package app.form.actions

import e1.ApiError
import m2.LaunchScope

internal class NoopLambda {
    /**
     * Ignores the error: nothing is reported, shown or stored.
     */
    suspend operator fun LaunchScope.invoke(response: ApiError) {}
}
