package server;

/**
 * The stand-in server's endpoints for the user's vehicles, messages, coupons, collections, bags, bookings and customer service screens.
 */
final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
