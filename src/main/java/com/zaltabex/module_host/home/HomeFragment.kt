/*
 * Home screen that lists the video editor's drafts and starts the editor. initView wires the
 * buttons, registers an observer on model.draftListData, builds the draft adapter and then asks
 * the model for all drafts. onResume asks again. The observer pushes each list into the adapter
 * and shows the tips view only when the list is empty. Tapping a draft reopens it in the editor.
 * Its more-action icon opens a one-entry bottom menu, then a confirmation dialog whose OK button
 * calls model.deleteDraft.
 */
package com.zaltabex.module_host.home

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zaltabex.hms_video_editor.VideoInitUtil
import com.zaltabex.lib_base.base.BaseViewModelFragment
import com.zaltabex.lib_base.extension.checkStorePermission
import com.zaltabex.lib_base.extension.gone
import com.zaltabex.lib_base.extension.visible
import com.zaltabex.lib_base.interfaces.OnListItemClick
import com.zaltabex.module_host.HostModel
import com.zaltabex.module_host.MainActivity
import com.zaltabex.module_host.MoreAppActivity
import com.zaltabex.module_host.R
import com.zaltabex.module_host.databinding.FragmentHomeBinding
import com.huawei.hms.videoeditor.ui.api.DraftInfo
import com.huawei.hms.videoeditor.ui.api.MediaApplication
import com.huawei.hms.videoeditor.ui.api.VideoEditorLaunchOption
import com.kongzue.dialog.interfaces.OnMenuItemClickListener
import com.kongzue.dialog.v3.BottomMenu
import com.kongzue.dialog.v3.MessageDialog

class HomeFragment : BaseViewModelFragment<HostModel, FragmentHomeBinding>() {
   //视频草稿适配器
    var homeVideoDraftAdapter: HomeVideoDraftAdapter? = null
    override fun createViewBinding(): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): HostModel {
        return HostModel()
    }

    override fun initView() {
        binding.cvVideoEditorContainer.setOnClickListener {
            // Storage permission is checked before handing off to the SDK. If it is denied,
            // nothing happens.
            activity?.checkStorePermission { hasPermissions: Boolean ->
                if (hasPermissions) {
                    // The flags are set only when the host is MainActivity. Any other host still
                    // launches the SDK, but without them.
                    if (activity is MainActivity) {
                        (activity as MainActivity).isClickEditVideoBtn = true
                        (activity as MainActivity).isExportSuccess = false
                    }
                    activity?.let { VideoInitUtil.sendVideoToSdk(it) }

                }
            }
        }
        // The tips view's action launches the same SDK flow as the container, but it leaves
        // MainActivity's flags untouched.
        binding.baseTipsView.setActionListener {
            activity?.checkStorePermission { hasPermissions: Boolean ->
                if (hasPermissions) {
                    activity?.let { VideoInitUtil.sendVideoToSdk(it) }
                }
            }
        }
        binding.tvMore.setOnClickListener {
            startActivity(Intent(context, MoreAppActivity::class.java))
        }
        // The observer and the adapter are set up before getAllDraft runs, so a delivered list has
        // a listener and an adapter to refresh.
        setObserver()
        initDraftAdapter()
        model.getAllDraft()
    }
    fun setObserver() {
        // The observer is tied to viewLifecycleOwner, so updates stop once the fragment's view is
        // destroyed.
        model.draftListData.observe(viewLifecycleOwner) {
            homeVideoDraftAdapter?.refreshData(it)
            // An empty list shows the tips view. For example, deleting the last draft leaves zero
            // items, and the tips view becomes visible.
            if (it.isNotEmpty()) {
                binding.baseTipsView.gone()
            } else {
                binding.baseTipsView.visible()
            }
        }
    }

    /**
     * 初始化视频草稿列表
     */
    fun initDraftAdapter() {
        binding.rvDraftView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // If the fragment has no context, the adapter stays null, and every later call through
        // homeVideoDraftAdapter?. does nothing.
        homeVideoDraftAdapter = context?.let { HomeVideoDraftAdapter(it, mutableListOf()) }
        homeVideoDraftAdapter?.onListItemClick = object : OnListItemClick<DraftInfo> {
            override fun onItemClick(data: DraftInfo, position: Int) {
                activity?.checkStorePermission { hasPermissions: Boolean ->
                    if (hasPermissions) {
                        // Builds the launch option with start mode 2 and the tapped draft's
                        // draftId before the editor is started.
                        val option: VideoEditorLaunchOption = VideoEditorLaunchOption.Builder().setStartMode(2)
                            .setDraftId(data.draftId)
                            .build()
                        MediaApplication.getInstance().launchEditorActivity(activity, option)
                    }
                }
            }

        }
        homeVideoDraftAdapter?.onMoreActionListener = object : OnListItemClick<DraftInfo>{
            override fun onItemClick(data: DraftInfo, position: Int) {
                activity?.let {
                    // The cast throws if the host activity is not an AppCompatActivity. The menu
                    // has one entry, and the click handler ignores text and index, so any pick
                    // opens the delete dialog.
                    BottomMenu.show(it as AppCompatActivity, arrayOf(getString(R.string.home_delete_sure)), object : OnMenuItemClickListener {
                        override fun onClick(text: String?, index: Int) {
                            showDeleteDialog(data)
                        }


                    }).setCancelButtonText(R.string.home_delete_cancel)
                }
            }

        }
        binding.rvDraftView.setAdapter(homeVideoDraftAdapter)


    }

    /**
     * Reloading on every resume refreshes the list after returning from the editor or another
     * activity.
     */
    override fun onResume() {
        super.onResume()
        model.getAllDraft()
    }

    /**
     * The draft is deleted only from the OK button. The cancel button and dismissing the dialog
     * leave it in place.
     */
    fun showDeleteDialog(data: DraftInfo) {
        MessageDialog.show(
            activity as AppCompatActivity,
            R.string.home_tips_title,
            R.string.home_delete_tips_content,
            R.string.home_delete_sure,
            R.string.home_delete_cancel).setOkButton{ dialog, v ->
            model.deleteDraft(data)
            return@setOkButton false
        }

    }
}
