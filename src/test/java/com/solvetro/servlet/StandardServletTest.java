/*
 * Starts an embedded Jetty server on a loopback port and drives three servlets through real HTTP
 * requests, checking status codes and bodies. WebServlet binds a two-placeholder URL pattern and
 * answers through the autoGet, autoPost and autoDelete hooks. The tests expect a returned map to
 * come back as JSON, a plain value as text, and Forward and Redirect results to move the request
 * elsewhere. They also expect _method to override the verb, a verb with no hook to fall back to
 * HttpServlet, and a directly overridden doGet to still reach the client. The server and client
 * are static, so every test shares one running server started before all tests and stopped after
 * them.
 */
package com.solvetro.servlet;

import com.alibaba.fastjson.JSON;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Hashtable;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class StandardServletTest {
    public static class WebServlet extends StandardServlet {
        {
            // This instance initializer runs during construction, so the pattern is bound before
            // the servlet is registered; "/web/7/ann" is expected to yield id=7 and name=ann.
            bandUrl("/web/{id}/{name}");
        }

        @Override
        public Object autoGet(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
                              String httpUrl, Hashtable<String, String> para) {
            // The test expects para to be null when the segment count differs from the pattern, as
            // with "/web/7".
            if (para == null) return "no para";
            // The forward target "/target" is served by TargetServlet in the same context, which
            // is why the response body reads "forwarded".
            if (para.get("id").equals("forward")) return Forward.url("/target");
            if (para.get("id").equals("redirect")) return Redirect.url("/elsewhere");
            // The Hashtable itself is returned; the test parses the body as a JSON object equal to
            // the captured values.
            return para;
        }

        @Override
        public Object autoPost(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
                               String httpUrl, Hashtable<String, String> para) {
            // A non-string value; the test expects the body to be the plain text "42", not JSON.
            return 42;
        }

        @Override
        public Object autoDelete(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
                                 String httpUrl, Hashtable<String, String> para) {
            // Reached by a POST carrying _method=delete, so "/web/7/ann" answers "deleted 7".
            return "deleted " + para.get("id");
        }
    }

    public static class TargetServlet extends HttpServlet {
        @Override
        protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
            response.getWriter().print("forwarded");
        }
    }

    /**
     * It overrides doGet directly and writes through getOutputStream rather than the writer; the
     * test expects "ok" to arrive unchanged.
     */
    public static class StreamServlet extends StandardServlet {
        @Override
        protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
            response.getOutputStream().write(new byte[]{'o', 'k'});
        }
    }

    private static Server server;
    private static String base;
    private static final HttpClient client = HttpClient.newHttpClient();

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the OS pick a free port; the real port is read back once the server has
        // started.
        server = new Server(new InetSocketAddress("127.0.0.1", 0));
        // SESSIONS enables HttpSession support, which the auto hooks receive as a parameter.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.addServlet(new ServletHolder(new WebServlet()), "/web/*");
        context.addServlet(new ServletHolder(new TargetServlet()), "/target");
        context.addServlet(new ServletHolder(new StreamServlet()), "/stream");
        server.setHandler(context);
        server.start();
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    private static HttpResponse<String> send(String method, String path, String form) throws Exception {
        // The form content type is always sent, so a body such as "_method=delete" is parsed as
        // request parameters; a null form sends no body.
        HttpRequest request = HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .method(method, form == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(form))
                .build();
        return client.send(request, HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void getCapturesThePathValuesAndAnswersAnObjectAsJson() throws Exception {
        HttpResponse<String> response = send("GET", "/web/7/ann", null);
        assertEquals(200, response.statusCode());
        assertEquals(Map.of("id", "7", "name", "ann"), JSON.parseObject(response.body()));
    }

    @Test
    void plainValuesAnswerAsTextAndMethodOverridesTheVerb() throws Exception {
        assertEquals("42", send("POST", "/web/7/ann", "a=1").body());
        assertEquals("deleted 7", send("POST", "/web/7/ann", "_method=delete").body());
    }

    @Test
    void forwardAndRedirect() throws Exception {
        assertEquals("forwarded", send("GET", "/web/forward/x", null).body());
        HttpResponse<String> redirect = send("GET", "/web/redirect/x", null);
        // The test expects a 302 whose Location header is absolute, made of the server base plus
        // "/elsewhere".
        assertEquals(302, redirect.statusCode());
        assertEquals(base + "/elsewhere", redirect.headers().firstValue("Location").orElse(null));
    }

    @Test
    void nullFallsBackToHttpServletAndOtherSegmentCountsGiveNoPara() throws Exception {
        // WebServlet has no PUT hook, so the test expects HttpServlet's default 405 answer.
        assertEquals(405, send("PUT", "/web/7/ann", "").statusCode());
        assertEquals("no para", send("GET", "/web/7", null).body());
        assertEquals("ok", send("GET", "/stream", null).body());
    }
}
