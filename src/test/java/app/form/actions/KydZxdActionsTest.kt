/*
 * Checks the Kyd and Zxd actions against the ApiStub dispatcher. The tests assert on callback
 * values, toasts, the activity started and the bodies the dispatcher kept.
 */
package app.form.actions

import android.content.Intent
import com.smart.middle.entity.ZxdFormData
import com.smart.middle.ui.mine.LoginActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The kuaiyidai and zhixiangdai calls. */
class KydZxdActionsTest : AppTest() {
    private var called = false

    @Test
    fun `sends a code`() {
        var sent: String? = null
        run { SendVerificationCodeAction("13800000005", vm, { sent = it }, HashMap())(this) }
        assertEquals("1", sent)
    }

    @Test
    fun `logs in with the code`() {
        run { SendVerificationCodeAction("13800000005", vm, {}, HashMap())(this) }
        var token: String? = null
        // This is the code the dispatcher issued for this mobile on the send call above.
        val params = mapOf("mobile" to "13800000005", "code" to stub.codes["13800000005"]!!)
        run { FetchTokenAction(params, vm, { token = it }, HashMap())(this) }
        // The token is a random UUID, 36 characters long.
        assertEquals(36, token?.length)
    }

    @Test
    fun `submits the form`() {
        run { SubmitZxdFormAction(ZxdFormData(), vm, { called = true }, HashMap())(this) }
        assertTrue(called)
        assertEquals("提交申请成功", toast())
    }

    @Test
    fun `a 401 on the form asks for a login`() {
        // A queued 200 answer whose body carries code 401 replaces the dispatcher, so the action
        // sees 401 in the result rather than an HTTP failure.
        server.dispatcher = QueueDispatcher().apply { enqueueResponse(MockResponse().setBody("""{"code":401}""")) }
        run { SubmitZxdFormAction(ZxdFormData(), vm, { called = true }, HashMap())(this) }
        assertEquals("请先登录", toast())
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        // Because it is started from the application context, the login screen needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun `loads the regions`() {
        var count = 0
        run { with(LoadProvincesLambda(vm) { count = it.size }) { invoke() } }
        assertEquals(2, count)
    }

    @Test
    fun `requests the push data for a plan`() {
        run { fetchKydPushData(7, vm) { called = true } }
        assertTrue(called)
        // Gson reads the plan id 7 back as the Double 7.0.
        assertEquals(listOf(7.0), kept("wzd/api/v3/ad/from/authorizationApply").single()["planIds"])
    }

    @Test
    fun `pings`() {
        run { with(PingLambda(vm)) { invoke() } }
        // The dispatcher keeps only POSTs and .gif paths, so this request is listed whatever its
        // method.
        assertEquals("4f5z", kept("wzd/truck/iconV2.gif").single()["channelSign"])
    }
}
