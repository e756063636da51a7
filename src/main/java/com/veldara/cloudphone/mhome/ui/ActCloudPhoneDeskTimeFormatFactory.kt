/*
 * Returns a new minutes:seconds formatter in the default locale per call.
 */
package com.veldara.cloudphone.mhome.ui

import java.text.SimpleDateFormat
import java.util.Locale

internal val TimeFormatMS: () -> SimpleDateFormat = { SimpleDateFormat("mm:ss", Locale.getDefault()) }
