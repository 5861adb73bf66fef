package com.webapp.myvpn

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

class SpeedTestUtil {


    suspend fun measureSpeed(): Double {
        // Taken before switching to the IO dispatcher, so the duration also covers building the
        // client.
        val startTime = System.currentTimeMillis()
        return withContext(Dispatchers.IO) {
            try {
                val client = OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .build()
                val request = Request.Builder()
                    .url("https://dns.google/resolve?name=www.gstatic.com")
                    .build()
                // The body is closed unread, so the timing covers only connecting and receiving
                // headers.
                client.newCall(request).execute().body!!.close()

                val endTime = System.currentTimeMillis()
                val duration = (endTime - startTime) / 1000.0 // Duration in seconds

                // Fixed nominal size used for the estimate; the real response size is not measured
                val size = 100.0
                // E.g. 0.5 s gives 100 / 0.5 * 8 = 1600; a zero duration gives Infinity.
                val speedInBits = size / duration * 8  // Convert to bits
                speedInBits
            } catch (e: IOException) {
                e.printStackTrace()
                -1.0  // Indicate error in the speed test
            }
        }
    }
}
