package com.webapp.myvpn.util

import com.webapp.myvpn.Application
import kotlinx.coroutines.CoroutineScope

/**
 * The application's scope: it outlives every screen and service that launches work on it.
 */
val Any.applicationScope: CoroutineScope
    get() = Application.getCoroutineScope()
