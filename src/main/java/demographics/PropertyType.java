/*
 * Kinds of residential property, each holding an explicit integer id and a display label. Ids 0 to
 * 9 match declaration order, with OTHER as 0, and labels differ from constant names, e.g.
 * MULTI_FAMILY_UNIT shows as "Multi-Family Unit".
 */
package demographics;

public enum PropertyType {

    OTHER(0, "Other"),
    SINGLE_FAMILY_HOME(1, "Single Family Home"),
    MULTI_FAMILY_UNIT(2, "Multi-Family Unit"),
    CONDO(3, "Condo"),
    TOWNHOUSE(4, "Townhouse"),
    MOBILE_HOME(5, "Mobile Home"),
    APARTMENT(6, "Apartment"),
    STUDIO(7, "Studio"),
    FARMHOUSE(8, "Farmhouse"),
    RANCH(9, "Ranch");

    private final int id;
    private final String description;

    PropertyType(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final int getId() {
        return id;
    }
}
