/*
 * Lists the saved recordings from the app's external media directory and lets the user play,
 * share, trim and delete them, either one at a time from a per-row popup or in bulk through the
 * adapter's selection mode. onCreate runs initSetup first because it assigns the context and
 * preferences that the adapter and banner setup read; the click listeners only touch the adapter
 * inside lambdas, so wiring them before the adapter exists is harmless. One ArrayList, recordings,
 * is handed to the adapter once and afterwards changed only in place on the main thread:
 * loadRecordings refills it from a background scan, and each deletion removes from it and notifies
 * the adapter at the same index. Trimming runs in another activity, and a successful result from
 * it triggers a fresh scan.
 */
package sollero.reducebackgroundnoise.microphonebooster.ui.activity

import adapter.MAMyRecordingListAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import databinding.ActivityMaCreationBinding
import databinding.PopupRecordingBinding
import dialogs.DeleteDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sollero.reducebackgroundnoise.microphonebooster.R
import sollero.reducebackgroundnoise.microphonebooster.service.MAAmplifierService
import sollero.reducebackgroundnoise.microphonebooster.utils.AppConstants
import sollero.reducebackgroundnoise.microphonebooster.utils.AppPreferences
import sollero.reducebackgroundnoise.microphonebooster.utils.ExternalMediaDirs
import sollero.reducebackgroundnoise.microphonebooster.utils.MAGntViewUtils
import sollero.reducebackgroundnoise.microphonebooster.utils.ServiceUtils
import sollero.reducebackgroundnoise.microphonebooster.utils.UiUtils
import model.MACreationModel
import java.io.File
import java.text.SimpleDateFormat

class MACreationActivity : AppCompatActivity() {

    /**
     * Assigned in initSetup; reading it or the preferences below before onCreate has called
     * initSetup throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var MaSharePreferenceUtils: AppPreferences

    lateinit var binding: ActivityMaCreationBinding

    /**
     * Assigned only when setupAdBanner takes the ad branch, so the lifecycle methods at the end of
     * the class reach it through try blocks.
     */
    private lateinit var adView: AdView
    lateinit var MAMyRecordingListAdapter: MAMyRecordingListAdapter

    /**
     * Set on the first global layout pass so the banner is requested once, even though the layout
     * listener keeps firing and is never removed.
     */
    private var adLoaded = false

    /**
     * Before the container has been laid out its width is 0, so the full screen width is used
     * instead; pixels are divided by density to get dp, e.g. 1080 px at density 2.75 gives 392 dp
     * for the adaptive banner.
     */
    private fun getAdSize(): AdSize {
        val display = windowManager.getDefaultDisplay()
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = binding.adContainer.getWidth().toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }


