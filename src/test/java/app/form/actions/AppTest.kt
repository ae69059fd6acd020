package app.form.actions

import android.os.Looper
import com.smart.middle.R
import com.smart.middle.base.BaseApp
import com.smart.middle.model.UserViewModel
import errors.ApiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ApiStub
import util.KeyValueStore

/** The app as Robolectric creates it, against the API stand-in on the base URL setting. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * A getter, because Robolectric creates a new BaseApp for each test.
     */
    val app: BaseApp get() = BaseApp.instance()
    val server = MockWebServer()
    lateinit var stub: ApiStub
    lateinit var vm: UserViewModel

    @Before
    fun startStub() {
        stub = ApiStub(app.appKey, app.appSecret)
        // Listens on the host and port of base_url, so the app's own Retrofit reaches it
        // unchanged.
        stub.start(server, app.getString(R.string.base_url))
        // Made here, after the application exists, because UserViewModel reads BaseApp.instance().
        vm = UserViewModel()
    }

    @After
    fun stopStub() = server.shutdown()

    /** Runs [block] as the app does, through UserViewModel.launch; returns the error it handed on. */
    fun run(block: suspend CoroutineScope.() -> Unit): ApiError? {
        var failure: ApiError? = null
        // join waits until block and its error handler have finished; coroutines they launch, such
        // as reports, may still be running.
        runBlocking { vm.launch(block) { failure = it }.join() }
        return failure
    }

    fun toast(): String? {
        // Runs posted main-thread work, so postValue'd toasts become visible.
        shadowOf(Looper.getMainLooper()).idle()
        return vm.uiState.toast.value
    }

    fun store() = KeyValueStore("MCP_DATA")

    fun token() = KeyValueStore.getString(store(), "token")

    fun eventually(check: () -> Boolean) {
        // 100 tries 50 ms apart, about 5 s.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        fail("not reached in 5 s")
    }

    /** What reached the stand-in at [path], once it has arrived. */
    fun kept(path: String): List<Map<String, Any?>> {
        // Waits, since reports are sent from their own coroutine after run returns.
        eventually { stub.kept(path).isNotEmpty() }
        return stub.kept(path)
    }
}
