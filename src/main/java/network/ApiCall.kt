package network

/** A call of ApiService; both forms return the body, and a failed call throws errors.ApiError. */
interface ApiCall<T> {
    fun execute(): T

    /**
     * Runs execute on Dispatchers.IO, so it may be called from the main thread.
     */
    suspend fun await(): T
}
