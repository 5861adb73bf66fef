/*
 * Runs a speed test against one server and shows it live: ping and jitter, then a download and,
 * once that finishes, an upload. State lives in StateFlows on the fragment; code in this package
 * writes them, and collectors started in onViewCreated draw them. mTestingStatus drives the
 * stages: Testing picks the field mSpeed feeds, Finished for the download starts the upload, and
 * Error cancels the stage's coroutine and shows a retry panel. startTest resets everything and may
 * be called again at any time.
 */
package com.webapp.myvpn.fragment.testmain

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.ads.AdRequest
import com.webapp.myvpn.Application
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.R
import com.webapp.myvpn.databinding.FragmentTestmainBinding
import com.webapp.myvpn.fragment.Data
import com.webapp.myvpn.fragment.ui.main.MainFragment
import com.webapp.myvpn.util.GetUserData

import java.util.Locale

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import pk.farimarwat.speedtest.TestDownloader
import pk.farimarwat.speedtest.TestUploader
import pk.farimarwat.speedtest.models.TestingStatus

/**
 * The speed-test run for the server chosen in MainFragment (its companion mUrl): ping and jitter, then
 * download, then upload. The listeners in this package feed the flows below; this fragment shows them.
 */
class TestmainFragment : Fragment() {

    lateinit var mContext: Context
    internal lateinit var res: Resources
    lateinit var binding: FragmentTestmainBinding

    // Ping and jitter in ms, from PingResultListener; shown by PingFlowCollector / JitterFlowCollector.
    val mPingFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    val mJitterFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * Last ping and jitter shown, kept so shareResult can report them after the flows have moved
     * on.
     */
    var mPing = 0
    var mJitter = 0

    val mTestingStatus: MutableStateFlow<TestingStatus> = MutableStateFlow(TestingStatus.Idle)
    // Current speed in Mbps of the running download or upload.
    val mSpeed: MutableStateFlow<Double> = MutableStateFlow(0.0)
    var mEntryDownload: Entry? = null
    var mEntryUpload: Entry? = null

    var mBuilderDownload: TestDownloader? = null
    var mBuilderUpload: TestUploader? = null
    // Seconds each of download and upload may take, and the number of parallel connections.
    var mTimeOut = 15
    var mConnectionType = 2

    // Directory of the chosen server, ending with "/"; the test files are under it.
    private var mServerDir = ""
    /**
     * Type of the transfer running now, empty while none runs; the mSpeed collector uses it to
     * pick which number field to update, and with it empty only the gauge moves.
     */
    private var mTestType = ""
    /**
     * Final speeds of the current run, copied from mSpeed when each stage finishes; zero until
     * then, and read by shareResult.
     */
    private var mDownloadSpeed = 0.0
    private var mUploadSpeed = 0.0
    /**
     * Coroutine of the stage now running: ping and download at first, the upload once the download
     * has finished; cancelled on restart and on error.
     */
    private var mTestJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mContext = requireContext()
        binding = FragmentTestmainBinding.inflate(inflater, container, false)
        // Texts come from resources for the language in Data.current_lang rather than the device's
        // locale; initGui and every message below read them through res.
        res = ChangeLangBase().setLocale(requireContext(), Data.current_lang)!!.resources
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initGui()
        loadBannerAdTask(this)
        loadInterstitialTask(this)

