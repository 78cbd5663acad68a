/*
 * Hosts a two-page pager, with the video home page at index 0 and the audio tools page at index 1,
 * switched by two tab icons. Each tab click swaps both icons to show the selected one and jumps
 * the pager without animation. Public flags are shared with the pages and with the event bus: an
 * export-success event sets isExportSuccess, and the audio page sets isClickEditAudioBtn before it
 * launches the editor. Back presses go to the base class exit() instead of the default navigation.
 */
package com.zaltabex.module_host

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltabex.lib_base.adapter.CommPagerAdapter
import com.zaltabex.lib_base.base.BaseViewModelActivity
import com.zaltabex.lib_data.constants.EventConstants
import com.zaltabex.lib_data.event.EventEntity
import com.zaltabex.module_host.databinding.ActivityMainBinding
import com.zaltabex.module_host.home.AudioPagerFragment
import com.zaltabex.module_host.home.HomeFragment

/**
 * Registered with ARouter under this path, so other modules can open the screen by path without
 * referencing the class.
 */
@Route(path = "/common/route/COMMON_MAIN_ACTIVITY")
class MainActivity : BaseViewModelActivity<HostModel, ActivityMainBinding>() {
    var homeFragment: HomeFragment? = null
    var isExportSuccess = false
    /**
     * Set to true by AudioPagerFragment just before it hands off to the audio editor SDK.
     */
    var isClickEditAudioBtn = false
    var isClickEditVideoBtn = false
    /**
     * Order matters: the tab handlers assume HomeFragment sits at index 0 and AudioPagerFragment
     * at index 1.
     */
    var fragmentList: ArrayList<Fragment> = ArrayList()
    override fun createViewModel(): HostModel = HostModel()

    override fun createViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Cleared first so a repeated initView call does not append the pages a second time.
        fragmentList.clear();
        fragmentList.add(HomeFragment())
        fragmentList.add(AudioPagerFragment())
        // With this behavior only the visible page reaches RESUMED, and the other page stops at
        // STARTED.
        var adapter = CommPagerAdapter(fragmentList, supportFragmentManager,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        binding.viewPager.adapter = adapter
        binding.ivAudio.setOnClickListener {
            binding.ivVideo.setImageResource(R.mipmap.icon_tab_video)
            binding.ivAudio.setImageResource(R.mipmap.icon_tab_audio_selected)
            binding.viewPager.setCurrentItem(1,false)
        }

        binding.ivVideo.setOnClickListener {
            binding.ivVideo.setImageResource(R.mipmap.icon_tab_video_selected)
            binding.ivAudio.setImageResource(R.mipmap.icon_tab_audio)
            binding.viewPager.setCurrentItem(0,false)
        }
        // Initial state matches the video tab handler: video icon selected and page 0 shown with
        // no smooth scroll.
        binding.ivVideo.setImageResource(R.mipmap.icon_tab_video_selected)
        binding.ivAudio.setImageResource(R.mipmap.icon_tab_audio)
        binding.viewPager.setCurrentItem(0,false)

    }



    override fun onBaseEvent(eventEntity: EventEntity?) {
        super.onBaseEvent(eventEntity)
        if (eventEntity != null) {
            // Only EXPORT_SUCCESS is acted on here; other codes are left to the base handler
            // called above.
            when (eventEntity.code) {
                EventConstants.EXPORT_SUCCESS -> {
                    //保存成功
                    isExportSuccess = true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        homeFragment?.onResume()
        // The flag is used once: it is cleared on the first resume after it was set.
        if (isClickEditVideoBtn) {
            isClickEditVideoBtn = false

        }
    }

    override fun onBackPressed() {
        exit()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
