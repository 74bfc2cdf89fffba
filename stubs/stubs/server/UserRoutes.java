/*
 * Part of the account server stand-in (see GameServer): its routes for one area of the SDK.
 */
package stubs.server;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(GameServer server) {
    }
}
