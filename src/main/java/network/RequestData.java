package network;

/**
 * Body of a request; every request of the app is a GET, so it carries nothing.
 */
public class RequestData {
}
