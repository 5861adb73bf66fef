package com.webapp.myvpn.util

import com.webapp.myvpn.Application
import kotlinx.coroutines.CoroutineScope

/**
 * The application's scope: it outlives every screen and service that launches work on it.
 */
val Any.applicationScope: CoroutineScope
    get() = Application.getCoroutineScope()

/**
 * The same scope for callers that ask for it as a function, with or without a receiver
 * argument (the argument only names who asks).
 */
@Suppress("UNUSED_PARAMETER")
@JvmName("applicationScopeOf")
fun getApplicationScope(caller: Any? = null): CoroutineScope = Application.getCoroutineScope()
