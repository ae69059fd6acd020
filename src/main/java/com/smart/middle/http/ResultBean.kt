package com.smart.middle.http

/**
 * One answer of any backend; each fills its own fields: error_code/error_msg (api/v1, api/partner),
 * code/msg/message/status (weimiaoyong, kuaiyidai, zhixiangdai) or status/info (molierba).
 */
class ResultBean<T>(
    val error_code: Int,
    val error_msg: String?,
    val code: Int,
    val msg: String?,
    val message: String?,
    val status: Int,
    val info: String?,
    val data: T,
)
