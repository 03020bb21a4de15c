/*
 * Stand-in for the Baidu Map SDK (BaiduMapSDK map/util, com.baidu.lbsyun): not served by any registry here; only the members this app calls.
 */
package com.baidu.mapapi.map;

/**
 * Base of the option objects that describe an overlay for {@link BaiduMap#addOverlay}.
 */
public abstract class OverlayOptions {
}
