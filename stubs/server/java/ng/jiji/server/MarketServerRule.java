package ng.jiji.server;

import org.junit.rules.ExternalResource;

/**
 * Server replacement (stubs/server): starts a freshly seeded server for a test class or method
 * ({@code @ClassRule} / {@code @Rule}) and stops it afterwards.
 */
public class MarketServerRule extends ExternalResource {

    private MarketServer server;

    public MarketServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        server = new MarketServer();
        server.start();
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
