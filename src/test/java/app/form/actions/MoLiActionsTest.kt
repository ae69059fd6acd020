/*
 * Checks the MoLi actions against the ApiStub dispatcher. On each such call, the dispatcher
 * verifies app_key and an MD5 sign over the sorted fields plus the secret. It accepts only tokens
 * it issued itself.
 */
package app.form.actions

import com.smart.middle.entity.MoLiFormData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.ApiStub

/** The molierba calls, each signed with the app's key and secret. */
class MoLiActionsTest : AppTest() {
    private var called = false
    private val form = MoLiFormData("440300", "440300199001011234", "张三", "700", "house")

    /**
     * Sends a code, then logs in with the code the dispatcher recorded. It returns the token, or
     * null when the login callback did not run.
     */
    private fun login(): String? {
        run { sendSmsCode("13800000006", vm, {}, HashMap()) }
        var token: String? = null
        run { moLiLoginCoroutine("13800000006", stub.codes["13800000006"]!!, vm, { token = it }, HashMap()) }
        return token
    }

    @Test
    fun `sends a login code`() {
        var sent: String? = null
        run { sendSmsCode("13800000006", vm, { sent = it }, HashMap()) }
        assertEquals("1", sent)
    }

    @Test
    fun `logs in with the code`() {
        assertEquals(36, login()?.length)
    }

    @Test
    fun `a wrong app secret is refused, shown and reported`() {
        // A dispatcher with another secret replaces the running one, so the sign the app makes
        // with its own secret no longer matches.
        stub = ApiStub(app.appKey, "another secret")
        server.dispatcher = stub
        var sent: String? = null
        run { sendSmsCode("13800000006", vm, { sent = it }, HashMap()) }
        assertNull(sent)
        assertEquals("wrong sign", toast())
        // The report code is 0, the failure status of the status/info answer form.
        assertEquals("0", kept("api/partner/report/abnormal").single()["code"])
    }

    @Test
    fun `loads the provinces`() {
        var count = 0
        run { LoadProvinces(vm) { count = it.size } }
        assertEquals(3, count)
    }

    @Test
    fun `fetches the register agreement`() {
        run { FetchRegisterAgreement(vm) { called = true } }
        assertTrue(called)
    }

    @Test
    fun `fetches a product's agreement`() {
        run { FetchAgreement("loan", "f1", "p1", vm) { called = true } }
        assertTrue(called)
    }

    @Test
    fun `submits the form data with the stored token, and not with an unknown one`() {
        // Logs in first, so the token stored in MCP_DATA is one the dispatcher issued.
        store().put("token", login())
        run { submitMoLiFormData(form, vm, { called = true }, HashMap()) }
        assertTrue(called)
        assertEquals("张三", kept("hyj/user/submit.html").single()["realname"])
        called = false
        // A token the dispatcher never issued must be refused with "unknown token".
        store().put("token", "forged")
        run { submitMoLiFormData(form, vm, { called = true }, HashMap()) }
        assertEquals(false, called)
        assertEquals("unknown token", toast())
    }

    @Test
    fun `confirms a form step`() {
        store().put("token", login())
        run { submitMoLiFormStep("2", vm) { called = true } }
        assertTrue(called)
    }
}
