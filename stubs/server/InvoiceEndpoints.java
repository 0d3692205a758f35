package server;

/**
 * The stand-in server's endpoints for the invoice, merchant coupon and setting screens.
 */
final class InvoiceEndpoints {

    private InvoiceEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
