/*
 * Declares an empty public class with no fields or methods.
 */
package app.logging;

public class ReserveStub {
}
