/*
 * A narrow view of Config that exposes only the infinite slider flag.
 */
package core.config.model;

/**
 * Slider settings of the configuration; one of the views over Config.
 */
public interface SliderSettings {
    boolean isInfinite();
}
