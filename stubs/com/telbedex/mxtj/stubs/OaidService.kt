// Stand-in for the device OAID (MSA) service: not the vendor's code; only the member this app calls.
// The real device service can't be had here, so it answers the all-zero id a device gives when it offers no advertising id.
package com.telbedex.mxtj.stubs

object OaidService {
    private const val NO_OAID = "00000000-0000-0000-0000-000000000000"

    fun getOaid(): String = NO_OAID
}
