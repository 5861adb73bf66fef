package com.webapp.myvpn.fragment.testmain

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import pk.farimarwat.speedtest.models.TestingStatus

class UploadTestErrorHandler(keyHandler: CoroutineExceptionHandler.Key,testmainfragment: TestmainFragment) : AbstractCoroutineContextElement(keyHandler),CoroutineExceptionHandler{
    val testmainfragment = testmainfragment;
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // As in DownloadTestErrorHandler, a message-less exception leaves mTestingStatus untouched, so
        // no Error state is shown.
        exception.message?.let { testmainfragment.mTestingStatus.value = TestingStatus.Error(it) }
    }
}
