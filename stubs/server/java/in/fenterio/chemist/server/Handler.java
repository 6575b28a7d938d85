// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// One call of the app: reads the request's fields, works on the Store, returns the reply
// (a Gson JsonElement, a Map/List, or a String sent as is).
package in.fenterio.chemist.server;

public interface Handler {
    Object handle(Req req, Store store) throws Exception;
}
