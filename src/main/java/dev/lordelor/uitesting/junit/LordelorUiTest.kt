/*
 * Gives each JUnit 5 test a fresh driver and a user stub built on it, then closes that driver;
 * subclasses supply both factories.
 */
package dev.lordelor.uitesting.junit

import dev.lordelor.uitesting.UserStub
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach

/** JUnit 5 base: each test gets a new driver and its [user]; the driver is closed after it. */
abstract class LordelorUiTest<D : AutoCloseable, U : UserStub<D>> {
    private lateinit var driver: D
    protected lateinit var user: U

    protected abstract fun createDriver(): D

    protected abstract fun createUser(driver: D): U

    @BeforeEach
    fun startUser() {
        driver = createDriver()
        // The user is built only after the driver is stored, so the driver it holds is the same
        // one closed after the test.
        user = createUser(driver)
    }

    @AfterEach
    fun closeDriver() = driver.close()
}
