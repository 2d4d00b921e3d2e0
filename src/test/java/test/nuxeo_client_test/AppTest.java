/*
 * Runs App.main against a local stub that serves both the token endpoint and the orders API,
 * capturing standard output and checking it for a valid and a wrong client secret.
 */
package test.nuxeo_client_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.OktaStub;

public class AppTest {
    private static final String appUrl = "http://localhost:18089/api/orders";

    @BeforeClass
    public static void startStub() throws Exception {
        OktaStub.main(new String[] {"18089", "my-client", "my-secret"});
        System.setProperty("tokenUrl", "http://localhost:18089/oauth2/default/v1/token");
    }

    private static String run(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush sends each write straight to the buffer; the finally below restores the real
        // System.out even if App.main throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            App.main(args);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void printsOktaTokenThenAppAnswer() {
        String output = run(appUrl, "my-client", "my-secret", "orders.read");
        // The stub issues a new random UUID as the token each run, so the pattern accepts any
        // quote-free token text, and \R allows any line break at the end.
        assertTrue(output, output.matches("\\{\"token_type\":\"Bearer\",\"expires_in\":3600,\"access_token\":\"[^\"]+\",\"scope\":\"orders.read\"}"
            + "\\{\"path\":\"/api/orders\",\"scope\":\"orders.read\"}\\R"));
    }

    @Test
    public void wrongSecretPrintsOktaErrorAndAppRefusal() {
        // With a wrong secret the stub answers the token request with its invalid_client error and
        // refuses the API call with its missing-token message.
        assertEquals("{\"errorCode\":\"invalid_client\",\"errorSummary\":\"Client authentication failed\"}"
            + "{\"message\":\"invalid or missing bearer token\"}" + System.lineSeparator(), run(appUrl, "my-client", "wrong", "orders.read"));
    }
}
