package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle SDK's privacy controller, which the app extends to tell the SDK what it
 * may use; the SDK's defaults apply.
 */
public abstract class TTCustomController {
}
