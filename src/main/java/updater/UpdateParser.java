/*
 * Subclasses may throw any exception for a reply they cannot read.
 */
package updater;

import entity.VersionInfo;

/**
 * Turns the update server's reply into a VersionInfo.
 */
public abstract class UpdateParser {

    public abstract VersionInfo parse(String s) throws Exception;
}
