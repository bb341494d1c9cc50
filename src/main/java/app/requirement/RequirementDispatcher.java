/*
 * Holds the app's requirements keyed by their type number, forwards Bluetooth and
 * location-provider broadcasts to all of them, and starts their resolutions one at a time. request
 * queues a requirement and starts it only when none is in progress. onResolved then starts the
 * next queued one until the queue is empty. Views, stored results and resolvers are handed to
 * every requirement, and checkAll and isMet query them on demand.
 */
package app.requirement;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.util.Log;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import app.requirement.core.ActivityViewHolder;
import app.requirement.core.CardModel;
import app.requirement.core.RequirementListener;
import app.requirement.core.RequirementResult;
import app.requirement.core.ResolutionCallback;
import resolver.RequirementResolver;

public class RequirementDispatcher implements ActivityViewHolder, ResolutionCallback {
    private final Context context;
    /**
     * Requirements waiting to be resolved, in request order; resolving stays true from the moment
     * one is started until onResolved finds this queue empty.
     */
    private final Queue pendingQueue;
    private final Map requirements;
    private boolean resolving;
    /**
     * Every requirement receives every broadcast that passes the filter, and each one checks the
     * action itself.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Iterator iterator = requirements.values().iterator();
            while (iterator.hasNext()) {
                CardModel requirement = (CardModel) iterator.next();
                requirement.onBroadcast(intent);
            }
        }
    };

    public RequirementDispatcher(Context context, List initialRequirements) {
        this.context = context;
        this.pendingQueue = new LinkedList();
        this.requirements = new HashMap();

        Iterator iterator = initialRequirements.iterator();

        while (iterator.hasNext()) {
            CardModel requirement = (CardModel) iterator.next();

            // Two requirements with the same type keep only the later one in the map, though both
            // get this dispatcher as callback.
            requirements.put(requirement.getType(), requirement);
            requirement.setCallback(this);
        }

        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
    }

    private void resolveNext() {
        if (pendingQueue.size() == 0) {
            Log.d("REQ_DISPATCHER", "Resolving queue is empty");
            resolving = false;
            return;
        }

        CardModel nextRequirement = (CardModel) pendingQueue.remove();
        Log.d("REQ_DISPATCHER", String.format("resolve requirement: %d", nextRequirement.getType()));

        // Set before resolve() so that a request, or an immediate onResolved, made from inside
        // resolve() sees the resolution as running.
        resolving = true;
        nextRequirement.resolve();
    }

    @Override
    public void attach(RequirementListener view) {
        for (CardModel requirement : (Collection<CardModel>) requirements.values()) {
            requirement.attach(view);
        }
    }

    @Override
    public void detach(RequirementListener view) {
        for (CardModel requirement : (Collection<CardModel>) requirements.values()) {
            requirement.detach(view);
        }
    }

    @Override
    public void applyEntries(List entries) {
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            RequirementResult entry = (RequirementResult) iterator.next();
            // The type must be registered, since the lookup below is dereferenced without a null
            // check; an unknown type throws NullPointerException.
            int reqType = entry.getType();

            ((CardModel) requirements.get(reqType)).applyResult(entry);
        }
    }

    @Override
    public CardModel getRequirement(int reqType) {
        return (CardModel) requirements.get(reqType);
    }

    @Override
    public void request(CardModel requirement) {
        // The head is resolved at once only if no earlier resolution is still waiting for
        // onResolved().
        pendingQueue.add(requirement);
        if (!resolving) {
            resolveNext();
        }
    }

    @Override
    public boolean checkAll(List unmetRequirements) {
        // check() runs on every requirement with no early exit, so each unmet one is collected; an
        // empty map returns true, and the list order follows HashMap iteration.
        boolean allSatisfied = true;
        Iterator iterator = requirements.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();

            CardModel requirement = (CardModel)entry.getValue();
            boolean satisfied = requirement.check();

            if (!satisfied) {
                // A null list is allowed when only the overall answer is wanted.
                if (unmetRequirements != null) {
                    unmetRequirements.add(requirement);
                }
                allSatisfied = false;
            }
        }
        return allSatisfied;
    }

    @Override
    public boolean isMet(int reqType) {
        CardModel requirement = (CardModel) requirements.get(reqType);
        if (requirement != null) {
            return requirement.check();
        }
        // An unregistered type counts as not met.
        return false;
    }

    @Override
    public void setResolvers(List<RequirementResolver> resolvers) {
        // The resolvers answer to this dispatcher, and each requirement resolves through them.
        for (RequirementResolver resolver : resolvers) {
            resolver.setDispatcher(this);
        }
        for (CardModel requirement : (Collection<CardModel>) requirements.values()) {
            requirement.setResolvers(resolvers);
        }
    }

    @Override
    public void onResolved() {
        // Starts the next queued requirement, or clears the resolving flag when the queue is
        // empty.
        resolveNext();
    }
}
