// Stand-in for the draw-ad SDK's action recorder (nothing is recorded): not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.utils;

public class RecordUtil {

    public static void saveAction(String posId, int action) {
    }
}
