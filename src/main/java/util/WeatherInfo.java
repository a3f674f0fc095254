/*
 * A plain mutable holder: every value, numbers included, is kept as text, and each field starts
 * out null.
 */
package util;

/**
 * The weather shown for the user's city: humidity, temperature and a short description.
 */
public final class WeatherInfo {
    public String humidity;

    public String temperature;

    public String weather;

    public String city;
}
