/*
 * A mutable holder with one url field, null until a caller sets it.
 */
package entity;

/**
 * Where the update check asks for the newest version.
 */
public final class RequestHolder {

    public String url;
}
