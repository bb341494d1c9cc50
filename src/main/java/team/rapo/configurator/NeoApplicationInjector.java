/*
 * Static setters that write NeoApplication's protected dependency fields from outside the class.
 * Both must be called during injection, before NeoApplication.onCreate reads the fields.
 */
package team.rapo.configurator;

import app.requirement.core.ActivityViewHolder;
import app.firmware.update.WorkManagerUpdateChecker;

public abstract class NeoApplicationInjector {

    public static void setRequirementManager(NeoApplication injectedInstance, ActivityViewHolder requirementManager) {
        injectedInstance.requirementManager = requirementManager;
    }

    public static void setFirmwarePreloader(NeoApplication injectedInstance, WorkManagerUpdateChecker firmwarePreloader) {
        injectedInstance.firmwarePreloader = firmwarePreloader;
    }
}
