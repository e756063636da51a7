/*
 * Reads the app's channel through ChannelReaderUtil and falls back to a settable default when the
 * reader returns an empty value.
 */
package cn.renlenor.fcore.tools

import android.content.Context
import android.text.TextUtils
import com.leon.channel.helper.ChannelReaderUtil

class FChannelUtil {

    companion object{
        private var defaultChannel = "cloud_beta"

        fun setDefaultChannel(channel:String){
            defaultChannel = channel
        }

        fun getChannel(context: Context):String{
            var channel = ChannelReaderUtil.getChannel(context.applicationContext)
            // An empty result selects defaultChannel, so setDefaultChannel must run before
            // getChannel to have any effect.
            if (TextUtils.isEmpty(channel)) {
                channel = defaultChannel
            }
            return channel
        }
    }

}
