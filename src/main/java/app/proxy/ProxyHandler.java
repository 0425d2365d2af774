/*
 * Java dynamic-proxy handler that keeps a target interface, a handler map, two lazily resolved
 * proxies and an interceptor list, and sends every call together with all of them to
 * ProxyDispatcher.dispatch.
 */
package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import util.lazy.Lazy;

public class ProxyHandler implements InvocationHandler {

    /**
     * Raw types; the constructor stores the given map, list and Lazy references as they are.
     */
    public final Class proxyInterface;
    public final Map handlers;
    public final Lazy defaultProxy;
    public final Lazy fallbackProxy;
    public final List interceptors;

    public ProxyHandler(Class proxyInterface, Map handlers, Lazy defaultProxy, Lazy fallbackProxy, List interceptors) {
        this.proxyInterface = proxyInterface;
        this.handlers = handlers;
        this.defaultProxy = defaultProxy;
        this.fallbackProxy = fallbackProxy;
        this.interceptors = interceptors;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Holds no logic of its own: the proxy, Method and args (null for no-argument methods
        // under Java's Proxy) pass unchanged to the dispatcher, whose result becomes the call's
        // return value.
        return ProxyDispatcher.dispatch(proxyInterface, handlers, defaultProxy, fallbackProxy, interceptors, proxy, method, args);
    }
}
