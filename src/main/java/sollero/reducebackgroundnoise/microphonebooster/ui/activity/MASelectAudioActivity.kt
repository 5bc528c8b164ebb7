/*
 * Lets the user choose an audio file, either from a list built from MediaStore or through the
 * system document picker, and then opens MATrimAudioActivity with that file's path. onCreate sets
 * up the pieces in a fixed order: binding, preferences, the picker launcher (which also sets
 * context), click listeners, the adapter (which starts the list load), then the ad view. The list
 * load queries MediaStore on IO, filters and sorts the rows into a local list, and appends them to
 * the adapter's list on Main. A banner ad is created only when the premium flag is 0, and it loads
 * once, on the first global layout.
 */
package sollero.reducebackgroundnoise.microphonebooster.ui.activity

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.binding.AudioSelectBinding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sollero.reducebackgroundnoise.microphonebooster.R
import sollero.reducebackgroundnoise.microphonebooster.utils.AppPreferences
import sollero.reducebackgroundnoise.microphonebooster.utils.AudioFormatUtils
import sollero.reducebackgroundnoise.microphonebooster.utils.ExternalMediaDirs
import sollero.reducebackgroundnoise.microphonebooster.utils.FileUtils
import sollero.reducebackgroundnoise.microphonebooster.utils.MAGntViewUtils
import sollero.reducebackgroundnoise.microphonebooster.utils.UiUtils
import model.MACreationModel
import adapter.MAAudioFilesAdapter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

class MASelectAudioActivity : AppCompatActivity() {

    private lateinit var binding: AudioSelectBinding
    /**
     * Assigned in registerGalleryLauncher, so that call must come before setupAdapter and anything
     * else that reads context.
     */
    private lateinit var context: Context

    private lateinit var galleryLauncher: ActivityResultLauncher<Intent>
    /**
     * The same list object is passed to the adapter; loadAllAudioFiles appends to it and then
     * notifies the adapter.
     */
    private var audioFiles = ArrayList<MACreationModel>()
    private lateinit var maAudioFilesAdapter: MAAudioFilesAdapter
    /**
     * Two-digit day and month with a four-digit year, separated by hyphens, applied to each file's
     * last-modified time.
     */
    val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
    lateinit var maSharePreferenceUtils: AppPreferences
    private lateinit var adView: AdView
    /**
     * Makes the banner load happen only once, because the global layout listener that triggers it
     * fires on every layout pass and is never removed.
     */
    private var adLoaded: Boolean = false

