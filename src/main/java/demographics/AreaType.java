/*
 * Fixed list of area kinds, each pairing an integer id with a display label read through getId and
 * getDescription. Ids run 0 to 9 in declaration order, with OTHER as 0.
 */
package demographics;

public enum AreaType {

    OTHER(0, "Other"),
    URBAN(1, "Urban"),
    SUBURBAN(2, "Suburban"),
    RURAL(3, "Rural"),
    TOWN(4, "Town"),
    CITY_CENTER(5, "City Center"),
    RESIDENTIAL_AREA(6, "Residential Area"),
    OUTSKIRTS(7, "Outskirts"),
    INDUSTRIAL_AREA(8, "Industrial Area"),
    VILLAGE(9, "Village");

    private final int id;
    private final String description;

    AreaType(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public final int getId() {
        return id;
    }

    public final String getDescription() {
        return description;
    }
}
