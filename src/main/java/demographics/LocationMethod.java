/*
 * Sources a location can come from, each with an integer id and a label read through getMethod
 * rather than getDescription. Ids 0 to 9 follow declaration order, with OTHER first.
 */
package demographics;

public enum LocationMethod {

    OTHER(0, "Other"),
    GPS(1, "GPS"),
    IP_ADDRESS(2, "IP address"),
    USER_INPUT(3, "User input"),
    MOBILE_NETWORK(4, "Mobile network"),
    WIFI(5, "Wi-Fi"),
    BEACON(6, "Beacon"),
    RFID(7, "RFID"),
    GEOFENCING(8, "Geofencing"),
    SENSOR(9, "Sensor");

    private final int id;
    private final String method;

    LocationMethod(int id, String method) {
        this.id = id;
        this.method = method;
    }

    public final int getId() {
        return id;
    }

    public final String getMethod() {
        return method;
    }
}
