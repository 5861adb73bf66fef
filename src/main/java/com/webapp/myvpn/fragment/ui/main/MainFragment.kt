/*
 * Loads a list of speed-test servers and presents it in a screen with a server-picker bottom sheet
 * and a button that opens the testing screen. `loadServers` runs the server query on the
 * application scope and publishes Loading, Success or Error into `mListSTServer`. `onViewCreated`
 * collects that flow while the view is started and switches the loading, error and go views to
 * match. The chosen server, its URL and the provider are copied into companion fields, so they
 * outlive this instance. `onCreateView` must run before `initGui`, and `initGui` before
 * collection, because later steps read the lateinit `res`, `mContext`, binding and bottom-sheet
 * fields.
 */
package com.webapp.myvpn.fragment.ui.main

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.Message
import com.webapp.myvpn.R
import com.webapp.myvpn.activity.TestingActivity
import com.webapp.myvpn.databinding.FragmentMainBinding
import com.webapp.myvpn.fragment.Data
import com.webapp.myvpn.fragment.adapters.STServerAdapter
import com.webapp.myvpn.fragment.helpers.SettingsHelper
import com.webapp.myvpn.util.applicationScope

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import pk.farimarwat.speedtest.Servers
import pk.farimarwat.speedtest.models.STProvider
import pk.farimarwat.speedtest.models.STServer
import pk.farimarwat.speedtest.models.ServersResponse
import pk.farimarwat.speedtest.network.ApiStatus

import timber.log.Timber

class MainFragment : Fragment() {

    @Inject
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    private val message = Message()
    lateinit var mContext : Context
    /**
     * Resources from a context localized to `Data.current_lang`, so every label set here follows
     * the app's chosen language rather than the device locale.
     */
    internal lateinit var res : Resources

    /**
     * Read by `loadServers` each time it builds a query; after `getServerType` runs it holds
     * "premium", which the Retry button then reuses.
     */
    var mServerType = SettingsHelper.servers_PUBLIC
    private var mConnectivityManager: ConnectivityManager? = null
    var mNetworkCallback: ConnectivityManager.NetworkCallback? = null

    lateinit var mViewServerBottomSheet : ConstraintLayout
    lateinit var mBehaviorServerBottomSheet : BottomSheetBehavior<ConstraintLayout>
    lateinit var binding: FragmentMainBinding

    var mServers: List<STServer>? = null
    var mSTServerSelected: STServer? = null
    var mSTProvider: STProvider? = null

    /**
     * Starts in Loading, so a collector that attaches before any query finishes still shows the
     * loading view; as a StateFlow it replays only the latest state to each new collector.
     */
    val mListSTServer : MutableStateFlow<ApiStatus> by lazy {
        MutableStateFlow(ApiStatus.Loading)
    }
    /**
     * Created on first use, after `initGui` has set the bottom-sheet fields it touches; a tap
     * repeats the selection logic of the Success branch and then collapses the sheet.
     */
    private val mAdapterServer : STServerAdapter by lazy {
        STServerAdapter(object : STServerAdapter.StServerClickListener{
            override fun onStServerClicked(server: STServer) {
                mSTServerSelected = server
                if(mSTServerSelected != null){
                    mServer = mSTServerSelected as STServer
                    binding.txtTestserver.visibility = View.VISIBLE
                    binding.txtTestserver.text =
                        mSTServerSelected!!.sponsor + "(" + mSTServerSelected!!.name + ")"
                    mUrl = mSTServerSelected!!.url.toString()
                }else{
                    binding.txtTestserver.visibility = View.GONE
                    binding.txtTestserver.text = ""
                }
                mBehaviorServerBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        })
    }


    /**
     * Static holders for the current URL, server and provider, shared across instances and
     * readable without a reference to this fragment; `mServer` and `mProvider` throw if read
     * before a server list has loaded.
     */
    companion object{
        var mUrl = ""
        lateinit var mServer : STServer
        lateinit var mProvider : STProvider
    }

    /**
     * Only exceptions that carry a message become an Error state; one with a null message leaves
     * the current state as it is.
     */
    val exp: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.message?.let {
            mListSTServer.value = ApiStatus.Error(it)
        }
    }
    /**
     * Forces the premium server type before the first load, so the initial query never uses the
     * public default.
     */
    fun getServerType(): Job =
        this.applicationScope.launch(Dispatchers.IO + exp) {
            mServerType = "premium"
            loadServers()
        }




