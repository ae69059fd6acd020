/*
 * Checks the account and SMS actions against the ApiStub dispatcher. Each action runs through
 * AppTest.run, and the test then inspects a callback flag, the toast, the MCP_DATA token or the
 * bodies the dispatcher kept. JUnit makes a new instance per test, so called starts false in each.
 */
package app.form.actions

import com.smart.middle.entity.ChoiceData
import com.smart.middle.entity.SaveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The api/v1 and weimiaoyong calls. */
class AccountActionsTest : AppTest() {
    private var called = false

    @Test
    fun `changes the password, and not with an empty one`() {
        run { with(ChangePasswordLambda("s3cret", vm) { called = true }) { invoke() } }
        assertTrue(called)
        // Reset so the next assertion sees only the call with the empty password.
        called = false
        run { with(ChangePasswordLambda("", vm) { called = true }) { invoke() } }
        assertFalse(called)
    }

    @Test
    fun `logs out`() {
        run { FetchStringResultAltAction(vm) { called = true }(this) }
        assertTrue(called)
    }

    @Test
    fun `closes the account`() {
        run { FetchStringResultAction(vm) { called = true }(this) }
        assertTrue(called)
    }

    @Test
    fun `refreshes the token into MCP_DATA`() {
        // A known old value lets the test tell that the refresh wrote a new token.
        store().put("token", "old")
        run { with(FetchTokenLambda(vm)) { invoke() } }
        assertNotEquals("old", token())
        assertNotNull(token())
    }

    @Test
    fun `sends a register code only for 用户注册`() {
        run { SendVerifyCode("用户注册", "13800000002", vm) { called = true } }
        assertTrue(called)
        assertEquals("验证码发送成功", toast())
        run { SendVerifyCode("登录", "13800000002", vm) {} }
        // Lists the event of each posted sendSms body in call order: "用户注册" sent register and "登录"
        // sent login.
        assertEquals(listOf("register", "login"), kept("api/v1/user/sendSms").map { it["event"] })
        run { SendVerifyCode("用户注册", "", vm) {} }
        // With an empty mobile, the toast shows the dispatcher's "mobile is empty" failure text.
        assertEquals("mobile is empty", toast())
    }

    @Test
    fun `sends an SMS captcha, and reports one that fails`() {
        run { SendPhoneCode("13800000003", vm, { called = true }, HashMap()) }
        assertTrue(called)
        assertEquals("验证码发送成功", toast())
        run { SendPhoneCode("", vm, {}, HashMap()) }
        assertEquals("phone is empty", toast())
        // The failed call above yields exactly one abnormal report, with 400 (the failure code of
        // the code/msg answer form) and an empty source.
        val report = kept("api/partner/report/abnormal").single()
        assertEquals(listOf("400", ""), listOf(report["code"], report["source"]))
    }

    @Test
    fun `logs in with the SMS code, and reports a wrong code`() {
        run { SendPhoneCode("13800000004", vm, {}, HashMap()) }
        // This is the six-digit code the dispatcher issued for this phone on the send call above.
        val params = hashMapOf("phone" to "13800000004", "code" to stub.codes["13800000004"]!!)
        var token: String? = null
        run { FetchToken(vm, params, { token = it }, HashMap(), "13800000004") }
        // Tokens are random UUID strings, 36 characters long including hyphens.
        assertEquals(36, token?.length)
        run { FetchToken(vm, params, { token = null }, HashMap(), "13800000004") }
        // The first login removed the code, so reusing it fails with "wrong code" and the callback
        // that would clear the token never runs.
        assertEquals("wrong code", toast())
        assertNotNull(token)
        assertEquals("13800000004", kept("api/partner/report/abnormal").single()["source"])
    }

    @Test
    fun `saves the basic info`() {
        run { with(SaveDataLambda(vm, SaveData(), { called = true }, HashMap())) { invoke() } }
        assertTrue(called)
    }

    @Test
    fun `agrees for a product, with or without an id`() {
        run { productApplyCoroutine("42", vm) }
        run { productApplyCoroutine(null, vm) }
        // Gson reads JSON numbers as Double, so id "42" arrives as 42.0, and a null id sends an
        // empty productIds list.
        assertEquals(listOf(listOf(42.0), listOf<Double>()), kept("user/product/empower/agreement").map { it["productIds"] })
    }

    @Test
    fun `applies for a loan`() {
        run { with(SubmitApplyLambda(vm, ChoiceData()) { called = true }) { invoke() } }
        assertTrue(called)
        assertEquals("提交申请成功", toast())
    }

    @Test
    fun `sends feedback`() {
        run { submitFeedback("too slow", vm) { called = true } }
        assertTrue(called)
        assertEquals("ok", toast())
        assertEquals("too slow", kept("api/v1/feedback/feedback").single()["content"])
    }

    @Test
    fun `loads the channel list`() {
        run { loadChannelList(vm) { called = true } }
        assertTrue(called)
    }
}
