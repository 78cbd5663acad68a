/*
 * Screen for picking audio files from the device. It reads two flags from the intent, builds the
 * list adapter, observes the model's list and then triggers loadAudio. On confirm with nothing
 * selected, it shows a toast. When launched from an external edit, it passes the selection to the
 * static listener in SelectAudioUtils and finishes. Otherwise it returns the selected paths as the
 * activity result with code 200. The confirm label shows the selected count, starting at 0 and
 * refreshed on each item click.
 */
package com.zaltabex.hms_audio_editor

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltabex.hms_audio_editor.adapter.AudioListAdapter
import com.zaltabex.hms_audio_editor.constants.KeyConstants
import com.zaltabex.hms_audio_editor.databinding.ActivitySelectAudioBinding
import com.zaltabex.lib_base.base.BaseViewModelActivity
import com.zaltabex.lib_base.interfaces.OnListItemClick
import com.zaltabex.lib_data.audio.AudioInfo

class SelectAudioActivity : BaseViewModelActivity<AudioModel, ActivitySelectAudioBinding>() {
    /**
     * 是否是来自外部呼叫剪辑页面的选择内容
     */
    var isFromOtherEdit = false;

    /**
     * 是否单选
     */
    var isSingleSelect = false;
    var audioListAdapter: AudioListAdapter? = null;

    companion object {
        @JvmStatic
        fun start(context: Context, isFromOtherEdit: Boolean, isSingleSelect: Boolean) {
            val intent = Intent(context, SelectAudioActivity::class.java)
            intent.putExtra(KeyConstants.KEY_IS_FORM_EDIT, isFromOtherEdit)
            intent.putExtra(KeyConstants.KEY_IS_SINGLE_SELECT, isSingleSelect)
            context.startActivity(intent)
        }
    }

    override fun createViewModel(): AudioModel {
        return AudioModel()
    }

    override fun createViewBinding(): ActivitySelectAudioBinding {
        return ActivitySelectAudioBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // The hasExtra checks keep both flags false when the screen is started without these
        // extras.
        if (intent.hasExtra(KeyConstants.KEY_IS_FORM_EDIT)) {
            isFromOtherEdit = intent.getBooleanExtra(KeyConstants.KEY_IS_FORM_EDIT, false)
        }
        if (intent.hasExtra(KeyConstants.KEY_IS_SINGLE_SELECT)) {
            isSingleSelect = intent.getBooleanExtra(KeyConstants.KEY_IS_SINGLE_SELECT, false)
        }

        // The lambda's integer argument is ignored. If the adapter has not been created yet, a tap
        // does nothing.
        binding.myActionBar.setRightTextClick { integer ->
            audioListAdapter?.let { adapter ->
                if (adapter.selectList.size > 0) {
                    if (isFromOtherEdit) {
                        SelectAudioUtils.onSelectAudioListener?.invoke(adapter.selectList)
                        finish()
                    } else {
                        result(adapter.selectList)
                    }
                } else {
                    showToast(R.string.audio_select_no_data_tips)
                }
            }
        }
        // The adapter is built before observing, so the first posted list has somewhere to go.
        initAdapter();

        model.audioListData.observe(this) {
            audioListAdapter?.refreshData(it)
        }
        model.loadAudio()
    }

    fun result(selectList: List<AudioInfo>) {
        val audioPathList = arrayListOf<String>()
        selectList.forEach { audioInfo ->
            audioPathList.add(audioInfo.path)
        }
        val intent = Intent()
        intent.putExtra("audio_path_list", audioPathList)
        // Uses 200 rather than RESULT_OK, so callers must compare against 200. The paths travel as
        // an ArrayList<String> under "audio_path_list".
        setResult(200, intent)
        finish()
    }

    fun initAdapter() {
        binding.myActionBar.setRightMenuName(String.format(getString(R.string.audio_select_confirm), 0))
        audioListAdapter = AudioListAdapter(this, arrayListOf(), isSingleSelect)
        audioListAdapter?.onListItemClick = object : OnListItemClick<AudioInfo> {
            override fun onItemClick(data: AudioInfo, position: Int) {
                // Reformats the label with the adapter's current selectList size after each click.
                binding.myActionBar.setRightMenuName(String.format(getString(R.string.audio_select_confirm),audioListAdapter?.selectList?.size));
            }
        }
        binding.rvAudioView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvAudioView.adapter = audioListAdapter
    }
}
