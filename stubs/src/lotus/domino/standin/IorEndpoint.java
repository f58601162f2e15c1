/*
 * Stand-in for the Domino server and its lotus.domino API: the HTTP endpoint that serves the server's IOR.
 */
package lotus.domino.standin;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers GET on any path ending in /diiop_ior.txt (also the absolute-form request line a proxy receives) with
 * the IOR line of the stand-in server. Binds 127.0.0.1 (system property domino.standin.bind overrides it).
 */
public final class IorEndpoint
{
  private static HttpServer s_oHttpServer;

  private IorEndpoint()
  {
  }

  /** Starts on the configured port: domino.standin.port &gt; DOMINO_STANDIN_PORT &gt; server.port &gt; 63148. */
  public static synchronized int start()
  {
    String szPort = System.getProperty("domino.standin.port");
    if (szPort == null || szPort.trim().isEmpty())
    {
      szPort = System.getenv("DOMINO_STANDIN_PORT");
    }
    return start(szPort == null || szPort.trim().isEmpty() ? StandInServer.get().m_iConfigPort : Integer.parseInt(szPort.trim()));
  }

  /** Starts once (later calls return the bound port); port 0 binds an ephemeral port. */
  public static synchronized int start(int iPort)
  {
    if (s_oHttpServer == null)
    {
      try
      {
        HttpServer oServer = HttpServer.create(new InetSocketAddress(
          InetAddress.getByName(System.getProperty("domino.standin.bind", "127.0.0.1")), iPort), 0);
        oServer.createContext("/", IorEndpoint::handle);
        // started from a daemon thread, so the server's own thread is a daemon and does not keep the JVM alive
        Thread oStarter = new Thread(oServer::start);
        oStarter.setDaemon(true);
        oStarter.start();
        oStarter.join();
        s_oHttpServer = oServer;
      }
      catch (IOException e)
      {
        throw new UncheckedIOException(e);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        throw new IllegalStateException(e);
      }
    }
    return s_oHttpServer.getAddress().getPort();
  }

  private static void handle(HttpExchange oExchange) throws IOException
  {
    String szPath = oExchange.getRequestURI().getPath();
    if ("GET".equals(oExchange.getRequestMethod()) && szPath != null && szPath.endsWith("/diiop_ior.txt"))
    {
      byte[] aBody = (StandInServer.get().getIor() + "\n").getBytes(StandardCharsets.UTF_8);
      oExchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
      oExchange.sendResponseHeaders(200, aBody.length);
      try (OutputStream oOut = oExchange.getResponseBody())
      {
        oOut.write(aBody);
      }
    }
    else
    {
      oExchange.sendResponseHeaders(404, -1);
    }
    oExchange.close();
  }

  /** Starts the endpoint and blocks. */
  public static void main(String[] args) throws InterruptedException
  {
    int iPort = start();
    System.out.println("Domino stand-in IOR endpoint listening on " + s_oHttpServer.getAddress().getHostString() + ":" + iPort);
    Thread.currentThread().join();
  }
}
