package app.service;

/**
 * The cast service used when the configuration asks for the alternate cast type.
 */
public class AlternateCastService {
}
