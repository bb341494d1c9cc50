package appinjection;

import team.rapo.configurator.NeoApplication;

/**
 * The application component's injection of NeoApplication (NeoBaseApplication.inject).
 */
public interface ApplicationInjector {
    void injectNeoApplication(NeoApplication neoApplication);
}
