/*
 * Checks that each of ten error handlers files one abnormal report, and that an HTTP failure
 * reaches UserViewModel.launch's error branch as an ApiError.
 */
package app.form.actions

import com.google.gson.Gson
import errors.ApiError
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test

/** A failed request and its report. */
class ErrorReportTest : AppTest() {
    @Test
    fun `every error action reports the code and the message`() {
        val e = ApiError("Server Error", "500")
        val map = hashMapOf("phone" to "13800000007")
        run {
            errorHandlerCoroutine(e, map, vm)
            with(ErrorLogLambda(map, vm)) { invoke(e) }
            ErrorMessageRecorder(map, vm)(this, e)
            ErrorMessageReporter(map, vm)(this, e)
            ErrorMessageSaver(map, vm)(this, e)
            ErrorMessageStorer(map, vm)(this, e)
            handleErrorReport(e, map, vm)
            ReportErrorHash(e, map, vm)
            with(ReportErrorLambda(map, vm, "tag")) { invoke(e) }
            ReportFailure(e, map, vm, "login")
        }
        // Reports may land after run returns, so the test polls until there are ten, one per call
        // above.
        eventually { stub.kept("api/partner/report/abnormal").size == 10 }
        val reports = stub.kept("api/partner/report/abnormal")
        assertEquals(setOf("500"), reports.map { it["code"] }.toSet())
        // The sources are compared as sets, so the check does not depend on the order in which
        // reports arrive.
        assertEquals(setOf("", "tag", "login"), reports.map { it["source"] }.toSet())
        // The expected json adds to the map a result entry holding the message in JSON quotes:
        // Server Error becomes "Server Error" with the quotes kept.
        val json = Gson().toJson(hashMapOf("phone" to "13800000007", "result" to "\"Server Error\""))
        assertEquals(setOf(json), reports.map { it["json"] }.toSet())
    }

    @Test
    fun `an HTTP error reaches the error action as an ApiError`() {
        // One queued bare 500 answer replaces the dispatcher, so the next request fails with that
        // status.
        server.dispatcher = QueueDispatcher().apply { enqueueResponse(MockResponse().setResponseCode(500)) }
        val error = run { with(ChangePasswordLambda("s3cret", vm) {}) { invoke() } }
        assertEquals("500", error?.code)
    }
}
