package app.requirement.core;

/**
 * The outcome of one resolution for the requirement of the given type.
 */
public class RequirementResult {
    private final int type;
    private final boolean granted;

    public RequirementResult(int type, boolean granted) {
        this.type = type;
        this.granted = granted;
    }

    public int getType() {
        return type;
    }

    public boolean isGranted() {
        return granted;
    }
}
