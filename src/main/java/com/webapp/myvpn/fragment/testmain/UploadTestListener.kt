/*
 * Mirrors upload-test callbacks onto the fragment like the download listener: start, finish and
 * error set mTestingStatus, and each progress report updates mSpeed and appends a point to the
 * third data set of the strength chart.
 */
package com.webapp.myvpn.fragment.testmain

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import pk.farimarwat.speedtest.TestUploader
import pk.farimarwat.speedtest.models.TestingStatus

class UploadTestListener(testmainFragment: TestmainFragment) : TestUploader.TestUploadListener{
    val mFragment = testmainFragment
    override fun onStart() {
        mFragment.mTestingStatus.value = TestingStatus.Testing(true,"upload")
    }

    override fun onProgress(progress: Double, elapsedTimeMillis: Double) {
        //Server Upload Speed
        mFragment.mSpeed.value = progress
        //Testing Timestamp Entry 3, for upload
        mFragment.mEntryUpload = null
        // The x value is elapsedTimeMillis times 1000, so 0.75 gives 750f, and y is the raw
        // progress.
        mFragment.mEntryUpload = Entry((elapsedTimeMillis*1000).toFloat(),progress.toFloat())

        // Index 2 requires the chart data to already hold at least three sets, and the cast fails
        // if that set is not a LineDataSet.
        val xvalssetstrength = (mFragment.binding.linechartStrength.data as LineData).getDataSetByIndex(2) as LineDataSet


        //Add Entry
        xvalssetstrength.addEntry(mFragment.mEntryUpload);
        (mFragment.binding.linechartStrength.data as LineData).notifyDataChanged()
        mFragment.binding.linechartStrength.notifyDataSetChanged()
        mFragment.binding.linechartStrength.invalidate()
    }

    override fun onFinished(
        finalprogress: Double,
        datausedinkb: Int,
        elapsedTimeMillis: Double
    ) {
        mFragment.mTestingStatus.value = TestingStatus.Finished("upload")
    }

    override fun onError(msg: String) {
        mFragment.mTestingStatus.value = TestingStatus.Error(msg)
    }

}
