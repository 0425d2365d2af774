/*
 * Education levels from no schooling to doctorate, each carrying an integer id and a display
 * label. Ids rise 0 to 8 in declaration order, matching ordinal(), with OTHER at 0; a new constant
 * needs its own explicit id.
 */
package demographics;

public enum EducationLevel {

    OTHER(0,"Other"),
    NO_SCHOOLING(1,"No Schooling"),
    SOME_HIGH_SCHOOL(2,"Some High School"),
    HIGH_SCHOOL_GRADUATE(3,"High School Graduate"),
    SOME_COLLEGE(4,"Some College"),
    BACHELORS_DEGREE(5,"Bachelor's Degree"),
    MASTERS_DEGREE(6,"Master's Degree"),
    PROFESSIONAL_DEGREE(7,"Professional Degree"),
    DOCTORATE(8,"Doctorate");

    private final int id;
    private final String description;

    EducationLevel(int id, String description) {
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
