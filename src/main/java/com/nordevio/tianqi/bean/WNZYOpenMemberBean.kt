package com.nordevio.tianqi.bean

/**
 * Answer of the after-sales form: the number the server gave the form.
 */
class WNZYOpenMemberBean(val id: Int = 0)
