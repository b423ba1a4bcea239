package ext.http.error;

/**
 * Stand-in for the maker's HTTP layer: a request that failed, or an answer that isn't 2xx.
 */
public class HttpError extends Exception {
    public HttpError(String message, Throwable cause) {
        super(message, cause);
    }
}
