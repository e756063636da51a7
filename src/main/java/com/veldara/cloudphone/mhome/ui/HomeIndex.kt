package com.veldara.cloudphone.mhome.ui

/**
 * Numbered from 1; the name marks HOME_INDEX_MAIN as the main home index.
 */
const val HOME_INDEX_MAIN = 1
const val HOME_INDEX_2 = 2
const val HOME_INDEX_3 = 3
const val HOME_INDEX_4 = 4
