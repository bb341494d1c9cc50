package app.requirement.core;

/**
 * Listener of a requirement: told when the requirement becomes met or unmet.
 */
public interface RequirementListener {
    void onStateChanged(CardModel requirement, boolean satisfied);
}
