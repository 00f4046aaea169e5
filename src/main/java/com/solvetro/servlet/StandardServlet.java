/*
 * Base servlet that sends each request to an overridable hook chosen by HTTP method, then turns
 * the hook's return value into the response. service pulls path variables out of the request URL
 * using the pattern stored by bandUrl and sets UTF-8 on request and response. It then calls
 * autoService, which picks the method (GET and POST may be overridden by a _method parameter) and
 * calls the matching auto* hook. A null result falls back to HttpServlet's own dispatch. A Forward
 * or Redirect result is acted on, and any other object is written out as text or as fastjson JSON.
 * The one urlFormat value is read by every request to this servlet instance.
 */
package com.solvetro.servlet;

import com.alibaba.fastjson.JSON;
import com.solvetro.reflect.Reflect;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 注意：使用StandardServlet而不是HttpServlet,
 * 变量的使用{}进行标记
 */
public abstract class StandardServlet extends HttpServlet{
	
	/**
	 * Scheme prefixes that getParameter searches for, so it can cut the scheme and host off the
	 * request URL.
	 */
	private static final String HTTP = "http://";
	private static final String HTTPS = "https://";
	
	/**
	 * Route pattern with {name} placeholders, set by bandUrl. While it is null or empty, every
	 * request gets a null para table.
	 */
	private String urlFormat;

	@Override
	public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;
		// getSession() creates a session when the request has none, so every request that passes
		// through here ends up with one.
		HttpSession session = request.getSession();
		String httpUrl = request.getRequestURL().toString();
		// para is null when no pattern is bound, when the URL holds neither scheme prefix, when
		// the segment counts differ, or when no placeholder matched.
		Hashtable<String, String> para = getParameter(httpUrl, urlFormat);
		// 访问资源都支持utf-8编码
		request.setCharacterEncoding("utf-8");
		response.setCharacterEncoding("utf-8");
		// The response's writer is obtained on first use, after both charset calls, because its
		// encoding is fixed from then on; a request left to HttpServlet may still take the output
		// stream instead. Parameters read later in autoService decode as UTF-8.
		PrintWriter out = new PrintWriter(new Writer() {
			@Override
			public void write(char[] cbuf, int off, int len) throws IOException {
				response.getWriter().write(cbuf, off, len);
			}

			@Override
			public void flush() throws IOException {
				response.getWriter().flush();
			}

			@Override
			public void close() throws IOException {
				response.getWriter().close();
			}
		});

