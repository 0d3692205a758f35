package server;

/**
 * The stand-in server's endpoints for the parking record, payment, recharge, berth charge, monitored vehicle and lock screens.
 */
final class ParkEndpoints {

    private ParkEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
