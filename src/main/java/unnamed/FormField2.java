/*
 * Six form fields as enum constants, from NAME to PASSWORD.
 */
package unnamed;

public enum FormField2 {
    NAME,
    SHOP,
    LOCATION,
    MOBILE,
    EMAIL,
    PASSWORD
}