		// Hooks receive out as well, so text they write and the printed result both go to the same
		// response writer.
		Object result = autoService(request, response, session, out, httpUrl, para);
		// 为空会向下传递
		if (result == null) {
			// HttpServlet.service dispatches on the real request method, not on _method. Unless a
			// subclass overrides doGet and the like, it answers with an error status.
			super.service(req, res);
			return;
		} 
		// These are exact class checks. Forward and Redirect have private constructors, so no
		// subclass instance can slip past them.
		if (result.getClass() == Forward.class) {
			// After a forward the out wrapper is not closed; the forwarded resource owns the
			// response.
			request.getRequestDispatcher(((Forward) result).path).forward(request, response);
			return;
		}
		if (result.getClass() == Redirect.class) {
			response.sendRedirect(((Redirect) result).path);
			return;
		}
		// print(Object) writes String.valueOf(result) for values that Reflect.isBasicVariable
		// accepts. Every other object, for example a Map or a bean, is serialised to JSON.
		if (Reflect.isBasicVariable(result)) {
			out.print(result);
		} else {
			out.print(JSON.toJSONString(result));
		}
		// Closing the wrapper closes the response writer and commits the response. Only this last
		// branch does it.
		out.close();
	}

	/**
	 * Returns whatever the chosen hook returns. An unknown method name returns null, which service
	 * treats as "not handled".
	 */
	public Object autoService(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
			String httpUrl, Hashtable<String, String> para) {
		String method = request.getMethod();
		// The override applies only to real GET and POST requests, and its value is upper-cased.
		// For example, POST with _method=patch reaches autoPatch. The parameter is read after
		// service has set UTF-8 on the request.
		if ("POST".equals(method) || "GET".equals(method)) {
			if (request.getParameter("_method") != null) {
				method = request.getParameter("_method").toUpperCase();
			}
		}
		Object result;
		switch (method) {
		case "POST":
			// 一般用于增和不幂等的操作
			result = autoPost(request, response, session, out, httpUrl, para);
			break;
		case "DELETE":
			// 一般用于删和幂等的操作
			result = autoDelete(request, response, session, out, httpUrl, para);
			break;
		case "PUT":
			// 一般用于改和新建和幂等的操作
			result = autoPut(request, response, session, out, httpUrl, para);
			break;
		case "PATCH":
			// 一般用于改和不幂等的操作（部分更新，幂等问题无法保证）
			result = autoPatch(request, response, session, out, httpUrl, para);
			break;
		case "GET":
			// 一般用于查询和安全幂等的操作
			result = autoGet(request, response, session, out, httpUrl, para);
			break;
		case "COPY":
			result = autoCopy(request, response, session, out, httpUrl, para);
			break;
		case "HEAD":
			result = autoHead(request, response, session, out, httpUrl, para);
			break;
		case "OPTIONS":
			result = autoOptions(request, response, session, out, httpUrl, para);
			break;
		case "LINK":
			result = autoLink(request, response, session, out, httpUrl, para);
			break;
		case "UNLINK":
			result = autoUnlink(request, response, session, out, httpUrl, para);
			break;
		case "PURGE":
			result = autoPurge(request, response, session, out, httpUrl, para);
			break;
		case "LOCK":
			result = autoLock(request, response, session, out, httpUrl, para);
			break;
		case "UNLOCK":
			result = autoUnlock(request, response, session, out, httpUrl, para);
			break;
		case "PROPFIND":
			result = autoPropfind(request, response, session, out, httpUrl, para);
			break;
		case "VIEW":
			result = autoView(request, response, session, out, httpUrl, para);
			break;
		case "CONNECT":
			result = autoConnect(request, response, session, out, httpUrl, para);
			break;
		case "TRACE":
			result = autoTrace(request, response, session, out, httpUrl, para);
			break;
		default:
			// 没有的请求方式
			result = null;
			break;
		}
		return result;

	}

	/**
	 * Each default hook returns null, so a subclass overrides only the verbs it serves, and every
	 * other verb goes to HttpServlet.
	 */
	public Object autoGet(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
			String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	public Object autoPost(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
			String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	public Object autoPut(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
			String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	public Object autoPatch(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
			String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	public Object autoDelete(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
			String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	public Object autoCopy(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
			String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	/**
	 * If this returns null, HttpServlet answers HEAD by running doGet without sending its body.
	 */
	public Object autoHead(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
			String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	public Object autoOptions(HttpServletRequest request, HttpServletResponse response, HttpSession session,
			PrintWriter out, String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	public Object autoLink(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
			String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	public Object autoUnlink(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
			String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	public Object autoPurge(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
			String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	public Object autoLock(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
			String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	public Object autoUnlock(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
			String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	public Object autoPropfind(HttpServletRequest request, HttpServletResponse response, HttpSession session,
			PrintWriter out, String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	public Object autoView(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
			String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	public Object autoConnect(HttpServletRequest request, HttpServletResponse response, HttpSession session,
			PrintWriter out, String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	/**
	 * If this returns null, HttpServlet's default doTrace answers the TRACE request itself.
	 */
	public Object autoTrace(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
			String httpUrl, Hashtable<String, String> para) {
		return null;
	}

	/**
	 * 绑定地址
	 * @param url
	 * 		eg: /web/socket/{chat}/{123}/af
	 * 		注意！""属于全域性链接！
	 */
	public void bandUrl(String url) {
		// Called once, before requests that need path variables arrive. Replacing it later changes
		// parsing for every request on this instance.
		urlFormat = url;
	}

	
	/**
	 * example1:
	 * 
	 * httpUrl:
	 * http://localhost:8080/web/1/
	 * 
	 * servletUrl:
	 * /web/{id}/
	 * 
	 * routh:{id=1}
	 * 
	 * 
	 * example2:
	 * 
	 * httpUrl:
	 * http://localhost:8080/web/123/132/12/
	 * 
	 * servletUrl:
	 * /web/{id}/{user}/{pass}/
	 * 
	 * routh:{id=123, user=132, pass=12}
	 * 
	 */
	
	/**
	 * 获取请求地址中的restful路由
	 * 
	 * @param httpUrl
	 *            获取本次网络地址
	 * @param servletUrl
	 *            效验地址
	 * @return null：参数传递错误或无参数
	 * @return Hashtable持有参数
	 */
	
	private Hashtable<String, String> getParameter(String httpUrl, String servletUrl) {
		Hashtable<String, String> para = null; 
		if (servletUrl == null || servletUrl.length() <= 0) {
			return null;
		}
		int index = 0;
		if (httpUrl.contains(HTTP)) {
			index = httpUrl.indexOf(HTTP) + HTTP.length();
		} else {
			if (httpUrl.contains(HTTPS)) {
				index = httpUrl.indexOf(HTTPS) + HTTPS.length();
			}
		}
		// index stays 0 only when neither prefix was found, so a URL without a scheme yields null.
		if (index == 0) {
			return para;
		}
		String webUrl = httpUrl.substring(index);
		// 去掉域名，只保留路由部分
		webUrl = webUrl.substring(webUrl.indexOf("/"));
		// 路由分割校验
		String[] servletParts = servletUrl.split("/");
		String[] urlParts = webUrl.split("/");
		// A count mismatch rejects the whole URL. For example, "/web/1/2" against "/web/{id}"
		// yields null.
		if (servletParts.length != urlParts.length) {
			return null;
		}
		String servletPart;
		String urlPart;
		for (int i = 0; i < servletParts.length; i++) {
			// 校验库(servletUrl)
			servletPart = servletParts[i];
			// 网址库(httpUrl)
			urlPart = urlParts[i];
			// 如果有符号和与之前的内容不一样，就添加
			if (!servletPart.equals(urlPart)) {
				// 判断该符号是否必须要添加字段，没有直接忽略该字段
				if (servletPart.contains("{")) {
					// Drops the first and last characters, so the key is the text between the
					// braces.
					servletPart = servletPart.substring(1);
					servletPart = servletPart.substring(0, servletPart.length() - 1);
					// The table is created on the first match only, so a pattern with no
					// placeholders returns null.
					if (para == null) {
						para = new Hashtable<String, String>();
					}
					// If a name repeats, the later segment's value replaces the earlier one.
					para.put(servletPart, urlPart);
				}
			}
		}
		return para;
	}
}
