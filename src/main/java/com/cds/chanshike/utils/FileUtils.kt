package com.cds.chanshike.utils

import java.io.File

object FileUtils {

    fun apkIsExist(path: String): Boolean {
        val file = File(path)
        return file.isFile && file.length() > 0
    }
}
