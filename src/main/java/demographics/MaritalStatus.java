/*
 * Marital states, each constant pairing an integer id with a display label. Unlike the other enums
 * here there is no OTHER constant: id 0 belongs to SINGLE, and ids run to 9 for COMMON_LAW.
 */
package demographics;

public enum MaritalStatus {

    SINGLE(0, "Single"),
    MARRIED(1, "Married"),
    DIVORCED(2, "Divorced"),
    WIDOWED(3, "Widowed"),
    SEPARATED(4, "Separated"),
    PARTNERED(5, "Partnered"),
    ENGAGED(6, "Engaged"),
    COHABITING(7, "Co-habiting"),
    ANNULLED(8, "Annulled"),
    COMMON_LAW(9, "Common Law");

    private final int id;
    private final String description;

    MaritalStatus(int id, String description) {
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
