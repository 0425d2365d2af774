/*
 * Ways a home is held or occupied, each constant carrying an integer id and a display label. The
 * ids 0 to 9 are set explicitly and coincide with declaration order, with OTHER at 0.
 */
package demographics;

public enum HousingTenure {

    OTHER(0, "Other"),
    OWNER_OCCUPIED(1, "Owner Occupied"),
    RENTER_OCCUPIED(2, "Renter Occupied"),
    LEASED(3, "Leased"),
    SHARED(4, "Shared"),
    FREEHOLD(5, "Freehold"),
    CO_OP(6, "Co-op"),
    STATE_OWNED(7, "State Owned"),
    MANAGED(8, "Managed"),
    VACATION_HOME(9, "Vacation Home");

    private final int id;
    private final String description;

    HousingTenure(int id, String description) {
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
