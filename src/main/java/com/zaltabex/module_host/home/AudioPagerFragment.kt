/*
 * Lists audio tools in a two-column grid and checks storage permission when a tool is tapped. The
 * extract tool opens a video picker and passes the chosen path to the view model. Every other
 * listed tool opens an audio picker, and the matching editor screen is opened later by
 * onSelectAudioListener. The tapped tool's type is kept in currentType between the tap and that
 * later callback, and initView installs the listener in the shared SelectAudioUtils holder.
 * Extraction results come back through model.extractAudioSuccessObserver and appear as a save-path
 * dialog, while a separate card flags the host activity and hands off to the full editor SDK.
 */
package com.zaltabex.module_host.home

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.zaltabex.hms_audio_editor.AudioInitUtil
import com.zaltabex.hms_audio_editor.SelectAudioActivity
import com.zaltabex.hms_audio_editor.SelectAudioUtils
import com.zaltabex.hms_audio_editor.activity.ChangeAudioFormatActivity
import com.zaltabex.hms_audio_editor.activity.ChangeAudioHuanJingYinXiaoActivity
import com.zaltabex.hms_audio_editor.activity.ChangeAudioVoiceActivity
import com.zaltabex.lib_base.base.BaseViewModelFragment
import com.zaltabex.lib_base.extension.checkStorePermission
import com.zaltabex.lib_base.interfaces.OnListItemClick
import com.zaltabex.lib_base.view.GridSpacingItemDecoration
import com.zaltabex.lib_data.audio.AudioInfo
import com.zaltabex.lib_data.constants.AudioFunConstant
import com.zaltabex.lib_data.entity.FunData
import com.zaltabex.module_host.HostModel
import com.zaltabex.module_host.MainActivity
import com.zaltabex.module_host.R
import com.zaltabex.module_host.databinding.FragmentAudioPagerBinding
import com.selranor.lib_pictureselect.PhotoSelectorBuilder
import com.selranor.lib_pictureselect.config.PhotoConfig
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.MessageDialog

class AudioPagerFragment : BaseViewModelFragment<HostModel, FragmentAudioPagerBinding>() {
    var homeAudioMenuAdapter: HomeAudioMenuAdapter? = null
    private var isCanJumpEdit = false
    /**
     * Holds the funType of the last tapped tool and starts at -1 before any tap.
     */
    var currentType = -1
    private val RE_ID = "AudioPagerFragment"

    // Opens the editor matching the selected function with the first chosen audio
    val onSelectAudioListener: (List<AudioInfo>) -> Unit = { data ->
        context?.let {
            when (currentType) {
                AudioFunConstant.AUDIO_FUN_FORMAT_CHANGE -> {
                    // Only the first picked item is used; an empty list would throw
                    // IndexOutOfBoundsException at data[0].
                    ChangeAudioFormatActivity.start(it, data[0].path)
                }
                AudioFunConstant.AUDIO_FUN_BIAN_SHENG -> {
                    ChangeAudioVoiceActivity.start(it, data[0].path)
                }
                AudioFunConstant.AUDIO_FUN_ADD_HUANJINGYIN -> {
                    ChangeAudioHuanJingYinXiaoActivity.start(it, data[0].path)
                }
            }
        }
    }

    override fun createViewBinding(): FragmentAudioPagerBinding {
        return FragmentAudioPagerBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): HostModel = HostModel()

    override fun initView() {
        // Observed with the fragment's view as lifecycle owner, so the save-path dialog only
        // appears while this fragment's view is active.
        model.extractAudioSuccessObserver.observe(viewLifecycleOwner) {
            showDefaultTipsDialog(
                getString(R.string.home_tips_title), "Save Path：" + it + " "
            )
        }

        // The holder keeps one listener, so whichever fragment ran initView last receives picker
        // results; this assignment must happen before startSelectAudio is called.
        SelectAudioUtils.onSelectAudioListener = onSelectAudioListener
        binding.cvVideoEditorContainer.setOnClickListener {
            activity?.let { ac ->
                ac.checkStorePermission {
                    if (it) {
                        // Lets the host activity know that the editor was opened from this page.
                        if (activity is MainActivity) {
                            (activity as MainActivity).isClickEditAudioBtn = true
                        }
                        activity?.let {
                            AudioInitUtil.sendAudioToSdk(it)
                        }

                    }
                }
            }

        }

        initAudioFunAdapter()
    }

