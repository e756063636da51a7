package cn.renlenor.fcore.extension

import cn.renlenor.fcore.netService.config.NET_PARSE_ERROR_CODE
import cn.renlenor.fcore.netService.entity.FBaseEntity
import cn.renlenor.fcore.netService.exception.ServerErrorException
import cn.renlenor.fcore.netService.staus.FResult

/**
 * Only code 200 counts as success; any other code, or no answer, becomes an Error wrapping the
 * server message.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> FBaseEntity<out T?>?.FConvertToFResult(): FResult<T> = if (this?.code == 200) {
    FResult.Success<T>(this.data as T, this.code, this.msg)
} else {
    FResult.Error(ServerErrorException(this?.msg), this?.code ?: NET_PARSE_ERROR_CODE, this?.msg)
}

