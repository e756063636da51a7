/*
 * Shares the app through a LinkedME short link. doLinkShare reads the share text, a stored config
 * value or the built-in text, fills link properties with the channel, the h5 landing URL and the
 * current user id, then asks LinkedME to generate a short URL. On success openSystemShareBoard
 * sends title, text and URL as a plain-text ACTION_SEND started for a result; a generation error
 * or an exception during setup shows a "分享失败" toast instead.
 */
package com.fenrania.and.libapp.linkedme

import android.app.Activity
import android.content.Intent

import cn.renlenor.fcore.app.FAppBase
import cn.renlenor.fcore.netService.config.FNetConfigDefault
import cn.renlenor.fcore.toast.FToast
import cn.renlenor.fcore.tools.FChannelUtil
import cn.renlenor.fmmkv.FDataStore

import com.microquation.linkedme.android.indexing.LMUniversalObject
import com.microquation.linkedme.android.util.LinkProperties
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.repository.entity.RespConfig

class LinkMeHelper{

    companion object {

        val USER_ID_KEY = "cloud_key_uid"
        /**
         * Built from FNetConfigDefault.baseUrl once, when the companion object is first
         * initialized.
         */
        val link_url = FNetConfigDefault.baseUrl + "cloud/v1/do_share"
        val ShareContentText = "在吗，铁汁！\n" +
                "我发现了一款宝藏应用，应用内包含虚拟定位、托管挂机等辅助功能 \n" +
                "自从我用上了，妈妈再也不担心我上班迟到了，铁汁，你也快来试试，一般人我还真不告诉TA！\n" +
                "下载链接:"
    }


    fun openSystemShareBoard(context: Activity,shareTitle:String,shareContent:String,shareUrl:String,requestCode:Int){

         val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // Title, content and URL end up on separate lines, with the shared leading indentation of
        // the literal removed.
        val textAll = """
     ${shareTitle}
     $shareContent
     $shareUrl
     """.trimIndent()
        intent.putExtra(Intent.EXTRA_TEXT, textAll)
        intent.type = "text/plain"
        //切记需要使用startActivityForResult()来启动
        context.startActivityForResult(intent, requestCode)
    }
    private fun getShareContent():String{
        return try {
            // A missing entry, a null operationValue or a read error all fall back to
            // ShareContentText.
            FDataStore.get().getParcelable("cp_share_link_content", RespConfig::class.java, null)?.operationValue ?: ShareContentText
        }catch (e:Throwable){
            ShareContentText
        }
    }
    fun doLinkShare(context: Activity){
        try {
            val shareContent = getShareContent()
            val channel = FChannelUtil.getChannel(context)
            val linkProperties = LinkProperties()
            linkProperties.channel = channel //顶级参数,广告来源渠道.
            linkProperties.feature = "Share" //顶级参数,链接应用场景, 如:分享, 邀请, 广告.
            linkProperties.addTag("LinkedME") //顶级参数,此Url具备的业务标签
            linkProperties.stage = "Live" //顶级参数,网站活动or推广阶段, 如:活动一, 活动正常期
            linkProperties.h5Url = link_url
            linkProperties.enableH5Guide(true)

            // The current uid travels with the link as a control parameter under cloud_key_uid.
            linkProperties.addControlParameter(USER_ID_KEY,CloudHelper.getUid())
            val buo = LMUniversalObject()
            buo.title = ""

            /**
             * 内容索引---生成分享链接的几个参数之一.
             * <p>
             * params1   linkProperties: 链接属性, 见上面的描述
             * params2   shareListener: 动态链接的生成监听, 可以在回调中获得生成的url.
             */
            buo.generateShortUrl(
                FAppBase.mInstance,
                linkProperties
            ) { url, error ->
                if (error == null) {
                    // Share text is passed with an empty title; 211018 is the request code used
                    // for startActivityForResult.
                    openSystemShareBoard(context, "", shareContent, url, 211018)
                } else {
                    FToast.showToast("分享失败")
                }
            }
        }catch (e:Exception){
            // Exceptions while building the link end in the same toast as a failed URL generation.
            e.printStackTrace()
            FToast.showToast("分享失败")
        }
    }
}
