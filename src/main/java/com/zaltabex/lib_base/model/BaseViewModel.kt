/*
 * Base ViewModel that sends UI events to its screen through LiveData: loading state, other status
 * codes, finish requests, countdown and elapsed-time ticks, and permission results. Subclasses
 * call the protected helpers, and the screen observes the fields. Values are posted rather than
 * set, so the helpers can run from any thread, including this class's own IO-dispatched coroutine
 * scope. Each timer keeps its Disposable, so restarting a timer stops the previous run. onCleared
 * disposes both timers and cancels the coroutine scope.
 */
package com.zaltabex.lib_base.model

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zaltabex.lib_base.BaseApplication
import com.zaltabex.lib_base.entity.LoadingData
import com.zaltabex.lib_base.entity.OtherCodeData
import com.zaltabex.lib_base.entity.ToastData
import com.zaltabex.lib_base.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Coroutines launched on this ViewModel default to Dispatchers.IO. The SupervisorJob keeps one
 * failing child from cancelling the others.
 */
open class BaseViewModel : ViewModel(),
    CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO) {
    /**
     * One LoadingData instance is mutated and reposted by every loading call, so observers always
     * receive the same object. A tip set by showLoading(tips) stays on it for later plain
     * showLoading calls.
     */
    protected var loadingData: LoadingData = LoadingData(LoadingData.LOADING_STOP)
    protected var toastData: ToastData = ToastData("")
    val loadingViewData = MutableLiveData<LoadingData>()
    val otherStatusData = MutableLiveData<OtherCodeData>()
    val finishActivityData = MutableLiveData<Int>()
    var countDownTime = MutableLiveData<Int>()
    var timeData = MutableLiveData<Long>()
    var permissionCheckData = MutableLiveData<Boolean>()
    private var downTimeDisposable: Disposable? = null
    private var timeDisposable: Disposable? = null
    protected fun showLoading() {
        loadingData.status = LoadingData.LOADING_START
        loadingViewData.postValue(loadingData)
    }

    protected fun showLoading(tips: String?) {
        loadingData.status = LoadingData.LOADING_START
        loadingData.loadingTips = tips
        loadingViewData.postValue(loadingData)
    }

    fun hideLoading() {
        loadingData.status = LoadingData.LOADING_STOP
        loadingViewData.postValue(loadingData)
    }

    protected fun showToast(content: String?) {
        ToastUtil.showShort(content)
    }

    protected fun finishActivity(){
        finishActivityData.postValue(0)
    }
    /**
     * 取消倒计时
     */
    fun cancelDownTime() {
        downTimeDisposable?.dispose()
    }

    /**
     * 开始倒计时
     */
    fun startCountDownTime(count: Int) {
        // Dispose any running countdown first, so two countdowns never post to countDownTime at
        // the same time.
        cancelDownTime()
        // Emits 0 through count-1, the first value immediately and then one per second.
        Observable.intervalRange(
            0,
            count.toLong(), 0, 1, TimeUnit.SECONDS
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so that cancelDownTime and onCleared can stop this run.
                    downTimeDisposable = d
                }

                override fun onNext(t: Long) {
                    // Posts the remaining milliseconds. With count 3 the values are 3000, 2000 and
                    // 1000; zero is never posted, and completion posts nothing.
                    countDownTime.postValue((count - t.toInt()) * 1000)
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })

    }

    /**
     * 取消计时
     */
    fun cancelTime() {
        timeDisposable?.dispose()
    }

    /**
     * 开始计时
     */
    fun startTime() {
        cancelTime()
        // The counter is local to each startTime call, so every restart counts from zero again;
        // the emitted t is ignored.
        var count = 0L
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    timeDisposable = d
                }

                override fun onNext(t: Long) {
                    // Posts elapsed milliseconds before incrementing: 0, 1000, 2000 and so on,
                    // once a second until cancelTime.
                    timeData.postValue(count * 1000)
                    count++
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    override fun onCleared() {
        super.onCleared()
        cancelDownTime()
        cancelTime()
        // This cancel is the delegated CoroutineScope cancel, which stops coroutines still running
        // on this ViewModel.
        cancel()
    }

    /**
     * 判断权限申请是否允许
     */
    fun checkPermission(activity: AppCompatActivity, vararg permissions: String) {
        val rxPermissions = RxPermissions(activity)
        // Counts the permissions that are already granted. With no permissions passed, both counts
        // are 0, so flag is true and true is posted.
        val count = permissions.filter {
            rxPermissions.isGranted(it)
        }.size
        val flag = count == permissions.size
        // Before Android 6.0, permissions are granted at install time, so true is posted without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //只要有一项未授权则获取全部授权
            when {
                flag -> {
                    permissionCheckData.postValue(true)
                }
                else -> {
                    // Requests every passed permission again, even those already granted. The
                    // single emitted Boolean is true only if all are granted; a denial also shows
                    // a toast.
                    rxPermissions.request(*permissions).subscribe {
                        if (!it) {
                            showToast("权限已被拒绝！")
                        }
                        permissionCheckData.postValue(it)
                    }
                }
            }
        } else {
            permissionCheckData.postValue(true)
        }
    }

    /**
     * 处理其他状态码
     */
    fun postOtherCode(otherCodeData: OtherCodeData){
        otherStatusData.postValue(otherCodeData)
    }

    /**
     * 通知系统媒体库扫描文件
     */
    fun updateSystemMediaDatabase(outPutPath:String){
        // Asks the system media scanner to index the file at this path, passed as a file URI; the
        // file's existence is not checked.
        BaseApplication.application.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(File(outPutPath))
            )
        )
    }
}
