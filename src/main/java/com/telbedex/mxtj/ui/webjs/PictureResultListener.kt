package com.telbedex.mxtj.ui.webjs

import android.graphics.BitmapFactory
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.telbedex.mxtj.utils.BitmapConverter
import org.json.JSONObject

/**
 * The picked image goes back to the page as its path and base64 PNG.
 */
class PictureResultListener(private val zs: ZsInterface, private val method: String) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>?) {
        val media = result?.firstOrNull()
        val bitmap = media?.let { BitmapFactory.decodeFile(it.realPath ?: it.path) }
        if (bitmap == null) {
            zs.postCallback(method, zs.getCallbackBean(2, "", "图片读取失败"))
            return
        }
        val json = JSONObject()
        json.put("path", media.realPath ?: media.path)
        json.put("base64", BitmapConverter.convertBitmap2String(bitmap))
        zs.postCallback(method, zs.getCallbackBean(1, json.toString(), "选择成功"))
    }

    override fun onCancel() {
        zs.postCallback(method, zs.getCallbackBean(3, "", "取消选择"))
    }
}
