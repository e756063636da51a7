package com.fenrania.and.libapp.analysis

import android.content.Context

/**
 * 统计接口
 */
interface IAnalysis {
    /**
     * event 统计计数事件
     * 记录某个事件发生的次数，不能带参数
     * @param eventID
     */
    fun onCount(context: Context, eventID: String, label: String? = null)

    /**
     * event 统计计数事件
     * 统计带有参数的事件的触发次数
     * @param context
     * @param eventID
     * @param map 事件的属性和取值
     */
    fun onAnalysis(
        context: Context,
        eventID: String,
        map: Map<String, Any>? = null
    )

    /**
     * 用他来记录这些操作的发生次数，或者代表的意义，进而掌握统计用户的一些行为特征
     * 比如：统计侧边栏按钮，统计粉丝数，统计文章打赏数量
     *
     * @param context
     * @param eventID
     * @param map  Map<String:自定义属性名称，String：自定义属性对应的值>
     *
     */
    fun onAnalysisValue(context: Context, eventID: String, map: Map<String, String>? = null)
}
