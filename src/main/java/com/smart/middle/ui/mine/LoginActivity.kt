/*
 * Runs the login screen. One button asks for an SMS code for the typed phone, and the other sends
 * phone and code to get a token. Both go through UserViewModel.launch, and an ApiError from either
 * goes to ReportFailure along with that click's own errorHash. A successful login stores the token
 * under "token" in MCP_DATA and closes the screen.
 */
package com.smart.middle.ui.mine

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.Observer
import app.form.actions.FetchToken
import app.form.actions.ReportFailure
import app.form.actions.SendPhoneCode
import com.smart.middle.R
import com.smart.middle.model.UserViewModel
import util.KeyValueStore

/** The launcher: logs in with a code sent by SMS and keeps the token in MCP_DATA. */
class LoginActivity : Activity() {
    private val viewModel = UserViewModel()
    private val showToast = Observer<String> { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // observeForever is not bound to the activity's lifecycle, so onDestroy must remove this
        // observer or it keeps showing toasts for, and referencing, a destroyed activity.
        viewModel.uiState.toast.observeForever(showToast)
        val phone = requireViewById<EditText>(R.id.phone)
        val code = requireViewById<EditText>(R.id.code)
        requireViewById<Button>(R.id.send_code).setOnClickListener {
            val mobile = phone.text.toString()
            val errorHash = HashMap<String, String>()
            viewModel.launch({ SendPhoneCode(mobile, viewModel, {}, errorHash) }) {
                ReportFailure(it, errorHash, viewModel, mobile)
            }
        }
        requireViewById<Button>(R.id.login).setOnClickListener {
            val mobile = phone.text.toString()
            val params = hashMapOf("phone" to mobile, "code" to code.text.toString())
            val errorHash = HashMap<String, String>()
            viewModel.launch({
                FetchToken(viewModel, params, { token ->
                    KeyValueStore("MCP_DATA").put("token", token)
                    // The token callback runs inside a block launched on Dispatchers.IO, so finish
                    // is posted to the UI thread.
                    runOnUiThread { finish() }
                }, errorHash, mobile)
            }) { ReportFailure(it, errorHash, viewModel, mobile) }
        }
    }

    override fun onDestroy() {
        viewModel.uiState.toast.removeObserver(showToast)
        super.onDestroy()
    }
}
