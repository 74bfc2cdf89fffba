/*
 * Part of the account server stand-in (see GameServer): its routes for one area of the SDK.
 */
package stubs.server;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(GameServer server) {
    }
}
