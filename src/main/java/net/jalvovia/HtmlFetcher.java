/*
 * Static entry points: connect hands the URL to ConnectionFactory, parseWith uses the given
 * parser's parseInput, and parse goes through Parser.for_.
 */
package net.jalvovia;

import connection.ConnectionFactory;

import html.HtmlDocument;

import org.jsoup.parser.Parser;

public abstract class HtmlFetcher {
    public static Connection connect(String url) {
        return ConnectionFactory.connect(url);
    }

    public static HtmlDocument parseWith(String html, String baseUri, Parser parser) {
        return parser.parseInput(html, baseUri);
    }

    public static HtmlDocument parse(String html, String baseUri) {
        return Parser.for_(html, baseUri);
    }
}
