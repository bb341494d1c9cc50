package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * STAND-IN for the firmware update server (app/firmware/update/FirmwareApi, Retrofit), which
 * can't be had here: a loopback HTTP server that serves firmware files from a folder. A file named
 * <command name>_<version, decimal> (e.g. ADM500_44) is version <version> of that model's firmware.
 * - HEAD /<command name>/ : 200 with header X-Firmware-Version = the newest version, or 404.
 * - GET /<command name>/<version> : 200 with the file (application/octet-stream), or 404.
 * Point the app at it with the setting firmware.base.url = {@link #baseUrl()}.
 */
public class FirmwareServer implements AutoCloseable
{
    public static final String VERSION_HEADER = "X-Firmware-Version";

    private final File folder;
    private final HttpServer server;
    /** Requests served, as "METHOD path". */
    public final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    public FirmwareServer(File folder) throws IOException
    {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** A server over a new temporary folder; add files with {@link #put}. */
    public FirmwareServer() throws IOException
    {
        this(Files.createTempDirectory("fwserver").toFile());
    }

    /** Stores version {@code version} of a model's firmware. */
    public FirmwareServer put(String commandName, int version, byte[] image) throws IOException
    {
        Files.write(new File(folder, commandName + "_" + version).toPath(), image);
        return(this);
    }

    public FirmwareServer remove(String commandName, int version)
    {
        new File(folder, commandName + "_" + version).delete();
        return(this);
    }

    public String baseUrl()
    {
        return("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** The newest version of the model's firmware in the folder, -1 if none. */
    public int newest(String commandName)
    {
        int newest = -1;
        File[] files = folder.listFiles();
        for (File f : files == null ? new File[0] : files)
        {
            String name = f.getName();
            if (f.isFile() && name.startsWith(commandName + "_"))
            {
                try
                {
                    newest = Math.max(newest, Integer.parseInt(name.substring(commandName.length() + 1)));
                }
                catch (NumberFormatException e)
                {
                    // not a firmware file
                }
            }
        }
        return(newest);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        String method = exchange.getRequestMethod();
        String[] parts = exchange.getRequestURI().getPath().substring(1).split("/", -1);
        requests.add(method + " " + exchange.getRequestURI().getPath());
        try
        {
            if (method.equals("HEAD") && parts.length == 2 && parts[1].isEmpty() && newest(parts[0]) >= 0)
            {
                exchange.getResponseHeaders().add(VERSION_HEADER, Integer.toString(newest(parts[0])));
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            File file = parts.length == 2 && parts[1].matches("\\d+") ? new File(folder, parts[0] + "_" + Integer.parseInt(parts[1])) : null;
            if (method.equals("GET") && file != null && file.isFile())
            {
                byte[] image = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, image.length);
                try (OutputStream out = exchange.getResponseBody())
                {
                    out.write(image);
                }
                return;
            }
            exchange.sendResponseHeaders(404, -1);
        }
        finally
        {
            exchange.close();
        }
    }

    @Override
    public void close()
    {
        server.stop(0);
    }
}
