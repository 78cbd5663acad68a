/*
 * Base ViewModel that publishes UI state through LiveData: loading start and stop, a finish
 * signal, other status codes, a permission flag and two RxJava tickers, a countdown and an
 * elapsed-time counter. The loading helpers change one shared LoadingData object and post it, so
 * observers receive the same instance each time. Each ticker is held by its own Disposable.
 * Starting a ticker first disposes the previous one, and onCleared disposes both and cancels the
 * coroutine scope.
 */
package com.selranor.lib_pictureselect.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selranor.lib_pictureselect.viewmodel.data.LoadingData
import com.selranor.lib_pictureselect.viewmodel.data.OtherCodeData
import com.selranor.lib_pictureselect.viewmodel.data.ToastData
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Coroutines started with launch run on the IO dispatcher, and the SupervisorJob keeps one failing
 * child from cancelling the others. Clearing the ViewModel cancels them.
 */
open class BaseViewModel : ViewModel(), CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO) {

    @JvmField
    val loadingViewData = MutableLiveData<LoadingData>()
    @JvmField
    val otherStatusData = MutableLiveData<OtherCodeData>()
    @JvmField
    val finishActivityData = MutableLiveData<Int?>()
    @JvmField
    var countDownTime = MutableLiveData<Int>()
    @JvmField
    var timeData = MutableLiveData<Long>()

    private var downTimeDisposable: Disposable? = null
    private var timeDisposable: Disposable? = null

    /**
     * This one instance is reused. Tips set by showLoading(tips) stay in place for later calls to
     * showLoading() that pass no tips.
     */
    protected var loadingData: LoadingData = LoadingData(LoadingData.LOADING_STOP)
    protected var toastData: ToastData = ToastData("")

    @JvmField
    var permissionCheckData = MutableLiveData<Boolean>()

    protected fun showLoading() {
        loadingData.status = LoadingData.LOADING_START
        loadingViewData.postValue(loadingData)
    }

    protected fun showLoading(tips: String) {
        loadingData.status = LoadingData.LOADING_START
        loadingData.loadingTips = tips
        loadingViewData.postValue(loadingData)
    }

    protected fun hideLoading() {
        loadingData.status = LoadingData.LOADING_STOP
        loadingViewData.postValue(loadingData)
    }

    protected fun showToast(content: String?) {
        ToastUtils.showShort(content)
    }

    protected fun finishActivity() {
        // Posts 0 only as a signal; nothing here reads the value.
        finishActivityData.postValue(0)
    }

    /**
     * 取消倒计时
     */
    fun cancelDownTime() {
        // The field is null until the first countdown subscribes. Disposing an already disposed
        // RxJava subscription has no effect, so repeated cancels are harmless.
        if (downTimeDisposable != null) {
            downTimeDisposable!!.dispose()
        }
    }

    /**
     * 开始倒计时。(s)
     */
    fun startCountDownTime(count: Int) {
        cancelDownTime()
        // Emits 0 through count-1: the first value at once, then one per second, and then it
        // completes. With count = 3 it posts 3000, 2000 and 1000, and never posts 0. With count =
        // 0 it emits nothing.
        Observable.intervalRange(0, count.toLong(), 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // The subscription is stored here so that cancelDownTime and onCleared can
                    // stop this run.
                    downTimeDisposable = d
                }

                override fun onNext(t: Long) {
                    // The ticks are seconds, but the posted remaining time is in milliseconds.
                    countDownTime.postValue((count - t.toInt()) * 1000)
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

            })
    }

    /**
     * 取消计时
     */
    fun cancelTime() {
        if (timeDisposable != null) {
            timeDisposable!!.dispose()
        }
    }

    /**
     * 开始计时。(ms)
     */
    fun startTime() {
        cancelTime()
        // This counter is local to each start, so a restart begins again at 0. The tick value t is
        // ignored, and the posts are 0, 1000, 2000 and so on.
        var count: Long = 0
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    timeDisposable = d
                }

                override fun onNext(t: Long) {
                    timeData.postValue(count * 1000)
                    count++
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {
                }
            })
    }

    fun postOtherCode(otherCodeData: OtherCodeData) {
        otherStatusData.postValue(otherCodeData)
    }

    override fun onCleared() {
        super.onCleared()
        cancelDownTime()
        cancelTime()
        // Cancels the delegated CoroutineScope, which stops coroutines started with launch on this
        // model.
        cancel()
    }
}
