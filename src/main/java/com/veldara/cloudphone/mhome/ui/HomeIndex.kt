package com.veldara.cloudphone.mhome.ui

/**
 * The home tabs, numbered from 1 in the order they sit on the tab bar.
 */
const val HOME_INDEX_MAIN = 1
const val HOME_INDEX_GUIDE = 2
const val HOME_INDEX_VIP = 3
const val HOME_INDEX_MY = 4
