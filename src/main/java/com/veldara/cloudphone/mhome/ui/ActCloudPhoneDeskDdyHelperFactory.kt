/*
 * Supplies a new DDYHelper each time the lambda is called.
 */
package com.veldara.cloudphone.mhome.ui

import com.veldara.cloudphone.mhome.helper.DDYHelper

internal val DdyHelperInstance: () -> DDYHelper = { DDYHelper() }