    /**
     * Re-applies the keep-screen-on flag when the screen-off action arrives, so a preference
     * change elsewhere takes effect while this screen is open.
     */
    private val updateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == AppConstants.INSTANCE.screenOffAction
            ) updateKeepScreenOn()
        }
    }

    /**
     * The same instance is submitted to the adapter, so it is only cleared and refilled, never
     * replaced; replacing it would detach the list from what the adapter shows.
     */
    val recordings: ArrayList<MACreationModel> = arrayListOf()
    /**
     * Formats each file's lastModified time as day-month-year for display.
     */
    val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaCreationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initSetup()
        setupClickListeners()
        setupRecyclerView()
        setupAdBanner()
        UiUtils.logScreenView(this, null)
    }


    /**
     * Registers the receiver before calling updateKeepScreenOn, so the flag is correct from the
     * start and follows later broadcasts; onDestroy unregisters it.
     */
    private fun initSetup() {
        context = this@MACreationActivity
        MaSharePreferenceUtils = AppPreferences(context)

        val filter = IntentFilter()
        filter.addAction(AppConstants.INSTANCE.screenOffAction)
        registerReceiver(updateReceiver, filter)

        updateKeepScreenOn()
    }


    private fun setupRecyclerView() {
        // Created before attach and submitList, and the shared list is passed while still empty;
        // loadRecordings fills it afterwards and calls refresh.
        MAMyRecordingListAdapter = MAMyRecordingListAdapter()
        MAMyRecordingListAdapter.setListener(object : MAMyRecordingListAdapter.Listener {
            override fun onOptionsClick(view: View, recording: MACreationModel, index: Int) {
                val inflater =
                    getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupViewBinding = PopupRecordingBinding.inflate(inflater)
                val popupView: View = popupViewBinding.root

                val width = ViewGroup.LayoutParams.MATCH_PARENT
                val height = ViewGroup.LayoutParams.WRAP_CONTENT
                val popupWindow = PopupWindow(popupView, width, height, true)

                // isTrimmed comes from a "Trim_" file-name prefix in loadRecordings, so an already
                // trimmed file is not offered for trimming again.
                if (recording.isTrimmed) {
                    popupViewBinding.trimButton.setVisibility(View.GONE)
                } else {
                    popupViewBinding.trimButton.setVisibility(View.VISIBLE)
                }

                Log.e("CHECK_LOG", "${getFirstVisiblePosition()} :: $index")
                // The first visible row opens the popup above itself
                if (getFirstVisiblePosition() == index)
                    popupWindow.showAsDropDown(view, 100, -200)
                else
                    popupWindow.showAsDropDown(view, 100, 0)

                popupViewBinding.shareButton.setOnClickListener {
                    popupWindow.dismiss()
                    shareRecording(recording.file)
                }

                popupViewBinding.deleteButton.setOnClickListener {
                    popupWindow.dismiss()
                    // After confirmation, the file is removed from disk and the row's current
                    // position in recordings is looked up again rather than reusing the adapter
                    // index, so the removal and the adapter notification use the same index.
                    val dialog = DeleteDialog(context)
                    dialog.setListener(object : DeleteDialog.ConfirmListener {
                        override fun onConfirm() {
                            if (recording.file.exists()) recording.file.delete()
                            val index = recordings.indexOf(recording)
                            recordings.removeAt(index)
                            MAMyRecordingListAdapter.notifyRemoved(index)
                            MAMyRecordingListAdapter.exitSelectionMode()
                            updateEmptyView()
                        }
                    })
                    dialog.show()
                }

                popupViewBinding.trimButton.setOnClickListener {
                    popupWindow.dismiss()
                    // Request code 211 is the one onActivityResult checks before rescanning the
                    // directory.
                    startActivityForResult(
                        Intent(context, MATrimAudioActivity::class.java)
                            .putExtra("recordPath", recording.file.absolutePath)
                            .putExtra("fromCreation", true),
                        211
                    )
                }
            }

            override fun onItemClick(recordingModel: MACreationModel) {
                // Playback is refused while the amplifier service is running; the check is
                // repeated on every tap.
                if (ServiceUtils.isServiceRunning(context, MAAmplifierService::class.java)) {
                    Toast.makeText(context, "First stop hearing", Toast.LENGTH_SHORT).show()
                    return
                }

                val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(
                        context,
                        "sollero.reducebackgroundnoise.microphonebooster.provider",
                        recordingModel.file
                    )
                } else {
                    Uri.fromFile(recordingModel.file)
                }
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.setDataAndType(uri, "audio/*")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(intent, "Open with"))
            }

            // The delete and select-all buttons follow only the isSelected value of the latest
            // change; select-all shows as selected when the selected count equals the number of
            // recordings.
            override fun onSelectionChanged(recording: MACreationModel, isSelected: Boolean) {
                if (isSelected) {
                    binding.deleteButton.setVisibility(View.VISIBLE)
                    binding.selectAllButton.setVisibility(View.VISIBLE)
                } else {
                    binding.deleteButton.setVisibility(View.GONE)
                    binding.selectAllButton.setVisibility(View.GONE)
                }

                binding.selectAllButton.setSelected(recordings.size == MAMyRecordingListAdapter.selectedItems().size)
            }
        })

        // attach receives the activity context assigned in initSetup, which is why that setup must
        // run first.
        MAMyRecordingListAdapter.attach(context)
        MAMyRecordingListAdapter.submitList(recordings)
        binding.recyclerView.adapter = MAMyRecordingListAdapter

        // Starts the background scan; until it finishes, the adapter shows the empty list and the
        // loading view is visible.
        loadRecordings()
    }


    private fun setupAdBanner() {
        // A value of 0 takes the ad branch: the wrapper is hidden, and an AdView is added to the
        // container and loaded once layout gives the container a width; any other value only shows
        // the wrapper.
        if (MaSharePreferenceUtils.getPremiumActive() == 0) {
            binding.adWrapper.setVisibility(View.GONE)
            adView = AdView(this)
            binding.adContainer.addView(adView)
            // getAdSize needs the laid-out width of the container, which is why the load waits for
            // a layout pass instead of running now.
            binding.adContainer.getViewTreeObserver().addOnGlobalLayoutListener {
                if (!adLoaded) {
                    adLoaded = true
                    loadBannerAd(getAdSize())
                }
            }
            MAGntViewUtils.loadInterstitial()
        } else {
            binding.adWrapper.setVisibility(View.VISIBLE)
        }
    }

    private fun loadBannerAd(adSize: AdSize) {
        // The unit id and size must be set before loadAd; the listener hides the placeholder once
        // a banner has loaded.
        adView.setAdUnitId(getString(R.string.ad_banner))
        adView.setAdSize(adSize)

        val adRequest: AdRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.setAdListener(object : AdListener() {
            override fun onAdClosed() {}

            override fun onAdLoaded() {
                binding.adPlaceholder.setVisibility(View.GONE)
            }

            override fun onAdOpened() {}
        })
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        binding.selectAllButton.setOnClickListener {
            // Toggles the selection: when every recording is already selected it clears the
            // selection, otherwise it selects all of them.
            if (MAMyRecordingListAdapter.selectedItems().size == recordings.size) {
                MAMyRecordingListAdapter.deselectAll()
            } else {
                MAMyRecordingListAdapter.selectAll()
            }
        }

        binding.deleteButton.setOnClickListener {
            if (MAMyRecordingListAdapter.selectedItems().isEmpty()) {
                Toast.makeText(context, "Select at least one audio file", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val dialog = DeleteDialog(context)
            // The dialog keeps its default message for a single file and switches to delete_msg_1
            // when more than one is selected.
            if (MAMyRecordingListAdapter.selectedItems().size > 1) {
                dialog.binding.tvMessage.setText(resources.getString(R.string.delete_msg_1))
            }
            dialog.setListener(object : DeleteDialog.ConfirmListener {
                override fun onConfirm() {
                    // The index is recomputed after each removal, so later items are found at
                    // their shifted positions and each notifyRemoved matches the list as it is at
                    // that moment.
                    for (recording in MAMyRecordingListAdapter.selectedItems()) {
                        if (recording.file.exists()) recording.file.delete()
                        val index = recordings.indexOf(recording)
                        recordings.removeAt(index)
                        MAMyRecordingListAdapter.notifyRemoved(index)
                    }
                    MAMyRecordingListAdapter.exitSelectionMode()
                    updateEmptyView()
                }
            })
            dialog.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the trim screen triggers a rescan, which picks up the new
        // "Trim_" file.
        if (requestCode == 211 && resultCode == RESULT_OK) {
            loadRecordings()
        }
    }

    private fun loadRecordings() {
        // Runs on an IO coroutine not tied to the activity; the loading view is toggled on Main
        // before and after the directory scan.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) { binding.loadingView.setVisibility(View.VISIBLE) }
            // The list is built apart and handed to the shared one on Main, where the adapter reads it.
            val found = ArrayList<MACreationModel>()
            // When the directory is null or listFiles returns null, the list stays empty and
            // updateEmptyView shows the empty view.
            val dir = ExternalMediaDirs(context).getExternalMediaDir(resources.getString(R.string.directory_name))
            if (dir != null) {
                val files = dir.listFiles()
                if (files != null) {
                    if (files.isNotEmpty()) {
                        for (file in files) {
                            found.add(
                                MACreationModel(file,
                                    file.name,
                                    readDurationFromPath(file.absolutePath),
                                    simpleDateFormat.format(file.lastModified()),
                                    file.name.startsWith("Trim_"))
                            )
                        }
                    }
                }
            }

            // Newest recordings first
            found.sortWith(Comparator { recording: MACreationModel, anotherRecording: MACreationModel ->
                anotherRecording.file.lastModified().compareTo(recording.file.lastModified())
            })
            // Clears and refills the shared list, then updates the empty view and refreshes the
            // adapter in one main-thread block, so the adapter never sees a half-filled list.
            withContext(Dispatchers.Main) {
                recordings.clear()
                recordings.addAll(found)
                updateEmptyView()
                MAMyRecordingListAdapter.refresh()
                binding.loadingView.setVisibility(View.GONE)
            }
        }
    }

    /**
     * When setDataSource fails or the duration metadata is null, "null".toLong() throws and the
     * catch leaves the duration at 0, which formats as "00:00"; release runs in every case.
     */
    private fun readDurationFromPath(recordPath: String): String {
        var durationTime: Long = 0
        val metaRetriever = MediaMetadataRetriever()
        try {
            metaRetriever.setDataSource(recordPath)
            durationTime = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                .toString().toLong()
        } catch (exception: Exception) {
        } finally {
            metaRetriever.release()
        }
        return formatDuration(durationTime)
    }

    /**
     * Minutes and seconds are always two digits and hours appear only when non-zero; e.g.
     * 3,725,000 ms gives 1 h, 2 min, 5 s, which becomes "1:02:05", while 65,000 ms becomes
     * "01:05".
     */
    fun formatDuration(durationInMillis: Long): String {
        val hours = (durationInMillis / (1000 * 60 * 60)).toInt()
        val minutes = ((durationInMillis % (1000 * 60 * 60)) / (1000 * 60)).toInt()
        val seconds = ((durationInMillis % (1000 * 60)) / 1000).toInt()

        val timeParts = ArrayList<String>()

        if (hours > 0) {
            timeParts.add("$hours")
        }
        if (minutes < 10) {
            timeParts.add("0$minutes")
        } else {
            timeParts.add("$minutes")
        }
        if (seconds < 10) {
            timeParts.add("0$seconds")
        } else {
            timeParts.add("$seconds")
        }

        return timeParts.joinToString(":")
    }

    private fun shareRecording(file: File) {
        // Unlike playback, sharing always uses FileProvider, with no branch for older API levels;
        // the stream URI is sent together with a text line naming the app.
        val uri: Uri = FileProvider.getUriForFile(
            context,
            "sollero.reducebackgroundnoise.microphonebooster.provider",
            file
        )
        val appPackageName = getPackageName()
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_TEXT,
            """
                ${resources.getString(R.string.app_name)}
                
                Check out the App at: https://play.google.com/store/apps/details?id=$appPackageName
                """.trimIndent())
        sendIntent.type = "audio/*"
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(sendIntent, "Send Audio:"))
    }

    /**
     * When isScreenDim is true the window is kept awake; otherwise the flag is cleared.
     */
    private fun updateKeepScreenOn() {
        if (MaSharePreferenceUtils.isScreenDim()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Casts to LinearLayoutManager, so the recycler view's layout manager must be one; the popup
     * uses the result to choose its vertical offset.
     */
    private fun getFirstVisiblePosition(): Int {
        val manager: LinearLayoutManager =
            binding.recyclerView.layoutManager as LinearLayoutManager
        return manager.findFirstVisibleItemPosition()
    }

    override fun onBackPressed() {
        // Back first leaves selection mode; only when selection mode is off does it finish,
        // possibly after an interstitial whose callback then calls the default back handling.
        if (MAMyRecordingListAdapter.isSelectionMode) {
            MAMyRecordingListAdapter.exitSelectionMode()
        } else {
            if (MAGntViewUtils.shouldShowCreationAd(this)) {
                MAGntViewUtils.showInterstitial(this) {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * The list and the empty view are always switched together, so exactly one of them is visible
     * for the current size of recordings.
     */
    private fun updateEmptyView() {
        if (recordings.isNotEmpty()) {
            binding.recyclerView.setVisibility(View.VISIBLE)
            binding.listContainer.setVisibility(View.VISIBLE)
            binding.emptyView.setVisibility(View.GONE)
        } else {
            binding.recyclerView.setVisibility(View.GONE)
            binding.listContainer.setVisibility(View.GONE)
            binding.emptyView.setVisibility(View.VISIBLE)
        }
    }

    override fun onDestroy() {
        unregisterReceiver(updateReceiver)
        // When adView was never assigned, accessing it throws and the empty catch swallows the
        // exception; the same pattern is used in onPause and onResume.
        try {
            adView.destroy()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * Pauses the banner before the superclass call, mirroring onResume, which resumes it after the
     * superclass call.
     */
    public override fun onPause() {
        try {
            adView.pause()
        } catch (e: Exception) {
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            adView.resume()
        } catch (e: Exception) {
        }
    }
}
