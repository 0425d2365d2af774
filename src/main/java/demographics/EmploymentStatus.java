/*
 * Employment situations, each constant pairing a fixed integer id with a display label. Ids 0 to 9
 * follow declaration order, with OTHER as 0, and getId returns the stored id, not ordinal().
 */
package demographics;

public enum EmploymentStatus {

    OTHER(0,"Other"),
    EMPLOYED(1,"Employed"),
    UNEMPLOYED(2,"Unemployed"),
    SELF_EMPLOYED(3,"Self-Employed"),
    RETIRED(4,"Retired"),
    STUDENT(5,"Student"),
    INTERN(6,"Intern"),
    TEMPORARY(7,"Temporary"),
    FREELANCER(8,"Freelancer"),
    CASUAL(9,"Casual");

    private final int id;
    private final String description;

    EmploymentStatus(int id, String description) {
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
