package com.zaldero.app

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.ApiResult
import com.zaldero.app.data.OtpVerifyRequest
import com.zaldero.app.data.PhoneRequest
import com.zaldero.app.data.SessionManager
import com.zaldero.app.data.await
import com.zaldero.stubs.AppHost
import com.zaldero.stubs.StubBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Base of the app's tests: the stand-in backend on a free port, a clean session, MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
abstract class AppTest {
    // Effects run on the main thread, as on a device (the rule's default runs them unconfined, so
    // code after an await would go on on the IO thread).
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    lateinit var backend: StubBackend

    @Before
    fun standIns() {
        backend = AppHost.bringUp(0)
        ApiClient.init(ApplicationProvider.getApplicationContext())
        SessionManager.clear()
        SessionManager.preferredLanguage = "en"
    }

    @After
    fun stopBackend() = backend.stop()

    /** Signs in through the API as the app does, storing the session. */
    fun signIn(phone: String = "+919876543210") = runBlocking {
        ApiClient.api.requestOtp(PhoneRequest(phone)).await()
        val r = ApiClient.api.verifyOtp(OtpVerifyRequest(phone, backend.sentCodes.getValue(phone))).await()
        SessionManager.saveSession((r as ApiResult.Ok).value)
    }

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    /** Waits until [text] shows, then returns its node. */
    fun waitFor(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        compose.waitUntil(10_000) {
            compose.onAllNodes(androidx.compose.ui.test.hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
        }
        return compose.onNodeWithText(text, substring)
    }

    /** All texts on screen in tree order, joined by "|". */
    fun screen(): String =
        AppHost.screenText(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).joinToString("|")
}
