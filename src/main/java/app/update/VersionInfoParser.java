/*
 * Turns the version-check response body into a VersionInfo, mapping JSON key url to downloadUrl
 * and md5 to apkMd5, and the other fields by their own names.
 */
package app.update;

import updater.UpdateParser;

import entity.VersionInfo;

import org.json.JSONObject;

public final class VersionInfoParser extends UpdateParser {
    @Override
    public VersionInfo parse(String s) throws Exception {

        // Malformed JSON throws here; a missing key instead gives an empty string, 0 or false.
        JSONObject json = new JSONObject(s);

        VersionInfo versionInfo = new VersionInfo();
        versionInfo.downloadUrl = json.optString("url");
        versionInfo.versionCode = json.optInt("versionCode");
        versionInfo.versionName = json.optString("versionName");
        versionInfo.updateContent = json.optString("updateContent");
        versionInfo.isForce = json.optBoolean("isForce");
        versionInfo.isIgnorable = json.optBoolean("isIgnorable");
        versionInfo.apkMd5 = json.optString("md5");

        return versionInfo;
    }
}
