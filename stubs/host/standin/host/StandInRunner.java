// Part of the stand-in host: runs a class of app tests under Robolectric with a fresh stand-in
// server (stubs/server) beside it. The server's classes stay outside Robolectric's sandbox, so it
// keeps its own OkHttp and runs as a separate machine would.
package standin.host;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import standin.server.StandInServer;

public class StandInRunner extends RobolectricTestRunner {


    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** The server of the class that is running, also from inside the sandbox. */
    public static StandInServer server() {
        return StandInServer.running();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.server")
                .build();
    }

    @Override
    public void run(RunNotifier notifier) {
        StandInServer server = StandInServer.start();
        try {
            super.run(notifier);
        } finally {
            server.shutdown();
        }
    }
}
