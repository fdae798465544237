package zenrazo.test;

/**
 * interface for objects that belong to a category
 */
public interface Categorizable {
    /**
     * return the category of this object
     */
    String getCategory();
}
