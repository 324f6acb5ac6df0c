/*
 * Receives the outcome of an app key verification: completion, the response text, a failure pair
 * and a no-network signal.
 */
package quanotor;

public interface VerifyCallback {
    void onSuccess();

    void onResponse(String jsonValue);

    void onFailure(String m,String errCode);

    void onNoNetwork();
}
