/*
 * A one-method callback that receives a tag string and a message string.
 */
package callback;

public interface MessageListener {
    void onMessage(String tag, String message);
}
