package com.kwad.sdk.n;

/**
 * Stand-in for a Kuaishou SDK internal check (obfuscated name kept). No Kuaishou SDK runs here, so
 * the check never passes.
 */
public class i {
    public static boolean eS(int value) {
        return false;
    }
}
