/*
 * Stand-in for the publisher's licence server (outside code that cannot be had here).
 * There is no licence server in this build: every registration request is refused.
 */
package licenceserver;

import java.io.IOException;
import java.util.Map;

public class LicenceServerStub {

    /**
     * Asks the licence server at server to register a licence. A real server answers with a JSON
     * reply; this stand-in always refuses.
     */
    public static String register(String server, Map<String, String> request) throws IOException {
        throw new IOException("The licence server " + server
                + " refused the registration: no licence server is available.");
    }
}
