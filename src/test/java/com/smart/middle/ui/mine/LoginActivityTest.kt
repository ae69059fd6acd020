/*
 * Drives LoginActivity through its buttons against the ApiStub dispatcher. Sending an SMS code and
 * then logging in must finish the activity and store a token. Tapping send with an empty phone
 * must show the server message and file one report.
 */
package com.smart.middle.ui.mine

import android.widget.Button
import android.widget.EditText
import app.form.actions.AppTest
import com.smart.middle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** The start: run alone with -Dtest=LoginActivityTest, it opens the app's launcher against the stand-in. */
class LoginActivityTest : AppTest() {
    private val activity by lazy { Robolectric.buildActivity(LoginActivity::class.java).setup().get() }

    private fun type(id: Int, text: String) = activity.requireViewById<EditText>(id).setText(text)

    private fun tap(id: Int) = activity.requireViewById<Button>(id).performClick()

    @Test
    fun `logs in with the code sent by SMS and keeps the token`() {
        type(R.id.phone, "13800000001")
        tap(R.id.send_code)
        // The toast appears only after the IO call returns and the posted value reaches the main
        // looper, hence the polling.
        eventually { ShadowToast.getTextOfLatestToast() == "验证码发送成功" }
        type(R.id.code, stub.codes["13800000001"]!!)
        tap(R.id.login)
        eventually { activity.isFinishing }
        assertNotNull(token())
    }

    @Test
    fun `an empty phone shows the server's message and is reported`() {
        tap(R.id.send_code)
        eventually { ShadowToast.getTextOfLatestToast() == "phone is empty" }
        assertEquals("400", kept("api/partner/report/abnormal").single()["code"])
    }
}
