/*
 * Top-level state that PlayerVideoActivity sets on each onCreate.
 */
@file:JvmName("PlayerVideoActivityKt")

package br.com.welvanix.branovia.mg.activity.videoPreview

internal var playerVideo: PlayerVideoFragment? = null
var url: String = ""
