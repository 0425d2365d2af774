/*
 * A single-method contract: implementers return the title text whenever asked.
 */
package com.zaldenex.boom;

/**
 * A page that gives the title its host shows while the page is on top.
 */
public interface INamedTitleFragment {
    String getTitle();
}
