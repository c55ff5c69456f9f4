// Stand-in for Firebase encoders
package com.google.firebase.encoders;

public class EncodingException extends RuntimeException {
    public EncodingException(String message) { super(message); }
}
