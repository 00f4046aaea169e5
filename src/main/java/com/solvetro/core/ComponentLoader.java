/*
 * Declares only the public constant LOG and no other members.
 */
package com.solvetro.core;

public class ComponentLoader {
    public static final String LOG = "";
}
