/*
 * Generic holder for a parsed server reply, with payload, message, status and success flag; Data
 * carries a count and an id.
 */
package com.customer.feedback.sdk.model;

public class ReplyModel<T> {
    public T data;
    public String message;
    public String status;
    public boolean success;

    public ReplyModel() {
    }

    public ReplyModel(T data) {
        this.data = data;
    }

    public static class Data {
        public int count;
        public String id;
    }
}
