/*
 * Wraps a Function in a proxy from DynamicProxy.createProxyObject and records the handler hooks
 * and the target call, in order, in a shared list. The value returned by before decides whether
 * the target runs, while after runs in every case.
 */
package com.solvetro.reflect.proxy;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class DynamicProxyTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * A non-static inner class so it can add to this test instance's list; JUnit creates a new
     * instance for each test, so every test starts with an empty list.
     */
    public class Upper implements Function<String, String> {
        @Override
        public String apply(String s) {
            calls.add("target");
            return s.toUpperCase();
        }
    }

    @SuppressWarnings("unchecked")
    private Function<String, String> proxy(boolean allow) {
        return (Function<String, String>) DynamicProxy.createProxyObject(new Upper(), new ProxyHandler() {
            @Override
            public boolean before(Object proxy, Method method, Object[] args) {
                calls.add("before");
                return allow;
            }

            @Override
            public void after(Object proxy, Method method, Object[] args) {
                calls.add("after");
            }
        });
    }

    @Test
    void beforeAndAfterRunAroundTheCall() {
        assertEquals("AB", proxy(true).apply("ab"));
        assertEquals(List.of("before", "target", "after"), calls);
    }

    @Test
    void aVetoSkipsTheTargetButNotAfter() {
        // When before vetoes, the target is skipped and the proxied call returns null.
        assertNull(proxy(false).apply("ab"));
        assertEquals(List.of("before", "after"), calls);
    }

    @Test
    void theTargetsOwnExceptionReachesTheCallerAndAfterStillRuns() {
        // toUpperCase on null throws inside the target, and the caller gets the
        // NullPointerException itself, not a wrapper.
        assertThrows(NullPointerException.class, () -> proxy(true).apply(null));
        assertEquals(List.of("before", "target", "after"), calls);
    }
}
