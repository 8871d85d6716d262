package com.telbedex.mxtj.utils

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.telbedex.mxtj.ui.webjs.DownloadProgressListener
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class DownloadService(val context: Context, val fileName: String) {

    private val handler = Handler(Looper.getMainLooper())

    fun startDownloadApk(url: String, listener: DownloadProgressListener) {
        Thread {
            val dir = Environment.getExternalStoragePublicDirectory("mxtjdownload")
            dir.mkdirs()
            val file = File(dir, fileName)
            var conn: HttpURLConnection? = null
            try {
                conn = URL(url).openConnection() as HttpURLConnection
                conn.connectTimeout = 15000
                conn.readTimeout = 15000
                if (conn.responseCode !in 200..299) {
                    throw IllegalStateException("HTTP ${conn.responseCode}")
                }
                val total = conn.contentLength.toLong()
                var done = 0L
                var lastPercent = -1
                conn.inputStream.use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            if (total > 0) {
                                val percent = (done * 100 / total).toInt()
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    handler.post { listener.onProgress(percent) }
                                }
                            }
                        }
                    }
                }
                handler.post { listener.onFinish(file.path) }
            } catch (e: Exception) {
                file.delete()
                val msg = e.message ?: e.toString()
                handler.post { listener.onFail(msg) }
            } finally {
                conn?.disconnect()
            }
        }.start()
    }
}
