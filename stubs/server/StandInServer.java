/*
 * Stand-in for the servers the app calls but that cannot be had here: the consent vendor list host
 * (cmp.consent-host.example/mcp-vendor-list-nl.json), Google's pub-vendors config
 * (adservice.google.com/getconfig/pubvendors) and the games API (games.example/android_games/api.php,
 * usage report and ping). It runs on this machine; start() also sets the app's one setting, the
 * system property crossword.http.base (net.HttpLoader.BASE_PROPERTY), to its address, so the app's
 * requests come here. From a shell: java -cp <classes> server.StandInServer [port]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.HttpLoader;

public final class StandInServer implements HttpHandler
{
    /** A small vendor list in the format GlobalVendorList.parse reads. */
    public static final String VENDOR_LIST = """
        {"version": 142,
         "purposes": [
          {"id":1,"name":"Informatie op een apparaat opslaan en/of openen","desc":"Cookies en apparaat-ID's kunnen worden opgeslagen of gelezen.","exam":["Een cookie onthoudt je keuze."],"cp":3,"cpLI":0},
          {"id":2,"name":"Beperkte gegevens gebruiken om advertenties te selecteren","desc":"Advertenties op basis van beperkte gegevens.","exam":["Een advertentie op basis van je locatie."],"cp":2,"cpLI":1},
          {"id":3,"name":"Profielen maken voor gepersonaliseerde advertenties","desc":"Een profiel van je interesses.","exam":[],"cp":2,"cpLI":0},
          {"id":4,"name":"Profielen gebruiken om gepersonaliseerde advertenties te selecteren","desc":"Advertenties op basis van je profiel.","exam":[],"cp":2,"cpLI":0}],
         "specialPurposes": [
          {"id":1,"name":"Beveiliging en fraudepreventie","desc":"Fraude opsporen en voorkomen.","exam":["Verdachte klikken herkennen."]},
          {"id":2,"name":"Advertenties technisch leveren","desc":"Advertenties tonen.","exam":[]}],
         "features": [
          {"id":1,"name":"Gegevens uit offline bronnen koppelen","desc":"Gegevens van elders samenvoegen.","exam":[]},
          {"id":2,"name":"Verschillende apparaten koppelen","desc":"Apparaten van dezelfde gebruiker herkennen.","exam":[]}],
         "maxDataCategories": 3,
         "dataCategories": [
          {"id":1,"name":"IP-adressen","desc":"Het adres van je verbinding."},
          {"id":2,"name":"Apparaatkenmerken","desc":"Type en instellingen van je apparaat."},
          {"id":3,"name":"Apparaat-ID's","desc":"Herkenningscodes van je apparaat."}],
         "stack42": {"name":"Gepersonaliseerde advertenties","purp":28},
         "google": [
          {"id":89,"name":"Voorbeeld ATP-partner A","url":"https://partner-a.example/privacy"},
          {"id":12,"name":"Voorbeeld ATP-partner B","url":"https://partner-b.example/privacy"}],
         "vendors": [
          {"id":755,"name":"Google Advertising Products","ret":{"stdR":390,"purp":{"1":390,"2":30},"spurp":{"1":390}},
           "purp":30,"spec":6,"LI":0,"feat":6,"data":14,"pURL":"https://vendor755.example/privacy","lURL":""},
          {"id":21,"name":"Voorbeeldpartner 21","ret":{"purp":{},"spurp":{}},
           "purp":6,"spec":2,"LI":4,"feat":0,"data":2,"pURL":"https://vendor21.example/privacy","lURL":"https://vendor21.example/li"},
          {"id":1000,"name":"Voorbeeldpartner zonder toestemmingsdoelen","ret":{"stdR":30,"purp":{},"spurp":{}},
           "purp":0,"spec":2,"LI":4,"feat":0,"data":0,"pURL":"https://vendor1000.example/privacy","lURL":""}]}
        """;

    /** The pub-vendors config answer for a request from the EEA. */
    public static final String EEA_CONFIG = "{\"is_request_in_eea_or_unknown\":true}";

    public final HttpServer http;
    /** Path and query of every request served, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public StandInServer(int port) throws IOException
    {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
    }

    /** Starts a server on the port (0: any free one) and points the app's hosts at it. */
    public static StandInServer start(int port) throws IOException
    {
        StandInServer server = new StandInServer(port);
        server.http.start();
        System.setProperty(HttpLoader.BASE_PROPERTY, server.baseUrl());
        return server;
    }

    public String baseUrl()
    {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
    }

    public void stop()
    {
        http.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        String body;
        if (path.equals("/mcp-vendor-list-nl.json")) {
            body = VENDOR_LIST;
        } else if (path.equals("/getconfig/pubvendors")) {
            body = EEA_CONFIG;
        } else if (path.equals("/android_games/api.php")) {
            body = "OK";
        } else {
            body = null;
        }
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
