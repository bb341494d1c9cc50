/*
 * Adds nothing to FileProvider; it gives the app a separate provider class that can be registered
 * on its own.
 */
package team.rapo.configurator.activity;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
