package app.requirement.core;

import android.content.Intent;

import java.util.List;

import resolver.RequirementResolver;

/**
 * One requirement of the app, identified by its type (a bit mask value).
 */
public interface CardModel {
    int getType();

    /** Whether the requirement is met now; listeners are told if that changed. */
    boolean check();

    /** Starts resolving the requirement through a resolver that can; the callback is told when done. */
    void resolve();

    void onBroadcast(Intent intent);

    void applyResult(RequirementResult result);

    void setCallback(ResolutionCallback callback);

    void setResolvers(List<RequirementResolver> resolvers);

    void attach(RequirementListener view);

    void detach(RequirementListener view);
}
