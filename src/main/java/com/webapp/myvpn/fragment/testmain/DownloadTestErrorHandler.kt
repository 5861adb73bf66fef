/*
 * Coroutine exception handler for the download test: it registers under the key it is given and
 * turns any exception carrying a message into an Error status on the fragment, while a null
 * message leaves the status unchanged.
 */
package com.webapp.myvpn.fragment.testmain

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import pk.farimarwat.speedtest.models.TestingStatus

class DownloadTestErrorHandler(keyHandler: CoroutineExceptionHandler.Key,testmainfragment: TestmainFragment) : AbstractCoroutineContextElement(keyHandler),CoroutineExceptionHandler{
    val testmainfragment = testmainfragment;
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.message?.let { testmainfragment.mTestingStatus.value = TestingStatus.Error(it) }
    }
}
