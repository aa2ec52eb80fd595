/*
 * A watermark editor row that shows a labelled value beside a switch. Turning the switch on
 * samples the microphone and writes a rounded decibel reading into the bound data's body about
 * once a second. Tapping the value opens an input dialog for manual text. The switch, the dialog
 * and the sampler all change the data given to bind and report it through its callback. A volatile
 * flag shared with the background loop stops sampling when the switch is turned off, when text is
 * saved, or when the view is detached.
 */
package com.garnoria.universalcamera.view.widget.watermarking.editor.unit

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.common.CoroutineLauncher
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.BaseActivity
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData
import com.garnoria.universalcamera.view.widget.watermarking.editor.unit.dialog.InputBodyDialog

class EditBodyUnitWithRecordPermissionLayoutView(private val activity: BaseActivity) : ConstraintLayout(activity) {
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.layout_edit_body_unit_with_record_permission, this, true)
    private val switchCompat: SwitchCompat by lazy { rootView.findViewById(R.id.switch_compat) }
    private val valueName: TextView by lazy { rootView.findViewById(R.id.value_name) }
    private val valueData: TextView by lazy { rootView.findViewById(R.id.value_data) }
    /**
     * Receives the updated data after each switch-off, each manual save and each reported sample;
     * it does nothing until bind replaces it.
     */
    private var callBack: (MarkTitleBodyData) -> Unit = {}
    private var titleBodyData: MarkTitleBodyData? = null


    init {
        switchCompat.setOnClickListener {
            onSwitchClick(it)
        }
        valueData.setOnClickListener {
            onValueClick(it)
        }
    }

    // 注册权限结果回调
    private val permissionLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        onPermissionResult(it)
    }

    private fun onSwitchClick(view: View) {
        // The switch has already toggled when the click listener runs, so checked means the user
        // has just turned it on.
        if (switchCompat.isChecked) {
            getDecibelLevel()
        } else {
            titleBodyData?.isChecked = switchCompat.isChecked
            stopAndReleaseRecorder()
            callBack.invoke(titleBodyData!!)
        }
    }

    private fun onValueClick(view: View) {
        showBodyInputDialog()
    }

    private fun onPermissionResult(map: Map<String, Boolean>) {
        // An empty result map still leads to a retry; getDecibelLevel checks the permission again
        // and shows the dialog again if it is still missing.
        if (map.isEmpty()) {
            getDecibelLevel()
            return
        }
        val allGranted = map.all { it.value }

        if (allGranted) {
            getDecibelLevel()
        } else {
            // On denial, both the data and the switch are reset so that they stay in step.
            titleBodyData?.isChecked = false
            switchCompat.isChecked = false
            activity.showToast("权限拒绝")
        }
    }

    private fun showBodyInputDialog() {
        val inputBodyDialog = InputBodyDialog()
        inputBodyDialog.show(activity)
        inputBodyDialog.bindData(titleBodyData)

        inputBodyDialog.setOnClickCallBack(object : InputBodyDialog.OnClickCallBack {
            override fun onSave(body: String) {
                // Any running sampler is stopped first so that a later reading does not overwrite
                // the typed body.
                stopAndReleaseRecorder()
                titleBodyData?.body = body
                callBack.invoke(titleBodyData!!)
                updateViews()
            }
        })
    }

    private fun updateViews() {
        valueName.text = titleBodyData?.labelTitle ?: ""
        switchCompat.isChecked = titleBodyData?.isChecked ?: false
        // An empty body shows the hint instead; a null body takes the else branch.
        if (titleBodyData?.body?.isEmpty() == true) {
            valueData.hint = "点击可编辑"
            valueData.text = ""
        } else {
            valueData.text = titleBodyData?.body
        }
    }

    private var audioRecord: AudioRecord? = null
    /**
     * Written on the main thread and read by the IO loop, so the volatile flag makes a stop
     * visible to that loop.
     */
    @Volatile
    private var recording = true
    private fun getDecibelLevel() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog()
            return
        }
        titleBodyData?.isChecked = true
        recording = true

        // Samples the microphone once per second and reports the level as the body until recording stops
        CoroutineLauncher.launchOnIo {
            val sampleRate = 44100
            val channelConfig = AudioFormat.CHANNEL_IN_MONO
            val audioFormat = AudioFormat.ENCODING_PCM_16BIT
            // The minimum buffer size for 44100 Hz mono 16-bit audio; the same count sets the
            // ShortArray length and the read size.
            val bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)

            val recorder = AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize)
            audioRecord = recorder
            recorder.startRecording()

            val audioBuffer = ShortArray(bufferSize)

            while (recording) {
                val readResult = recorder.read(audioBuffer, 0, bufferSize)
                var sum = 0.0
                for (i in 0 until readResult) {
                    sum += audioBuffer[i].toDouble() * audioBuffer[i]
                }
                // This is the mean square of the samples, and 10·log10 of it gives the level in
                // decibels relative to a sample value of 1. For example, an RMS of 1000 gives a
                // mean square of 1,000,000, which gives 60.
                val amplitude = sum / readResult
                val decibelLevel = 10 * kotlin.math.log10(amplitude)
                // Sleeping keeps reports to about one per second; the flag is checked again
                // afterwards, so a stop during the sleep drops that reading.
                Thread.sleep(1000)
                if (recording && readResult > 0) {
                    CoroutineLauncher.launchOnMain {
                        titleBodyData?.body = decibelLevel.toInt().toString()
                        callBack.invoke(titleBodyData!!)
                    }
                }
            }
            // The loop itself stops and releases the recorder once the flag clears.
            recorder.stop()
            recorder.release()
        }
    }

    fun bind(data: MarkTitleBodyData, callBack: (MarkTitleBodyData) -> Unit) {
        this.callBack = callBack
        titleBodyData = data
        updateViews()
    }

    fun showPermissionDialog() {
        activity.showConfirmDialog(
            "权限提醒",
            "需要录音权限，请授予相关权限", "去授权", "取消", object : BaseActivity.OnClickCallBack {
                override fun onConfirm() {
                    permissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.RECORD_AUDIO
                        )
                    )
                }

                override fun onCancel() {
                }
            })
    }

    fun stopAndReleaseRecorder() {
        // This only signals the loop, which may still be in its sleep, so the recorder is released
        // up to about a second later.
        recording = false
        audioRecord = null
    }

    override fun onDetachedFromWindow() {
        // Detaching stops sampling, so the loop does not keep the microphone after the view leaves
        // the window.
        super.onDetachedFromWindow()
        stopAndReleaseRecorder()
    }
}
