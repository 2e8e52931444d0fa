package com.galteno.app;

import org.junit.rules.ExternalResource;

/** Starts the backend replacement from stubs/ on a free port and points the app's server setting at it. */
public class BackendRule extends ExternalResource {

	public backend.BackendServer server;

	@Override protected void before() throws Throwable {
		start();
	}

	/** Starts the server, or starts it again after a test stopped it. */
	public void start() throws java.io.IOException {
		// Port 0 lets the system choose a free port, so the property can only be set once the
		// server has started and its port is known.
		server = backend.BackendServer.start(0);
		System.setProperty("galteno.server", "http://localhost:" + server.port());
	}

	@Override protected void after() {
		server.stop();
		// Cleared so that nothing later reads the address of a server that is now stopped.
		System.clearProperty("galteno.server");
	}
}
