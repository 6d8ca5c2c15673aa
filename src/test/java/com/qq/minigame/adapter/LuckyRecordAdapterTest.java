/*
 * Tests LuckyRecordAdapter's row colours, the visibility of its details button and its exchange
 * dialog. Tapping details on a record opens an AlertDialog whose four contact fields are posted to
 * /game/lucky/exchange on a loopback server. The resulting toast shows success, the server's
 * errorMessage, or the HTTP status. The server keeps the last request body and answers with
 * whatever status and answer the test has set.
 */
package com.qq.minigame.adapter;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.model.LuckyRecord;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LuckyRecordAdapterTest extends AdapterHarness {
    private HttpServer server;
    /**
     * The last request body, written on the server thread and read on the test thread.
     */
    private volatile String request;
    /** The SDK's server on loopback answers with this status and body. */
    private volatile int status = 200;
    /**
     * Must be set before any request arrives, because the handler reads it for every response.
     */
    private volatile String answer;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game/lucky/exchange", exchange -> {
            request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            // Closing ends the exchange once the fixed-length body has been written.
            exchange.close();
        });
        server.start();
        System.setProperty("hx.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("hx.server");
    }

    /** Taps record 12's details, fills phone, name, address, remark, sends and waits for the toast. */
    private String exchange(String... fields) throws Exception {
        RecyclerView list = show(new LuckyRecordAdapter(a, items(LuckyRecord.class,
                "[{recordId:11,prizeName:p0,state:0,prizeType:1},{recordId:12,prizeName:话费,state:2,prizeType:2}]")));
        row(list, 1).findViewById(R.id.tv_details).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // fields must hold at least four values, in this order: phone, name, address, remark.
        int[] ids = {R.id.et_phone, R.id.et_name, R.id.et_address, R.id.et_remark};
        for (int i = 0; i < 4; i++) {
            ((TextView) dialog.findViewById(ids[i])).setText(fields[i]);
        }
        ShadowToast.reset();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls up to 1000 times, 10 ms apart, idling the main looper so the response callback can
        // show its toast. It returns null if no toast appears.
        for (int i = 0; i < 1000 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void luckyRecordAdapterSendsExchangeWithContactFields() throws Exception {
        // The user id is stored under this key in the "hx_sdk" preferences, and the request
        // carries it as userId.
        a.getSharedPreferences("hx_sdk", Context.MODE_PRIVATE).edit().putString("aHhfZ2FtZV91c2VyX2lk", "u42").commit();
        answer = "{errorCode:0}";
        // The name field is left empty, and the request then has no contactName field at all.
        assertEquals("兑换成功", exchange("13800000000", "", "北京路1号", "晚上送"));
        JsonObject sent = JsonParser.parseString(request).getAsJsonObject();
        // terminalInfo is removed after its pkg is checked. The rest is compared as an exact
        // string, so field order counts.
        assertEquals(a.getPackageName(), sent.remove("terminalInfo").getAsJsonObject().get("pkg").getAsString());
        assertEquals("{\"userId\":\"u42\",\"recordId\":12,\"contactPhone\":\"13800000000\",\"contactAddress\":\"北京路1号\",\"contactRemark\":\"晚上送\"}",
                sent.toString());
    }

    @Test
    public void luckyRecordAdapterShowsErrorAnswerAndFailedRequest() throws Exception {
        answer = "{errorCode:5,errorMessage:库存不足}";
        // A non-zero errorCode shows the errorMessage; a 500 status shows "HTTP 500" instead.
        assertEquals("兑换失败: 库存不足", exchange("1", "2", "3", "4"));
        status = 500;
        assertEquals("兑换失败: HTTP 500", exchange("1", "2", "3", "4"));
    }

    @Test
    public void luckyRecordAdapterColoursStatesAndHidesSettledDetails() {
        RecyclerView list = show(new LuckyRecordAdapter(a, items(LuckyRecord.class, "[{prizeName:p0,state:1,prizeType:1,stateName:已发放,createTime:t0},"
                + "{state:2,prizeType:3},{state:0,prizeType:4},{state:3,prizeType:1},{state:2,prizeType:2},{state:0,prizeType:1}]")));
        assertEquals("p0 t0 已发放", text(list, 0, R.id.tv_name, R.id.tv_date, R.id.tv_state));
        // Rows 0 to 2 (state 1; state 2 with type 3; state 0 with type 4) are grey with details
        // hidden. Rows 3 to 5 each have their own colour and show details.
        int[] colours = {0xFF545454, 0xFF545454, 0xFF545454, 0xFFFF2A2A, 0xFF1166FF, 0xFFE13EF9};
        for (int i = 0; i < 6; i++) {
            assertEquals(colours[i], color(list, i, R.id.tv_state));
            assertEquals(i < 3 ? View.GONE : View.VISIBLE, row(list, i).findViewById(R.id.tv_details).getVisibility());
        }
    }
}
