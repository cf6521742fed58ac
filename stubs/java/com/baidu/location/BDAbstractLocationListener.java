package com.baidu.location;

import location.client.LocationCallback;

/**
 * Stand-in for the location SDK's listener base: the tree's {@link LocationCallback} is that
 * class, so the SDK name is it.
 */
public abstract class BDAbstractLocationListener extends LocationCallback {
}
