/*
 * Receives download-test callbacks and mirrors them onto the fragment: start and finish set
 * mTestingStatus, each progress report updates mSpeed and appends a point to the second data set
 * of the strength line chart, and errors become an Error status, with onFinished also logging the
 * elapsed time.
 */
package com.webapp.myvpn.fragment.testmain

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import pk.farimarwat.speedtest.TestDownloader
import pk.farimarwat.speedtest.models.TestingStatus
import timber.log.Timber

class DownloadTestListener(testmainfragment: TestmainFragment) : TestDownloader.TestDownloadListener{
    val mFragment = testmainfragment
    override fun onStart() {
        mFragment.mTestingStatus.value = TestingStatus.Testing(true,"download")
    }

    override fun onProgress(progress: Double, elapsedTimeMillis: Double) {
        //Server Download Speed
        mFragment.mSpeed.value = progress
        //Testing Timestamp Entry 2, for download
        mFragment.mEntryDownload = null
        // The x value is elapsedTimeMillis times 1000, so 2.5 becomes 2500f, and y is the raw
        // progress value.
        mFragment.mEntryDownload = Entry((elapsedTimeMillis*1000).toFloat(),progress.toFloat())

        // Index 1 requires the chart data to already hold at least two sets, and the cast fails if
        // that set is not a LineDataSet.
        val xvalssetstrength = (mFragment.binding.linechartStrength.data as LineData).getDataSetByIndex(1) as LineDataSet

        //Add Entry
        xvalssetstrength.addEntry(mFragment.mEntryDownload);
        (mFragment.binding.linechartStrength.data as LineData).notifyDataChanged()
        // Data bounds are recalculated first, then the chart refreshes its axes and invalidate()
        // requests a redraw, without which the new point is not drawn.
        mFragment.binding.linechartStrength.notifyDataSetChanged()
        mFragment.binding.linechartStrength.invalidate()
    }

    override fun onFinished(
        finalprogress: Double,
        datausedinkb: Int,
        elapsedTimeMillis: Double
    ) {
        mFragment.mTestingStatus.value = TestingStatus.Finished("download")
        Timber.e("ElapsedTime: ${elapsedTimeMillis}")
    }

    override fun onError(msg: String) {
        mFragment.mTestingStatus.value = TestingStatus.Error(msg)
    }

}