    private fun registerGalleryLauncher() {
        context = this

        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why this runs from onCreate.
        galleryLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback {
                onGalleryResult(it)
            })
    }

    private fun onGalleryResult(result: ActivityResult) {

        val data = result.data
        // A cancelled picker or an empty result returns quietly, without a toast.
        if (result.resultCode != RESULT_OK || data == null) {
            return
        }

        val filePath = FileUtils.getPath(context, data.data)

        val errorMsg =
            if (filePath == null || !File(filePath).exists() || !isValidAudioFile(filePath)) {
                "Error while selecting audio file"
            } else {
                // Takes the text after the last dot, so "song.mp3" gives "mp3". The comparison is
                // case-sensitive, and a path with no dot yields the whole path.
                val extension = filePath.substring(filePath.lastIndexOf(".") + 1)

                // On success this opens the trim screen and returns early, so no toast is shown.
                // Otherwise the if-expression's value becomes errorMsg.
                if (AudioFormatUtils.getSupportedExtensions().contains(extension)) {
                    startActivity(
                        Intent(
                            context,
                            MATrimAudioActivity::class.java
                        ).putExtra("recordPath", filePath)
                    )
                    setResult(RESULT_OK)
                    finish()
                    return
                }
                "Audio file format is not supported"
            }

        // Both failure branches reach this line: an unreadable or invalid file, or an unsupported
        // extension.
        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()

    }

    /**
     * Returns true only when the retriever accepts the path and reports a duration metadata value
     * that parses to zero or more. The retriever is released on both the failure path and the
     * success path.
     */
    private fun isValidAudioFile(filePath: String): Boolean {
        val retriever = MediaMetadataRetriever()
        // setDataSource throws for a file it cannot read
        try { retriever.setDataSource(filePath) } catch (e: RuntimeException) { retriever.release(); return false }
        val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        retriever.release()
        return durationStr != null && durationStr.toLong() >= 0
    }

    private fun loadBannerAd(adSize: AdSize) {
        adView.adUnitId = resources.getString(R.string.ad_banner)
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Hides the tvNavads view once the banner has loaded.
                binding.tvNavads.visibility = View.GONE
            }

            override fun onAdOpened() {
            }

            override fun onAdClosed() {
            }
        }
    }

    /**
     * A row click sends that file's absolute path to the trim screen, just like the picker path.
     * The list load is started last, so the adapter already exists when the results arrive.
     */
    private fun setupAdapter() {

        maAudioFilesAdapter = MAAudioFilesAdapter(
            context,
            audioFiles,
            object : MAAudioFilesAdapter.OnAudioFileClickListener {
                override fun onAudioFileClick(audioFile: MACreationModel) {
                    startActivity(
                        Intent(
                            context,
                            MATrimAudioActivity::class.java
                        ).putExtra("recordPath", audioFile.file.absolutePath)
                    )
                    setResult(RESULT_OK)
                    finish()
                }
            }
        )

        binding.rvAudios.adapter = maAudioFilesAdapter

        loadAllAudioFiles()
    }

    private fun setupAdView() {
        val premium = maSharePreferenceUtils.getPremiumActive()
        // A value of 0 means ads are shown; any other value hides the ad container and leaves
        // adView uninitialized.
        if (premium == 0) {
            binding.adview.visibility = View.VISIBLE
            adView = AdView(this)
            binding.flads.addView(adView)
            // Waiting for layout gives flads a measured width that adSize can read; loadAdIfNeeded
            // turns the repeated callbacks into a single load.
            binding.flads.viewTreeObserver.addOnGlobalLayoutListener {
                loadAdIfNeeded()
            }
            MAGntViewUtils.loadInterstitial()
        } else {
            binding.adview.visibility = View.GONE
        }
    }

    private fun loadAdIfNeeded() {
        if (!adLoaded) {
            adLoaded = true
            loadBannerAd(adSize)
        }
    }

    /**
     * Converts the container width from pixels to dp, so 1080 px at density 3.0 gives 360. If the
     * container has not been measured yet (width 0), the full screen width is used instead.
     */
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = binding.flads.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }


    private fun setupClickListeners() {

        binding.ivBack.setOnClickListener {
            onBackClicked(it)
        }

        binding.ivAudioPicker.setOnClickListener {
            openGallery(it)
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun openGallery(view: View) {
        val pickerIntent = Intent()
        pickerIntent.type = "audio/*"
        // OPEN_DOCUMENT with the OPENABLE category limits the choices to audio documents that can
        // be opened as streams; the result arrives in onGalleryResult.
        pickerIntent.action = "android.intent.action.OPEN_DOCUMENT"
        pickerIntent.addCategory("android.intent.category.OPENABLE")
        pickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        galleryLauncher.launch(pickerIntent)
    }


    private fun loadAllAudioFiles() {

        // The query and list building run on IO. The rows are added to the adapter's list, the
        // adapter notified and the visibility changed back on Main once withContext returns.
        CoroutineScope(Dispatchers.Main).launch {
            // Filled on IO but only merged into audioFiles back on Main, so the adapter's list is
            // touched only from the main thread.
            val found = ArrayList<MACreationModel>()

            withContext(Dispatchers.IO) {

                val uri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                // Reads only the file path and duration columns, newest added first, though that
                // order is replaced by the sort below. A null cursor adds nothing, which leads to
                // the empty view.
                val cursor: Cursor? = context.contentResolver.query(
                    uri,
                    arrayOf(MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION),
                    null, null,
                    "${MediaStore.Audio.Media.DATE_ADDED} DESC"
                )

                cursor?.use {
                    if (cursor.moveToFirst()) {
                        do {
                            val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                            // The duration is read as a string and may be null; null becomes 0,
                            // which formats as "00:00".
                            val duration = it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))

                            // The directory object used in the filter below is rebuilt for every
                            // row. The extension check is case-sensitive, the same as in the
                            // picker path.
                            val file = File(path)

                            // Skip the app's own output folder and unsupported formats
                            if (!file.absolutePath.contains(
                                    ExternalMediaDirs(context).getExternalMediaDir(
                                        resources.getString(
                                            R.string.directory_name
                                        )
                                    ).absolutePath
                                ) && AudioFormatUtils.getSupportedExtensions()
                                    .contains(path.substring(path.lastIndexOf(".") + 1))
                            ) {

                                val name = file.name
                                val audioDuration = formatDuration(duration?.toLong() ?: 0L)
                                // The date comes from the file's own last-modified time, not from
                                // the MediaStore row.
                                val dateModified = simpleDateFormat.format(Date(file.lastModified())).toString()

                                found.add(
                                    MACreationModel(
                                        file,
                                        name,
                                        audioDuration,
                                        dateModified,
                                        false
                                    )
                                )
                            }

                        } while (cursor.moveToNext())
                    }
                }

                // Reorders by file last-modified time, newest first, replacing the query's
                // DATE_ADDED order.
                Collections.sort(found, MAReverseModifiedTimeComparator())
            }

            // Appends without clearing; a second call would duplicate rows, and setupAdapter is
            // the only caller.
            audioFiles.addAll(found)
            maAudioFilesAdapter.notifyDataSetChanged()

            if (audioFiles.isNotEmpty()) {
                binding.rvAudios.visibility = View.VISIBLE
                binding.tvEmpty.visibility = View.GONE
            } else {
                binding.rvAudios.visibility = View.GONE
                binding.tvEmpty.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives the default RESULT_CANCELED.
     */
    override fun onBackPressed() {
        finish()
    }


    /**
     * The order matters: context is set in registerGalleryLauncher before setupAdapter uses it,
     * and adView exists only after setupAdView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AudioSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        maSharePreferenceUtils = AppPreferences(this)

        registerGalleryLauncher()

        setupClickListeners()


        setupAdapter()

        setupAdView()
        UiUtils.logScreenView(this, null)
    }

    override fun onDestroy() {
        try {
            // For premium users adView is never assigned, so accessing it throws and the exception
            // is swallowed; onPause and onResume follow the same pattern.
            adView.destroy()
        } catch (e: java.lang.Exception) {
        }
        super.onDestroy()
    }

    override fun onPause() {
        try {
            adView.pause()
        } catch (e: java.lang.Exception) {
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            adView.resume()
        } catch (e: java.lang.Exception) {
        }
    }


    // Newest files first
    private class MAReverseModifiedTimeComparator() : Comparator<MACreationModel?> {
        /**
         * Compares o2 against o1 to get descending order: lastModified values of 1000 for o1 and
         * 2000 for o2 give a positive result, so o1 sorts after o2. Both models and their files
         * must be non-null.
         */
        override fun compare(o1: MACreationModel?, o2: MACreationModel?): Int {
            return o1?.file?.let { o2?.file?.lastModified()?.compareTo(it.lastModified()) }!!
        }


    }

    /**
     * Turns milliseconds into [h:]mm:ss, dropping any remainder below one second. 3,725,000 gives
     * "1:02:05", and 65,000 gives "01:05"; the hours part appears only when it is above zero, and
     * minutes are never wrapped into hours beyond that.
     */
    fun formatDuration(duration: Long): String {
        val hours = (duration / (1000 * 60 * 60)).toInt()
        val minutes = ((duration % (1000 * 60 * 60)).toInt() / (1000 * 60))
        val seconds = ((duration % (1000 * 60)).toInt() / 1000)

        var durationStr = ""
        if (hours > 0) durationStr += "$hours:"

        durationStr += if (minutes < 10) {
            "0$minutes"
        } else {
            "$minutes"
        }

        durationStr += ":"

        durationStr += if (seconds < 10) {
            "0$seconds"
        } else {
            "$seconds"
        }

        return durationStr
    }
}
