package com.zaldenex.boom;

/**
 * Empty abstract base with no members.
 */
public abstract class AbstractBase {
}
