/*
 * Declares three enum constants, INCREMENTAL, EXPONENTIAL and NONE, with no fields or methods.
 */
package app.res;

@SuppressWarnings("unused")
public enum BackoffPolicy {
    INCREMENTAL,
    EXPONENTIAL,
    NONE
}
