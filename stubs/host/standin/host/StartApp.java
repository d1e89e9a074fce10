// Part of the stand-in host: starts the app as a person meets it, against the stand-in server,
// and prints each screen that opens. Run it with the README's start command.
package standin.host;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StandInRunner.class)
public class StartApp {
    @Test
    public void start() {
        AppHost host = new AppHost().print();
        System.out.println("== " + host.start().getClass().getSimpleName());
        host.run(Long.getLong("standin.seconds", 10) * 1000);
    }
}
