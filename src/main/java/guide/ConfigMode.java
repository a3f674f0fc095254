/*
 * Three fixed constants with no data of their own, in ordinal order Smart, AP, SmartAndAp.
 */
package guide;

/**
 * Which network configuration a device supports: smart config only, access point only, or both.
 */
public enum ConfigMode {
    Smart,
    AP,
    SmartAndAp
}
