package com.nordevio.tianqi.bean

/**
 * The server's answer to an activation report; the app reads no field of it.
 */
class WNZYActivateBean
