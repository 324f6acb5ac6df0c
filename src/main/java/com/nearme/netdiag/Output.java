package com.nearme.netdiag;

/**
 * Receives the text that a network diagnosis writes as it runs.
 */
public interface Output {
    void write(String output);
}
