/*
 * Splits a slash-separated rtt string into min, avg, max and mdev, so 1/2/3/0.5 gives min 1 and
 * mdev 0.5. Any other number of parts sets all four to "?".
 */
package com.veldara.cloudphone.mhome.ui.phonedesk

class PingShow(rtt: String) {
    var min: String
    var avg: String
    var max: String
    var mdev: String

    init {
        val parts = rtt.split("/")
        if (parts.size == 4) {
            min = parts[0]
            avg = parts[1]
            max = parts[2]
            mdev = parts[3]
        } else {
            min = "?"
            avg = "?"
            max = "?"
            mdev = "?"
        }
    }
}
