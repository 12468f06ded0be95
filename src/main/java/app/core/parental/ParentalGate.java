package app.core.parental;

/**
 * The parental gate: a check that an adult is present before a protected step.
 */
public interface ParentalGate {
}
