/*
 * Declares two enum constants, DARK and LIGHT, with no fields or methods.
 */
package app.res;

@SuppressWarnings("unused")
public enum Theme {
    DARK,
    LIGHT,
}
