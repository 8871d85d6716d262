package com.telbedex.mxtj

// Pages of the web tabs, picked by TabMainActivity.openFragment
const val WEB_DEFAULT_URL = "https://h5.example/"
const val WEB_CHAT_URL = "https://h5.example/pack"
const val WEB_SIGN_URL = "https://h5.example/task"
const val WEB_INVITE_URL = "https://h5.example/invite"
const val WEB_MINE_URL = "https://h5.example/mine"

// The app's API server (user info, device report, address echo); the system property mxtj.api points it elsewhere
var API_BASE_URL: String = System.getProperty("mxtj.api") ?: "http://127.0.0.1:18080"
