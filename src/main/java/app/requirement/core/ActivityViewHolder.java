package app.requirement.core;

import java.util.List;

import resolver.RequirementResolver;

/**
 * The requirement manager (RequirementDispatcher): holds the app's requirements by type (1 location
 * permission, 2 location on, 4 Bluetooth on, 16 storage permission, 32 Bluetooth permissions),
 * tells attached views when one changes, queues resolutions and answers whether a type is met.
 */
public interface ActivityViewHolder {
    void attach(RequirementListener view);

    void detach(RequirementListener view);

    /** Hands results of resolutions (permission answers, settings screens) to their requirements. */
    void applyEntries(List entries);

    CardModel getRequirement(int reqType);

    /** Queues the requirement for resolution. */
    void request(CardModel requirement);

    /** Checks every requirement; the unmet ones are added to unmetRequirements (may be null). */
    boolean checkAll(List unmetRequirements);

    boolean isMet(int reqType);

    /** The activity's resolvers, which carry out resolutions. */
    void setResolvers(List<RequirementResolver> resolvers);
}
