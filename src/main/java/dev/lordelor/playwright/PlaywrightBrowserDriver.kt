/*
 * Pairs a Playwright page with the Playwright instance that owns it, so the test base can release
 * both through AutoCloseable.
 */
package dev.lordelor.playwright

import com.microsoft.playwright.Page
import com.microsoft.playwright.Playwright

/** Hands the [page] to the user stub; closing it closes Playwright and its browser. */
class PlaywrightBrowserDriver(val page: Page, private val playwright: Playwright) : AutoCloseable {
    override fun close() = playwright.close()
}
