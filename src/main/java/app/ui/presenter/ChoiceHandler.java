/*
 * Single-method callback that receives the index of the picked choice.
 */
package app.ui.presenter;

/**
 * Takes the choice picked in a choice ad.
 */
public interface ChoiceHandler {
    void selectChoice(int index);
}
