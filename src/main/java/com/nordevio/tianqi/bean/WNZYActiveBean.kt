package com.nordevio.tianqi.bean

/**
 * Event object for ActiveObserver; it carries no fields.
 */
class WNZYActiveBean
