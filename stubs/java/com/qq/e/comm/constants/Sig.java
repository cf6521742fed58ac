package com.qq.e.comm.constants;

/**
 * Stand-in for the GDT SDK's built-in plugin signature; the stand-in has none.
 */
public class Sig {
    public static final String ASSET_PLUGIN_SIG = "";
}
