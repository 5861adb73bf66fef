/*
 * Drives the speed-test screens in Robolectric against a local SpeedTestServer, which the
 * companion object starts once for the whole class and stops after it, publishing its base URL as
 * the system property speedtest.server. Each test starts on ConnectActivity and taps the
 * speed-test text. It then uses follow to turn the intent the tapped activity started into the
 * next built activity. The first test checks the picker: the shown server name and the static
 * MainFragment.mUrl, first for the default server and then for the second listed one, and finally
 * that TestingActivity starts. The second runs a full test and, once the restart button shows,
 * reads the speeds and the chart.
 */
package com.webapp.myvpn

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.webapp.myvpn.activity.ConnectActivity
import com.webapp.myvpn.activity.MainTestingActivity
import com.webapp.myvpn.activity.TestingActivity
import com.webapp.myvpn.fragment.ui.main.MainFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pk.farimarwat.speedtest.SpeedTestServer

@RunWith(RobolectricTestRunner::class)
class SpeedTestJobsTest {
    companion object {
        private lateinit var server: SpeedTestServer

        // A speed-test server of this test's own on a free port, so parallel builds do not collide.
        @BeforeClass @JvmStatic
        fun startServer() {
            server = SpeedTestServer(0).apply { start() }
            // Set in @BeforeClass, so it is in place before any test builds an activity.
            System.setProperty("speedtest.server", server.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun <T : FragmentActivity> FragmentActivity.follow(type: Class<T>): T {
        // nextStartedActivity takes the intent off the activity's queue, so the next call sees the
        // next start. If nothing was started, the null intent fails at .component with a
        // NullPointerException rather than an assertion message.
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun speedTestButtonListsTheServersAndStoresTheChosenOne() {
        val main = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_test_speed_bottom_text).performClick()
        val picker = main.follow(MainTestingActivity::class.java)

        val chosen = picker.findViewById<TextView>(R.id.txt_testserver)
        waitUntil { chosen.text.isNotEmpty() }
        assertEquals("Local test server 1(127.0.0.1:${server.port})", chosen.text.toString())
        assertEquals("${server.baseUrl}/speedtest/upload.php", MainFragment.mUrl)

        picker.findViewById<View>(R.id.txt_changetestserver).performClick()
        val list = picker.findViewById<RecyclerView>(R.id.recyclerveiw_servers)
        // Measuring and laying out the list makes it bind its rows. Without this,
        // findViewHolderForAdapterPosition gives null and the !! below throws.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.container).performClick()
        assertEquals("Local test server 2(127.0.0.1:${server.port})", chosen.text.toString())
        assertEquals("${server.baseUrl}/speedtest2/upload.php", MainFragment.mUrl)

        picker.findViewById<View>(R.id.btn_go).performClick()
        assertEquals(TestingActivity::class.java.name, shadowOf(picker).nextStartedActivity.component!!.className)
    }

    @Test
    fun speedTestRunMeasuresPingDownloadAndUploadIntoTheChart() {
        val main = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_test_speed_bottom_text).performClick()
        val picker = main.follow(MainTestingActivity::class.java)
        waitUntil { picker.findViewById<TextView>(R.id.txt_testserver).text.isNotEmpty() }
        picker.findViewById<View>(R.id.btn_go).performClick()
        val run = picker.follow(TestingActivity::class.java)

        val restart = run.findViewById<View>(R.id.btn_restart)
        // The wait is up to 60 s because the run does real transfers. The error container also
        // ends the wait, so a failed run fails at the next assertion instead of timing out.
        waitUntil(60) { restart.visibility == View.VISIBLE || run.findViewById<View>(R.id.container_error).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, restart.visibility)
        val download = run.findViewById<TextView>(R.id.txt_number_download).text.toString().toDouble()
        val upload = run.findViewById<TextView>(R.id.txt_number_upload).text.toString().toDouble()
        assertTrue("download $download, upload $upload", download > 0 && upload > 0)
        val chart = run.findViewById<LineChart>(R.id.linechart_strength).data
        assertTrue(chart.getDataSetByIndex(1).entryCount > 0 && chart.getDataSetByIndex(2).entryCount > 0)
        // The last point of data set 1 must equal the shown download within 0.01; for example,
        // text 12.34 must give 12.34f.
        assertEquals(download.toFloat(), chart.getDataSetByIndex(1).let { it.getEntryForIndex(it.entryCount - 1).y }, 0.01f)
    }
}
