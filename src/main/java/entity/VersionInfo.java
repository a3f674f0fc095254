/*
 * Being Serializable, it can travel as an Intent extra or in a Bundle; all fields are public and
 * mutable.
 */
package entity;

import java.io.Serializable;

/**
 * What the update server says about the newest version of the app.
 */
public final class VersionInfo implements Serializable {

    public String downloadUrl;
    public int versionCode;
    public String versionName;
    public String updateContent;
    /** A forced update can't be cancelled or ignored. */
    public boolean isForce;
    public boolean isIgnorable;
    /** The apk's MD5 in hex; an empty value skips the check. */
    public String apkMd5;
}
