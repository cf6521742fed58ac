package com.nordevio.tianqi.bean

/**
 * The envelope of every server answer: code 200 is success, msg tells why otherwise, data is the
 * answer itself (null when the code is not 200).
 */
class ResponseBase<out T>(val code: Int, val msg: String?, val data: T)
