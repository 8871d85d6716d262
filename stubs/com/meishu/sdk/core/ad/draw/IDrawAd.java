// Stand-in for the draw-ad SDK's draw ad handed to the publisher: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.ad.draw;

public interface IDrawAd {
}
