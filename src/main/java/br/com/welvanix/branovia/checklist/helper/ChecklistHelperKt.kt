/*
 * Holds the checklist file name and preferences key shared by ChecklistHelper.
 */
@file:JvmName("ChecklistHelperKt")

package br.com.welvanix.branovia.checklist.helper

internal const val FILE_NAME = "checklist.json"

val SHARED_COD_CHECK = "codigo_checklist"
