package com.quanolin.alarmdtos

import com.google.gson.annotations.SerializedName

/**
 * vtable APP同步进度 + 脚本数据回调
 */
class ProgressResponse(
    @SerializedName("cmd") val cmd: Int?, //返回的命令字
    @SerializedName("data") val data: DtosKvdbScriptData?, //脚本数据返回实体类
    @SerializedName("progress") val progress: Int, //返回的数据进度值
    @SerializedName("type") val type: String, //响应类型
    @SerializedName("success") val success: Boolean?, //是否成功
    @SerializedName("msg") val msg: String?, //响应消息
)
