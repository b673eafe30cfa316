package dk.velberel.bnet.api;

/**
 * Receives the outcome of a request: the server's reply, or an error with the HTTP status (0 when
 * no response came).
 */
public interface NetworkListener<T> {

    void acceptResponse(T data);

    void onError(String message, int statuscode);
}
