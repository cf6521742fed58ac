package com.baidu.location;

/**
 * Stand-in for the location SDK's region of a point of interest; the engine only carries it.
 */
public class PoiRegion {
}
