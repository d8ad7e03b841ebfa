package dev.lordelor.uitesting

/** The user under test, acting through a driver [D]. */
interface UserStub<D>
