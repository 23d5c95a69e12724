/*
 * Declares one top-level flag, SHOW_TOAST, fixed at false; JvmName exposes it to Java through
 * class ConstantsKt.
 */
@file:JvmName("ConstantsKt")

package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

val SHOW_TOAST = false
