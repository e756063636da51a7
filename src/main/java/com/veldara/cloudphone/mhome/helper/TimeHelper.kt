/*
 * Formats a past moment as a Chinese relative-time label, tells whether today is Saturday or
 * Sunday, and tests whether now lies inside a daily hour:minute window. format picks a bucket from
 * the millisecond gap to now and scales it with the chain toSeconds through toYears, each a
 * truncating division; labels from 45 minutes to 30 days also append HH:mm.
 */
package com.veldara.cloudphone.mhome.helper

import android.text.format.Time
import cn.renlenor.fcore.extension.FLogE
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 *  描述：日期帮助类 计算相对当前时间的日期
 */
class TimeHelper {

    private val ONE_MINUTE = (60 * 1000).toLong()// 60秒
    private val ONE_HOUR = 60 * ONE_MINUTE// 一小时
    private val ONE_DAY = 24 * ONE_HOUR// 一天
    private val ONE_WEEK = 7 * ONE_DAY// 一周
    private val ONE_SECOND_AGO = "秒前"
    private val ONE_MINUTE_AGO = "分钟前"
    private val ONE_HOUR_AGO = "小时前"
    private val ONE_DAY_AGO = "天前"
    private val ONE_MONTH_AGO = "月前"
    private val ONE_YEAR_AGO = "年前"

    private fun formatTime(date: Date): String {
        return SimpleDateFormat("HH:mm").format(date)
    }

    // 参数秒
    fun format(t: Long?): String? {
        return if (t == null) {
            null
        } else {
            // The argument is in seconds, so it is scaled to milliseconds; e.g. 90 becomes 90,000.
            format(Date(t * 1000))
        }
    }

    fun format(date: Date): String {
        // A future date gives a negative delta, which falls in the first bucket and shows as 1
        // second ago because the seconds are not positive.
        val delta = Date().time - date.time
        return if (delta < 1L * ONE_MINUTE) {
            val seconds = toSeconds(delta)
            if (seconds <= 0) "1" + ONE_SECOND_AGO else seconds.toString() + ONE_SECOND_AGO
        } else if (delta < 45L * ONE_MINUTE) {
            val minutes = toMinutes(delta)
            if (minutes <= 0) "1" + ONE_MINUTE_AGO else minutes.toString() + ONE_MINUTE_AGO
        } else if (delta < 24L * ONE_HOUR) {
            // Between 45 and 60 minutes the truncated hour count is 0, so e.g. 50 minutes shows as
            // 1 hour ago plus the time.
            val hours = toHours(delta)
            if (hours <= 0) "1" + ONE_HOUR_AGO + " " + formatTime(date) else hours.toString() + ONE_HOUR_AGO + "  " + formatTime(
                date
            )
        } else if (delta < 48L * ONE_HOUR) {
            "昨天 " + formatTime(date)
        } else if (delta < 30L * ONE_DAY) {
            // The bucket before this one, 24 to 48 hours, shows yesterday by elapsed hours rather
            // than calendar date; here e.g. 75 hours truncates to 3 days.
            val days = toDays(delta)
            if (days <= 0) "1" + ONE_DAY_AGO + " " + formatTime(date) else days.toString() + ONE_DAY_AGO + "  " + formatTime(
                date
            )
        } else if (delta < 48L * ONE_WEEK) {
            // Months are 30-day blocks, so 30 to 336 days gives 1 to 11; e.g. 100 days is 3.
            val months = toMonths(delta)
            if (months <= 0) "1" + ONE_MONTH_AGO else months.toString() + ONE_MONTH_AGO
        } else {
            // Years are 360 days, so 336 to 359 days truncates to 0 and shows as 1 year ago.
            val years = toYears(delta)
            if (years <= 0) "1" + ONE_YEAR_AGO else years.toString() + ONE_YEAR_AGO
        }
    }

    /**
     * Truncation compounds down the chain: 119,999 ms is 119 seconds, then 1 minute.
     */
    private fun toSeconds(date: Long): Long {
        return date / 1000L
    }

    private fun toMinutes(date: Long): Long {
        return toSeconds(date) / 60L
    }

    private fun toHours(date: Long): Long {
        return toMinutes(date) / 60L
    }

    private fun toDays(date: Long): Long {
        return toHours(date) / 24L
    }

    private fun toMonths(date: Long): Long {
        return toDays(date) / 30L
    }

    private fun toYears(date: Long): Long {
        return toMonths(date) / 12L
    }

    fun todayIsHoliday(): Boolean {
        val date = System.currentTimeMillis()
        // Weekday names are formatted in Chinese, whatever the default locale, to match the
        // names compared below.
        val simpleDateFormat = SimpleDateFormat("EEEE", Locale.CHINESE)
        val weekday = simpleDateFormat.format(Date(date))
        FLogE("--weekday:$weekday-")
        return if ("星期日" == weekday) {
            true
        } else "星期六" == weekday
    }

    /**
     * 当前时间是否在配置时间内
     */
    fun isCurrentInTimeScope(
        beginHour: Int,
        beginMin: Int,
        endHour: Int,
        endMin: Int
    ): Boolean {
        var result = false
        val now = System.currentTimeMillis()
        // Begin and end copy today's date and the current seconds from now, changing only hour and
        // minute.
        val currentTime = Time()
        currentTime.set(now)
        val beginTime = Time()
        beginTime.set(now)
        beginTime.hour = beginHour
        beginTime.minute = beginMin
        val endTime = Time()
        endTime.set(now)
        endTime.hour = endHour
        endTime.minute = endMin
        // A begin at or after end is taken as a window crossing midnight; equal times, e.g. 08:00
        // to 08:00, make every moment fall inside.
        if (false == beginTime.before(endTime)) {
            //跨天的特殊情况（比如22:00-8:00）
            val startTimeOfPre = Time()
            val curMillis = beginTime.toMillis(true)
            val aDayMillis = (24 * 60 * 60 * 1000).toLong()
            // Moving begin back a day gives yesterday's start, so an early-morning now is checked
            // against yesterday's begin and today's end; e.g. 07:00 is inside 22:00 to 08:00.
            val startTimeOfPreMillis = curMillis - aDayMillis
            startTimeOfPre.set(startTimeOfPreMillis) // 得到一天前的日期，判断8:00是否在一天前
            result = !currentTime.before(startTimeOfPre) && !currentTime.after(endTime)
            val endTimeOfNext = Time()
            val endTimeOfNextMillis =
                startTimeOfPre.toMillis(true) + aDayMillis
            // Adding the day back gives today's begin, so anything from it onward, e.g. 23:00 for
            // 22:00 to 08:00, is also inside, while 12:00 is not.
            endTimeOfNext.set(endTimeOfNextMillis)
            result = result || !currentTime.before(endTimeOfNext)
        } else {
            result = !currentTime.before(beginTime) && !currentTime.after(endTime)
        }
        return result
    }


}
