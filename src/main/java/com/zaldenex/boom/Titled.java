/*
 * Implemented by anything that can report its title as a String.
 */
package com.zaldenex.boom;

public interface Titled {
    public String getTitle();
}
