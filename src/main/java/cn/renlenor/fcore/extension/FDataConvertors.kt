package cn.renlenor.fcore.extension

import cn.renlenor.fcore.netService.entity.FBaseEntity
import cn.renlenor.fcore.netService.exception.ServerErrorException
import cn.renlenor.fcore.netService.staus.FResult

/**
 * Only code 200 counts as success; any other code becomes an Error wrapping the server message.
 */
suspend fun <T> FBaseEntity<T>.FConvertToFResult(): FResult<out T> = if (code == 200) {
    FResult.Success<T>(this.data, this.code, this.msg)
} else {
    FResult.Error(ServerErrorException(this.msg), this.code, this.msg)
}
