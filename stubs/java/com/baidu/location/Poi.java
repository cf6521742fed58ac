package com.baidu.location;

/**
 * Stand-in for the location SDK's point of interest; the engine only carries lists of it.
 */
public class Poi {
}
