package advert;

/**
 * The device's connectivity type. The diagnostic reporter reads its ordinal: 0 is cellular, 1 is
 * wifi, anything else is sent as unknown.
 */
public enum DeviceConnectivity {
    CELLULAR,
    WIFI,
    UNKNOWN;

    /**
     * The type's ordinal, or -1 when there is no type.
     */
    public static int ordinal(DeviceConnectivity type) {
        return type == null ? -1 : type.ordinal();
    }
}