        // Collectors run on the view's lifecycle scope, so they stop with the view; a StateFlow
        // hands each new collector its current value, so a status set by startTest is shown even
        // if its collector starts later.
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch { collectPing(this@TestmainFragment) }
        scope.launch { collectJitter(this@TestmainFragment) }
        scope.launch {
            mSpeed.collect { speed ->
                binding.speedView.setProgress(speed.toFloat())
                when (mTestType) {
                    TYPE_DOWNLOAD -> binding.txtNumberDownload.text = formatSpeed(speed)
                    TYPE_UPLOAD -> binding.txtNumberUpload.text = formatSpeed(speed)
                }
            }
        }
        scope.launch {
            mTestingStatus.collect { status -> onStatus(status) }
        }
        startTest()
    }

    private fun initGui() {
        binding.tvTesterTitle.text = res.getText(R.string.speed_tester_title)
        binding.txtPing.text = res.getText(R.string.ping)
        binding.txtJitter.text = res.getText(R.string.jitter)
        binding.txtDownload.text = res.getText(R.string.download)
        binding.txtUpload.text = res.getText(R.string.upload)
        binding.btnRestart.text = res.getText(R.string.test_again)
        binding.btnRetry.text = res.getText(R.string.retry)
        binding.txtShareWithFriends.text = res.getText(R.string.share_with_friends)

        binding.llTesterBack.setOnClickListener { requireActivity().finish() }
        binding.ivTesterGoBack.setOnClickListener { requireActivity().finish() }
        binding.btnRestart.setOnClickListener { startTest() }
        binding.btnRetry.setOnClickListener { startTest() }
        binding.txtShareWithFriends.setOnClickListener { shareResult() }
    }

    /** Resets the screen and runs ping, then download; upload follows when download has finished. */
    fun startTest() {
        // Cancelling the earlier run's coroutine keeps a restart from leaving two stages feeding
        // the same flows.
        mTestJob?.cancel()
        mTestType = ""
        mDownloadSpeed = 0.0
        mUploadSpeed = 0.0
        mSpeed.value = 0.0
        // StateFlow drops a value equal to the current one; returning to Idle lets this run's
        // statuses through even when they match the last run's final status.
        mTestingStatus.value = TestingStatus.Idle
        binding.containerError.visibility = View.GONE
        binding.btnRetry.visibility = View.GONE
        binding.groupSpeedtest.visibility = View.VISIBLE
        binding.btnRestart.visibility = View.GONE
        binding.txtNumberDownload.text = formatSpeed(0.0)
        binding.txtNumberUpload.text = formatSpeed(0.0)
        binding.speedView.setProgress(0f)
        initChart()

        // MainFragment keeps the chosen server's upload address (…/upload.php).
        val url = MainFragment.mUrl
        if (url.isEmpty()) {
            mTestingStatus.value = TestingStatus.Error(res.getString(R.string.please_select_test_server_txt))
            return
        }
        // Example: an address ending in …/speedtest/upload.php gives …/speedtest/, to which
        // latency.txt and the download image are appended.
        mServerDir = url.substringBeforeLast('/') + "/"

        // An exception escaping this coroutine reaches DownloadTestErrorHandler, which turns it
        // into an Error status and so into the error panel.
        mTestJob = viewLifecycleOwner.lifecycleScope.launch(
            DownloadTestErrorHandler(CoroutineExceptionHandler, this)
        ) {
            runPingTask(mServerDir + "latency.txt", this@TestmainFragment)
            // The ping is bounded (a few short requests); give it time before the download starts.
            delay(PING_TIME_MS)
            // The download may take at most mTimeOut seconds (15) over mConnectionType parallel
            // connections (2); its listener gets this fragment to report to.
            mBuilderDownload = TestDownloader.Builder(mServerDir + "random4000x4000.jpg")
                .addListener(DownloadTestListener(this@TestmainFragment))
                .setTimeOUt(mTimeOut)
                .setThreadsCount(mConnectionType)
                .build()
            mBuilderDownload?.start()
        }
    }

    /** Chart data: index 0 ping (unused), 1 download points, 2 upload points (see the listeners). */
    private fun initChart() {
        val setPing = LineDataSet(ArrayList<Entry>(), res.getString(R.string.ping))
        val setDownload = LineDataSet(ArrayList<Entry>(), res.getString(R.string.download))
        val setUpload = LineDataSet(ArrayList<Entry>(), res.getString(R.string.upload))
        binding.linechartStrength.data = LineData(setPing, setDownload, setUpload)
        binding.linechartStrength.notifyDataSetChanged()
        binding.linechartStrength.invalidate()
    }

    private fun onStatus(status: TestingStatus) {
        when (status) {
            is TestingStatus.Testing -> {
                // Testing selects the field mSpeed feeds, and resetting the speed to 0 starts the
                // gauge of the new stage from zero.
                mTestType = status.testtype
                mSpeed.value = 0.0
            }
            is TestingStatus.Finished -> {
                // Any finished test that is not the download is taken as the upload, the last
                // stage.
                if (status.testtype == TYPE_DOWNLOAD) {
                    // The listener reported the final speed just before finishing.
                    mDownloadSpeed = mSpeed.value
                    binding.txtNumberDownload.text = formatSpeed(mDownloadSpeed)
                    // The upload coroutine replaces the download one in mTestJob, so a later error
                    // or restart cancels the upload; its failures go through
                    // UploadTestErrorHandler.
                    mTestJob = viewLifecycleOwner.lifecycleScope.launch(
                        UploadTestErrorHandler(CoroutineExceptionHandler, this)
                    ) {
                        runUploadTest(mServerDir, this@TestmainFragment)
                    }
                } else {
                    mUploadSpeed = mSpeed.value
                    binding.txtNumberUpload.text = formatSpeed(mUploadSpeed)
                    // Clearing the type keeps later speed values off the upload field, and the
                    // restart button appears only now that both stages are done.
                    mTestType = ""
                    binding.speedView.setProgress(0f)
                    binding.btnRestart.visibility = View.VISIBLE
                }
            }
            is TestingStatus.Error -> {
                mTestJob?.cancel()
                mTestType = ""
                binding.txtError.text = status.error
                binding.containerError.visibility = View.VISIBLE
                binding.btnRetry.visibility = View.VISIBLE
                binding.groupSpeedtest.visibility = View.GONE
                binding.btnRestart.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    private fun shareResult() {
        // With ping 20, jitter 3, download 7.5 and upload 1.2 the text reads like "Ping: 20 ms,
        // Jitter: 3 ms, Download: 7.50 Mbps, Upload: 1.20 Mbps".
        val text = res.getString(R.string.ping) + ": " + mPing + " ms, " +
                res.getString(R.string.jitter) + ": " + mJitter + " ms, " +
                res.getString(R.string.download) + ": " + formatSpeed(mDownloadSpeed) + " Mbps, " +
                res.getString(R.string.upload) + ": " + formatSpeed(mUploadSpeed) + " Mbps"
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, res.getString(R.string.share_with_friends)))
    }

    /** The banner is loaded and shown for free users only. */
    fun loadBannerAd() {
        if (Application.subsDetails == 0) {
            binding.containerAdd.visibility = View.VISIBLE
            binding.myads.visibility = View.VISIBLE
            binding.myads.loadAd(AdRequest.Builder().build())
        } else {
            binding.containerAdd.visibility = View.GONE
            binding.myads.visibility = View.GONE
        }
    }

    /** Preloads the app's shared interstitial for free users, as the other screens do. */
    fun loadInterstitial(context: Context) {
        // A load starts only while no interstitial is held, so opening this screen again does not
        // request a second one.
        if (Application.subsDetails == 0 && Application.mInterstitialAd == null) {
            GetUserData(context).startLoadInterstitialAd()
        }
    }

    /**
     * Two decimals in Locale.US so the separator is always a dot: 7.5 gives "7.50", 0.0 gives
     * "0.00".
     */
    private fun formatSpeed(speed: Double): String = String.format(Locale.US, "%.2f", speed)

    companion object {
        private const val TYPE_DOWNLOAD = "download"
        private const val TYPE_UPLOAD = "upload"
        private const val PING_TIME_MS = 2000L
    }
}
