/*
 * Lets ApiService methods return ApiCall. get answers only for that raw type, and adapt wraps each
 * Retrofit Call so that execute runs it on the calling thread and await runs execute on
 * Dispatchers.IO. A network failure and a non-2xx answer both become ApiError, the first with a
 * null code.
 */
package network

import errors.ApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Lets ApiService return [ApiCall]. */
class ApiCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != ApiCall::class.java) return null
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, ApiCall<Any>> {
            override fun responseType() = bodyType

            override fun adapt(call: Call<Any>) = object : ApiCall<Any> {
                override fun execute(): Any {
                    val response = try {
                        // A Retrofit Call runs only once, so cloning it each time lets the same
                        // ApiCall be executed again.
                        call.clone().execute()
                    } catch (e: IOException) {
                        throw ApiError(e.message, null)
                    }
                    // For example, a 500 answer throws ApiError with the HTTP reason and code
                    // "500", and its body is not read.
                    if (!response.isSuccessful) throw ApiError(response.message(), response.code().toString())
                    return response.body() as Any
                }

                override suspend fun await() = withContext(Dispatchers.IO) { execute() }
            }
        }
    }
}
