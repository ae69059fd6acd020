package app.form.actions

import concurrency.LaunchScope

internal class PlaceholderLambda {
    /**
     * Does nothing: no request is made and no state changes.
     */
    suspend operator fun LaunchScope.invoke() {}
}