    /**
     * Each call starts a new query without cancelling an earlier one, so the last callback to
     * arrive sets the state the screen shows.
     */
    fun loadServers(): Job =
        this.applicationScope.launch(Dispatchers.IO + exp) {

            val servers = Servers.Builder()
                .setServerType(mServerType)
                .build()

            servers.listServers(object : Servers.ServerStatusListener{

                override fun onLoading() {
                    mListSTServer.value = ApiStatus.Loading
                }

                override fun onSuccess(response: ServersResponse) {
                    mSTProvider = response.provider
                    // A response without a server list changes nothing, so the screen stays in
                    // whatever state it was already in, usually Loading.
                    response.servers?.let {
                        mListSTServer.value = ApiStatus.Success(it)
                    }
                }

                override fun onError(error: String) {
                    Timber.e(error)
                    // Depends on `mContext`, which is set in `onCreateView`; the raw error only
                    // goes to the log, and the user sees the generic internet-error text.
                    val str = mContext.getString(R.string.error_internet)
                    mListSTServer.value = ApiStatus.Error(str)
                }

            })

        }


    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mContext = requireContext()
        binding = FragmentMainBinding.inflate(inflater,container,false)
        val changeLangContext = ChangeLangBase().setLocale(
            requireContext(),
            Data.current_lang
        )
        // The non-null assertion throws if `setLocale` returns null.
        res = changeLangContext!!.resources
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must come before collecting, because the state handlers use the bottom-sheet behavior
        // that `initGui` assigns.
        initGui()
        getServerType()

        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return; the
            // StateFlow then re-sends its latest state, so the views are rebuilt from it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
                mListSTServer.collect{state ->
                    when(state){
                        is ApiStatus.Loading ->{
                            // Clearing the list and collapsing the sheet stops a stale list from
                            // staying pickable while a new query runs.
                            mAdapterServer.submitList(null)
                            mBehaviorServerBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                            binding.containerError.visibility = View.GONE
                            binding.containerLoading.visibility = View.VISIBLE
                            binding.groupGo.visibility = View.GONE
                        }
                        is ApiStatus.Error ->{
                            mAdapterServer.submitList(null)
                            mBehaviorServerBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                            binding.txtError.text = state.error
                            binding.containerError.visibility = View.VISIBLE
                            binding.containerLoading.visibility = View.GONE
                            binding.groupGo.visibility = View.GONE
                        }
                        is ApiStatus.Success ->{
                            binding.containerError.visibility = View.GONE
                            binding.containerLoading.visibility = View.GONE
                            binding.groupGo.visibility = View.VISIBLE
                            // The provider comes from the same `onSuccess` callback that posted
                            // this state, so it is normally set already; if null, the provider
                            // label keeps its placeholder text.
                            mSTProvider?.let {
                                mProvider = it
                                binding.txtProvidername.text = String.format(res.getString(R.string.provider),it.providername)
                            }
                            // The list must actually be a MutableList, or this cast throws inside
                            // the collector.
                            mServers = state.list as MutableList<STServer>
                            mServers?.let {
                                // With an empty list nothing is selected and the sheet is not
                                // filled, yet the go group is still shown; `mSTServerSelected`
                                // keeps any earlier choice.
                                if(it.isNotEmpty()){
                                    // The first server is chosen by default, so the Go button
                                    // works without the user opening the picker.
                                    mSTServerSelected = it.first()
                                    if(mSTServerSelected != null){
                                        mServer = mSTServerSelected as STServer
                                        binding.txtTestserver.visibility = View.VISIBLE
                                        binding.txtTestserver.text =
                                            mSTServerSelected!!.sponsor + "(" + mSTServerSelected!!.name + ")"
                                        mUrl = mSTServerSelected!!.url.toString()
                                    }else{
                                        binding.txtTestserver.visibility = View.GONE
                                        binding.txtTestserver.text = ""
                                    }
                                    // The RecyclerView is set up again on every Success; the same
                                    // lazily created adapter is reused and just gets the new list.
                                    val recv = mViewServerBottomSheet.findViewById<RecyclerView>(
                                        R.id.recyclerveiw_servers)
                                    recv.layoutManager = LinearLayoutManager(mContext)
                                    recv.adapter = mAdapterServer
                                    mAdapterServer.submitList(it)
                                }
                            }
                        }
                        else ->{

                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Sets every label from the localized `res` and wires the Retry, close, Go and change-server
     * buttons.
     */
    fun initGui(){
        binding.goText.text = res.getText(R.string.go)
        binding.btnRetry.text = res.getText(R.string.retry)
        binding.txtChangetestserver.text = res.getText(R.string.change_test_server)

        binding.btnRetry.setOnClickListener {
            // Retries with the current `mServerType` and, unlike `getServerType`, does not reset
            // it.
            loadServers()
        }

        mViewServerBottomSheet = binding.root.findViewById(R.id.container)
        mViewServerBottomSheet.findViewById<TextView>(
            R.id.select_test_server_bottom_sheet_title).text = res.getText(R.string.select_server_title)

        mBehaviorServerBottomSheet = BottomSheetBehavior.from(mViewServerBottomSheet)
        binding.closeTester.setOnClickListener {
            // Closes the whole host activity, not just this fragment.
            requireActivity().finish()
        }

        binding.txtAppname.text = res.getText(R.string.speed_tester_title)
        binding.txtProvidername.text = res.getText(R.string.provider_name_txt)
        binding.txtStatus.text = res.getText(R.string.loading)
        binding.btnGo.setOnClickListener {
            // Only opens the testing screen once a server has been chosen, either the default
            // first entry or one tapped in the sheet; otherwise it shows a snackbar.
            if(mSTServerSelected != null) {
                try {
                    val intent = Intent(requireActivity(), TestingActivity::class.java)
                        .setClassName("com.webapp.myvpn", "com.webapp.myvpn.activity.TestingActivity")
                    startActivity(intent)
                }catch (e: IllegalStateException){
                    e.printStackTrace()
                }

            }else{
                message.messageSnackBar(
                    requireContext(),res.getString(R.string.please_select_test_server_txt),binding.root)
            }

        }
        binding.txtChangetestserver.setOnClickListener {
            mBehaviorServerBottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }


}
