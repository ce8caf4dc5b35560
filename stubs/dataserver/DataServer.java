// Stand-in for the SDK's data server (a server that can't be had here): it accepts the JSON reports
// that SdkDataManager posts, records them and prints each one.
package dataserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DataServer {
    private final HttpServer server;
    private final BlockingQueue<String> reports = new LinkedBlockingQueue<>();

    public DataServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/report", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                String report = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                System.out.println("report: " + report);
                reports.add(report);
            }
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
    }

    /**
     * The next report received, waiting up to the given seconds; null if none came.
     */
    public String nextReport(int seconds) throws InterruptedException {
        return reports.poll(seconds, TimeUnit.SECONDS);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18730;
        new DataServer(port);
        System.out.println("data server listening on http://localhost:" + port + "/report");
    }
}
