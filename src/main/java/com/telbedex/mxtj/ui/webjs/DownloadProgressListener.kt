package com.telbedex.mxtj.ui.webjs

import com.telbedex.mxtj.utils.Utils
import com.telbedex.mxtj.utils.toast

/**
 * Keeps the bridge's download state for getDownloadStatus and starts the install when done.
 */
class DownloadProgressListener(private val zs: ZsInterface) {

    fun onProgress(progress: Int) {
        zs.curProgress = progress.toString()
    }

    fun onFinish(path: String) {
        zs.curProgress = "100"
        zs.isFinish = true
        Utils.installApkByGuide(zs.activity, path)
    }

    fun onFail(msg: String) {
        zs.isFinish = true
        zs.activity.toast("下载失败：$msg")
    }
}
