// Stand-in for EasyProtector (com.lahm.library): not the vendor's code; only the members this app calls.
package com.lahm.library

interface EmulatorCheckCallback {
    fun findEmulator(emulatorInfo: String)
}
