/*
 * Describes a connection that is configured with a URL, a method, headers and cookies; get() then
 * returns an HtmlDocument or throws IOException.
 */
package net.jalvovia;

import html.HtmlDocument;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.util.Collection;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.jsoup.parser.Parser;

public interface Connection {
    Connection url(String url);

    /**
     * HTTP methods, each flagged with whether it carries a request body; only POST, PUT and PATCH
     * do.
     */
    enum Method {
        GET(false),
        POST(true),
        PUT(true),
        DELETE(false),
        PATCH(true),
        HEAD(false),
        OPTIONS(false),
        TRACE(false);

        private final boolean hasBody;

        Method(boolean hasBody) {
            this.hasBody = hasBody;
        }

        public final boolean getHasBody() {
            return this.hasBody;
        }
    }

    /**
     * Accessors shared by Request and Response; the setters return Base so calls can be chained.
     */
    interface Base {
        Map cookies();

        Base cookie(String name, String value);

        Base header(String name, String value);

        Map headers();

        boolean hasHeader(String name);

        Method method();

        Base method(Method method);

        Base removeHeader(String name);

        URL url();

        Base url(URL url);
    }

    /**
     * Adds request settings such as redirects, timeout, body size limit, proxy, TLS factory and
     * parser; parser and userAgent are the only setters that return Request.
     */
    interface Request extends Base {
        Collection data();

        boolean followRedirects();

        boolean ignoreContentType();

        boolean ignoreHttpErrors();

        int maxBodySize();

        Parser parser();

        String referrer();

        Request parser(Parser parser);

        Proxy proxy();

        SSLSocketFactory sslSocketFactory();

        int timeout();

        boolean validateTLSCertificates();

        String userAgent();

        Request userAgent(String userAgent);
    }

    /**
     * Adds parse(), which turns the response into an HtmlDocument or throws IOException.
     */
    interface Response extends Base {
        HtmlDocument parse() throws IOException;
    }

    HtmlDocument get() throws IOException;
}
