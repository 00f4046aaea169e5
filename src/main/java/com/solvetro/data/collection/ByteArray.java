/*
 * Holds a public byte array; add returns this and changes nothing.
 */
package com.solvetro.data.collection;

public class ByteArray {
    public byte[] bytes;

    public ByteArray add() {
        return this;
    }
}
