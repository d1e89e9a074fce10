// Part of the stand-in host: runs a class of app tests under Robolectric with a fresh stand-in
// server (stubs/server) beside it. The server's classes stay outside Robolectric's sandbox, so it
// keeps its own OkHttp and runs as a separate machine would. After each test it closes what the
// test's AppHosts left running, so no service or screen of one test lives on into the next.
package standin.host;

import java.lang.reflect.Method;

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
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // AppHost as the sandbox loaded it for the test.
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(AppHost.class.getName())
                    .getMethod("closeAll").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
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
