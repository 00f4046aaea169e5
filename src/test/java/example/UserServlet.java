/*
 * Serves a member table over HTTP on a fixed local port. The constructor binds the "{id}" pattern
 * and creates the table if it is absent. GET builds an example Member holding only the path id and
 * asks the CRUD handler for a match. POST builds a Member from the name and age request parameters
 * and inserts it. The CRUD handlers are created per servlet instance, before the constructor body
 * runs.
 */
package example;

import com.solvetro.database.TestDatabase;
import com.solvetro.database.annotation.AutoIncrement;
import com.solvetro.database.annotation.PrimaryKey;
import com.solvetro.database.annotation.TableMapping;
import com.solvetro.database.handler.MySQLSuperCrudHandler;
import com.solvetro.database.handler.base.DatabaseCrudHandler;
import com.solvetro.servlet.StandardServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * The README's example: GET /user/{id} answers that user as JSON, POST /user/ adds one from name and age.
 */
public class UserServlet extends StandardServlet {
    /**
     * The annotations map this class to the example_user table, with id as the auto-increment key,
     * so an insert leaves id unset.
     */
    @TableMapping("example_user")
    public static class Member {
        @PrimaryKey
        @AutoIncrement
        public Integer id;
        public String name;
        public Integer age;
    }

    /**
     * Field initializers run before the constructor body, so crud is ready for the create-table
     * statement.
     */
    private final DatabaseCrudHandler crud = new DatabaseCrudHandler(TestDatabase.manager());
    private final MySQLSuperCrudHandler<Member> members = new MySQLSuperCrudHandler<>(crud);

    public UserServlet() throws SQLException {
        bandUrl("/user/{id}");
        // "if not exists" makes the statement safe to repeat on every construction.
        crud.executeUpdate("create table if not exists example_user (id int auto_increment primary key, name varchar(20), age int)");
    }

    @Override
    public Object autoGet(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
                          String httpUrl, Hashtable<String, String> para) {
        Member example = new Member();
        // para holds the {id} path segment; a non-numeric id such as "abc" makes Integer.valueOf
        // throw NumberFormatException.
        example.id = Integer.valueOf(para.get("id"));
        try {
            return members.selectAt(Member.class, example, 0);
        } catch (SQLException e) {
            // autoGet declares no checked exceptions, so the SQLException is wrapped in an
            // unchecked one.
            throw new RuntimeException(e);
        }
    }

    @Override
    public Object autoPost(HttpServletRequest request, HttpServletResponse response, HttpSession session, PrintWriter out,
                           String httpUrl, Hashtable<String, String> para) {
        Member member = new Member();
        member.name = request.getParameter("name");
        // A missing age parameter reaches Integer.valueOf as null and throws
        // NumberFormatException.
        member.age = Integer.valueOf(request.getParameter("age"));
        try {
            return members.insert(member);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        // The server binds to loopback on port 8080, so only local clients reach it.
        Server server = new Server(new InetSocketAddress("127.0.0.1", 8080));
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.addServlet(new ServletHolder(new UserServlet()), "/user/*");
        server.setHandler(context);
        server.start();
        // join blocks the main thread until the server stops.
        server.join();
    }
}
