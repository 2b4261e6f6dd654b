/*
 * The start command's entry (README): starts the server stand-in with its sample data, then runs
 * the app under Robolectric, its Android host here, and prints what it shows.
 */
package standin;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import java.nio.file.Paths;

public class Start {
    static AppServer server;

    public static void main(String[] args) throws Exception {
        server = new AppServer().load(Paths.get(args.length > 0 ? args[0] : "stubs/host/sample-data.json")).start();
        Result result = new JUnitCore().run(StartRun.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
