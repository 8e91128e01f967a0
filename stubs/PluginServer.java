// Stand-in for the plugin server, which can't be had here: serves the files of DIR on
// 127.0.0.1:PORT under /plugins/NAME, with Content-Length, 404 for a missing file, and
// "Range: bytes=N-" answered with 206 so that a paused download continues.
// Run: java stubs/PluginServer.java DIR PORT  (prints "ready" once it listens)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;

public class PluginServer {

    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/plugins/", exchange -> serve(dir, exchange));
        server.start();
        System.out.println("ready");
    }

    static void serve(File dir, HttpExchange exchange) throws java.io.IOException {
        File file = new File(dir, exchange.getRequestURI().getPath().substring("/plugins/".length()));
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        long size = file.length();
        long start = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            start = Long.parseLong(range.substring(6, range.length() - 1));
            exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + (size - 1) + "/" + size);
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, size - start);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
