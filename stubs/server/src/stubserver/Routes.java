/*
 * Registers all areas' routes in order; a path registered twice keeps the later area's route.
 */
package stubserver;

/**
 * Registers every area's routes on the server.
 */
class Routes {
    static void register(StubServer server) {
        AccountRoutes.register(server);
        OrderEntryRoutes.register(server);
        PlacesRoutes.register(server);
        BulkRoutes.register(server);
        OrderListRoutes.register(server);
        FormsRoutes.register(server);
        RecosRoutes.register(server);
        CurrentOrderRoutes.register(server);
    }
}
