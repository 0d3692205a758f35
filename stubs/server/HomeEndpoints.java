package server;

/**
 * The stand-in server's endpoints for the home, map, parking detail, search, booking and bag screens.
 */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
