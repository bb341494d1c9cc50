package app.requirement.core;

/**
 * Listener of a requirement: told when the requirement becomes met or unmet.
 */
public interface CardView2 {
    void onStateChanged(CardModel requirement, boolean satisfied);
}
