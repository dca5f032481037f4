/*
 * Stand-in for the web service that the Comms tests talk to (not part of the MIDlet): it serves
 * the bundled files and counted bytes, and reads uploads, at /microbench/MicroBench on the
 * loopback address. Run it from the project root: java stubs/MicroBenchService.java [port]
 */
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class MicroBenchService
{
    /** The path of the Comms default URL. */
    public static final String PATH = "/microbench/MicroBench";

    /** The files that ?filename= names. */
    private static final Path FILES = Paths.get("src/main/resources/images");

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port);
        System.out.println("Serving http://localhost:" + server.getAddress().getPort() + PATH);
    }

    /** Starts the service on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException
    {
        HttpServer server = HttpServer.create(
            new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, MicroBenchService::handle);
        server.start();
        return server;
    }

    /** GET ?filename=NAME sends that file, GET ?length=N sends N bytes, POST reads the upload. */
    private static void handle(HttpExchange exchange) throws IOException
    {
        int code = 200;
        byte[] body = new byte[0];
        String query = String.valueOf(exchange.getRequestURI().getQuery());

        if ("POST".equals(exchange.getRequestMethod()))
        {
            exchange.getRequestBody().readAllBytes();
        }
        else if (query.startsWith("filename="))
        {
            Path file = FILES.resolve(query.substring("filename=".length()));
            if (Files.isRegularFile(file))
            {
                body = Files.readAllBytes(file);
            }
            else
            {
                code = 404;
            }
        }
        else if (query.startsWith("length="))
        {
            body = new byte[Integer.parseInt(query.substring("length=".length()))];
        }
        else
        {
            code = 400;
        }

        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
