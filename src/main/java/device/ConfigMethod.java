/*
 * Maps each way of joining the network to a fixed int code, held in the final field code.
 */
package device;

/**
 * How a device joins the network. code is the networkMethod number the config screens pass
 * around: 0 smart config, 1 access point, 2 QR code, 3 Bluetooth, 4 wired.
 */
public enum ConfigMethod {
    Smart(0),
    AP(1),
    QrCode(2),
    Bluetooth(3),
    Wired(4);

    public final int code;

    ConfigMethod(int code) {
        this.code = code;
    }
}
