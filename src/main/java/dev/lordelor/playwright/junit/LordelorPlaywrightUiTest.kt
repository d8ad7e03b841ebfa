package dev.lordelor.playwright.junit

import com.microsoft.playwright.Browser
import com.microsoft.playwright.BrowserType
import com.microsoft.playwright.Page
import com.microsoft.playwright.Playwright
import dev.lordelor.playwright.PlaywrightBrowserDriver
import dev.lordelor.uitesting.UserStub
import dev.lordelor.uitesting.junit.LordelorUiTest

/**
 * Base class for UI tests backed by Playwright. Subclasses provide their `UserStub<PlaywrightBrowserDriver>` implementation.
 *
 * A new Playwright instance and a fresh page are created each time a driver is created.
 */
abstract class LordelorPlaywrightUiTest<U : UserStub<PlaywrightBrowserDriver>> : LordelorUiTest<PlaywrightBrowserDriver, U>() {

    /**
     * Override to customise the browser launch (e.g. headless flag).
     *
     * @param options The launch options that will be used to start the Chromium browser.
     */
    protected open fun configureLaunchOptions(options: BrowserType.LaunchOptions) = Unit

    final override fun createDriver(): PlaywrightBrowserDriver {
        var created = false
        val playwright = Playwright.create()
        try {
            val launchOptions = BrowserType.LaunchOptions().apply {
                // Headless is set before the hook runs, so an override of configureLaunchOptions
                // can still turn it off.
                headless = true
                configureLaunchOptions(this)
            }
            val browser: Browser = playwright.chromium().launch(launchOptions)
            val page: Page = browser.newPage()
            // On success Playwright is handed to the driver and left open here.
            val driver = PlaywrightBrowserDriver(page, playwright)
            // Set only after the driver exists, so an exception from launch, newPage or the
            // constructor leaves it false and the finally block closes Playwright.
            created = true
            return driver
        } finally {
            // Release Playwright if the driver could not be built; close failures are ignored
            if (!created) {
                runCatching { playwright.close() }
            }
        }
    }
}
