/*
 * Runs the Playwright test base against a local Chromium: one test clicks a page it builds,
 * another breaks the launch, and child-process counts show whether browsers closed.
 */
package dev.lordelor.playwright.junit

import com.microsoft.playwright.BrowserType
import com.microsoft.playwright.PlaywrightException
import dev.lordelor.playwright.PlaywrightBrowserDriver
import dev.lordelor.uitesting.UserStub
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.nio.file.Paths

class ExampleUiTest : LordelorPlaywrightUiTest<ExampleUiTest.Visitor>() {
    class Visitor(driver: PlaywrightBrowserDriver) : UserStub<PlaywrightBrowserDriver> {
        val page = driver.page
    }

    /**
     * Mutable so the failed-launch test can point the launch at a missing executable.
     */
    private var chromium = "/usr/bin/chromium"

    override fun configureLaunchOptions(options: BrowserType.LaunchOptions) {
        options.setExecutablePath(Paths.get(chromium)).setArgs(listOf("--no-sandbox"))
    }

    override fun createUser(driver: PlaywrightBrowserDriver) = Visitor(driver)

    @Test
    fun `the user acts on a headless page`() = with(user.page) {
        setContent("<p onclick=\"this.textContent=navigator.userAgent\">Hi</p>")
        click("p")
        // The handler swapped the text for navigator.userAgent, so this also shows the browser ran
        // headless.
        assert("HeadlessChrome" in innerText("p"))
    }

    @Test
    fun `a failed launch closes Playwright`() {
        val children = children()
        chromium = "/missing"
        assertThrows<PlaywrightException> { createDriver() }
        // Equal counts show that the throwing launch left no browser process behind.
        assertEquals(children, children())
    }

    companion object {
        fun children() = ProcessHandle.current().children().count()

        /**
         * Runs once after every test, so zero children means each per-test driver closed its
         * browser.
         */
        @JvmStatic
        @AfterAll
        fun `each driver is closed`() = assertEquals(0, children())
    }
}