    fun initAudioFunAdapter() {
        // Two columns, matching the span count of 2 given to the spacing decoration.
        binding.rvToolsView.layoutManager = GridLayoutManager(context, 2)
        binding.rvToolsView.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                ConvertUtils.dp2px(10f),
                ConvertUtils.dp2px(50f),
                false,
                true
            )
        )
        // Stays null when the fragment has no context; the click listener assignment is then
        // skipped and the grid gets no adapter.
        homeAudioMenuAdapter = context?.let { HomeAudioMenuAdapter(it, getFunList()) }
        homeAudioMenuAdapter?.onListItemClick = object : OnListItemClick<FunData> {
            override fun onItemClick(data: FunData, position: Int) {
                activity?.checkStorePermission {
                    if (it) {
                        // Stored before any picker opens, because onSelectAudioListener reads it
                        // only after the user has picked audio.
                        currentType = data.funType
                        when (data.funType) {
                            AudioFunConstant.AUDIO_FUN_FORMAT_CHANGE -> {
                                startSelectAudio()
                            }
                            AudioFunConstant.AUDIO_FUN_EXTRACT_AUDIO -> {
                                // The video picker allows exactly one item (min and max count are
                                // 1) and does not copy to private storage. The single path goes to
                                // model.startExtractAudio, and the result arrives on
                                // extractAudioSuccessObserver.
                                PhotoSelectorBuilder.builder(activity)
                                    .mode(PhotoConfig.Mode.VIDEO).isCopyToPrivate(false).isShowSelectRatio(false).minCount(1).maxCount(1)
                                    .listener {
                                        val path = it.get(0).path
                                        model.startExtractAudio(path)
                                    }
                            }
                            // These types all share the audio picker; which screen then opens
                            // depends only on the branches in onSelectAudioListener.
                            AudioFunConstant.AUDIO_FUN_BIAN_SHENG, AudioFunConstant.AUDIO_FUN_ADD_HUANJINGYIN,
                            AudioFunConstant.AUDIO_FUN_ADD_SHENGCHANG, AudioFunConstant.AUDIO_FUN_SPEED,
                            AudioFunConstant.AUDIO_FUN_JIANGZAO, AudioFunConstant.AUDIO_FUN_KONGJIAN_XUANRAN -> {
                                startSelectAudio()
                            }
                        }
                    }
                }
            }
        }
        binding.rvToolsView.adapter = homeAudioMenuAdapter
    }

    fun startSelectAudio() {
        context?.let {
            SelectAudioActivity.start(it, true, true)
        }
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Builds four entries in grid order: format change, extract, BIAN_SHENG and ADD_HUANJINGYIN.
     * The other types handled in the click switch are not offered by this list.
     */
    fun getFunList(): List<FunData> {
        var data: MutableList<FunData> = ArrayList()
        data.add(
            FunData(
                getString(R.string.home_funcation_format_change),
                R.mipmap.icon_audio_format_change,
                AudioFunConstant.AUDIO_FUN_FORMAT_CHANGE
            )
        )
        data.add(
            FunData(
                getString(R.string.home_funcation_extract),
                R.mipmap.icon_audio_extract,
                AudioFunConstant.AUDIO_FUN_EXTRACT_AUDIO
            )
        )
        data.add(
            FunData(
                getString(R.string.home_funcation_biansheng),
                R.mipmap.icon_audio_biansheng, AudioFunConstant.AUDIO_FUN_BIAN_SHENG
            )
        )
        data.add(
            FunData(
                getString(R.string.home_funcation_huanjingyinxiao),
                R.mipmap.icon_audio_huanjing, AudioFunConstant.AUDIO_FUN_ADD_HUANJINGYIN
            )
        )
        return data
    }

    private fun showAdTipsDialog() {
        if (activity is AppCompatActivity) {
            MessageDialog.show(
                activity as AppCompatActivity?,
                R.string.home_ad_watch_tips,
                R.string.audio_fun_ad_tips,
                R.string.home_ad_watch_confirm,
                R.string.home_ad_watch_cancel
            ).setOkButton { baseDialog: BaseDialog?, v: View? ->

                false
            }.setCancelButton { baseDialog: BaseDialog?, v: View? ->
                false
            }
        }
    }
}
