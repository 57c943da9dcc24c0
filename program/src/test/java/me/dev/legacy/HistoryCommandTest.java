package me.dev.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import me.dev.legacy.features.command.Command;
import me.dev.legacy.features.command.commands.HistoryCommand;
import me.dev.legacy.util.PlayerUntil;

import org.junit.Test;

public class HistoryCommandTest extends LegacyTestBase {
    private static void answer(HttpExchange exchange, String json) throws java.io.IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @Test
    public void historyLooksUpThePlayersNamesAtTheProfileServer() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/users/profiles/minecraft/Jeb", exchange -> {
            requests.incrementAndGet();
            answer(exchange, "{\"id\":\"853c80ef3c3749fdaa49938b674adae6\",\"name\":\"Jeb\"}");
        });
        server.createContext("/user/profiles/853c80ef3c3749fdaa49938b674adae6/names", exchange -> {
            requests.incrementAndGet();
            answer(exchange, "[{\"name\":\"OldJeb\"},{\"name\":\"Jeb\",\"changedToAt\":1}]");
        });
        server.start();
        System.setProperty(PlayerUntil.PROFILE_SERVER, "http://localhost:" + server.getAddress().getPort());
        try {
            Command history = command(HistoryCommand.class);
            output(() -> history.execute(new String[] {null}));
            assertEquals(0, requests.get());
            String out = output(() -> history.execute(new String[] {"Jeb", null}));
            assertTrue(out, out.contains("[CHAT] OldJeb"));
            assertEquals(2, requests.get());
        } finally {
            System.clearProperty(PlayerUntil.PROFILE_SERVER);
            server.stop(0);
        }
    }
}
