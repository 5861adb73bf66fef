/*
 * Waits two seconds, then builds an uploader against upload.php under url, using the fragment's
 * timeout and mConnectionType as the thread count, keeps it in mBuilderUpload and starts it.
 */
package com.webapp.myvpn.fragment.testmain

import pk.farimarwat.speedtest.TestUploader

suspend fun runUploadTest(url: String, testmainfragment: TestmainFragment){
    kotlinx.coroutines.delay(2000)
        val data = ArrayList<Any>()
        // This is plain concatenation, so url must already end with a path separator.
        val urlUpload = url + "upload.php"
        testmainfragment.mBuilderUpload =
            TestUploader.Builder(urlUpload)
                .addListener(UploadTestListener(testmainfragment))
                .setTimeOUt(testmainfragment.mTimeOut)
                .setThreadsCount(testmainfragment.mConnectionType)
                .build()
        testmainfragment.mBuilderUpload?.start()
    }
