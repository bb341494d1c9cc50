package app.requirement.core;

import java.util.ArrayList;
import java.util.List;

import resolver.RequirementResolver;

/**
 * Common part of the requirements: listeners, the resolution callback and the resolvers.
 * Subclasses say whether they are met (isSatisfied) and mark runtime permissions (permission).
 */
public abstract class BaseRequirement implements CardModel {
    /** True for a runtime permission, false for a device state (Bluetooth or location on). */
    protected boolean permission;

    private final List<RequirementListener> views = new ArrayList<>();
    private List<RequirementResolver> resolvers = new ArrayList<>();
    private ResolutionCallback callback;

    protected abstract boolean isSatisfied();

    public boolean isPermission() {
        return permission;
    }

    @Override
    public boolean check() {
        return isSatisfied();
    }

    @Override
    public void resolve() {
        if (!isSatisfied()) {
            for (RequirementResolver resolver : resolvers) {
                if (resolver.canResolve(getType())) {
                    resolver.resolve(getType());
                    return;
                }
            }
        }
        // Met already, or nothing here can resolve it: the queue moves on.
        onResolutionFinished();
    }

    @Override
    public void applyResult(RequirementResult result) {
        notifyStateChanged(isSatisfied());
        onResolutionFinished();
    }

    @Override
    public void setCallback(ResolutionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setResolvers(List<RequirementResolver> resolvers) {
        this.resolvers = resolvers;
    }

    @Override
    public void attach(RequirementListener view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    @Override
    public void detach(RequirementListener view) {
        views.remove(view);
    }

    protected void notifyStateChanged(boolean satisfied) {
        // A copy, so a listener may detach itself while being told.
        for (RequirementListener view : new ArrayList<>(views)) {
            view.onStateChanged(this, satisfied);
        }
    }

    private void onResolutionFinished() {
        if (callback != null) {
            callback.onResolved();
        }
    }
}
