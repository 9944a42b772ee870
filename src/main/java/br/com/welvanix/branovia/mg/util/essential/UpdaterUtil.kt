/*
 * Builds the publish page URL and the APK download URL for in-app updates from the updater
 * endpoint string resource, picking a folder by build type.
 */
package br.com.welvanix.branovia.mg.util.essential

import android.content.Context

import br.com.welvanix.branovia.mg.BuildConfig
import br.com.welvanix.branovia.mg.R

object UpdaterUtil {

    private const val apk_file_prefix = "BranoViaMG_"
    private const val publish_file_prefix = "publish.htm"

    /**
     * An empty result means there is nothing to check, either for a blank endpoint or a debug
     * build. With endpoint E, a release build gets E + "stable/publish.htm".
     */
    fun getPublishUrl(context: Context): String {
        val endpoint = context.getString(R.string.endpoint_updater_base)
        if (endpoint.isBlank()) return ""

        // Debug builds have no update channel
        return when (BuildConfig.BUILD_TYPE) {
            "debug" -> ""
            "release" -> endpoint + "stable/" + publish_file_prefix
            else -> endpoint + "release/" + publish_file_prefix
        }
    }

    /**
     * Non-debug, non-release build types use the "release/" folder, for example E +
     * "release/BranoViaMG_release.apk".
     */
    fun getApkUrl(context: Context): String {
        // With endpoint E, a release build gets E + "stable/BranoViaMG_stable.apk", and a blank
        // endpoint gives an empty string.
        val endpoint = context.getString(R.string.endpoint_updater_base)
        if (endpoint.isBlank()) return ""

        // Debug builds have no update channel
        return when (BuildConfig.BUILD_TYPE) {
            "debug" -> ""
            "release" -> endpoint + "stable/" + apk_file_prefix + "stable.apk"
            else -> endpoint + "release/" + apk_file_prefix + "release.apk"
        }
    }

}
