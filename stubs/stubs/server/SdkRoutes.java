/*
 * Part of the account server stand-in (see GameServer): its routes for one area of the SDK.
 */
package stubs.server;

final class SdkRoutes {
    private SdkRoutes() {
    }

    static void register(GameServer server) {
    }
}
