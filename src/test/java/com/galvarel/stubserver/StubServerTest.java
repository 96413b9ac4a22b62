package com.galvarel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

public class StubServerTest {
    private StubServer server;

    @Before
    public void start() throws IOException {
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(String method, String body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private String login(String userName, String password) throws IOException {
        return post("loginPass", "{\"userName\":\"" + userName + "\",\"passwd\":\"" + password + "\"}", null)
                .getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void passwordLoginThenPersonInfoIsThatPerson() throws IOException {
        JsonObject person = post("getCurrentPersonInfo", "{}", login("13800000001", "Abc12345")).getAsJsonObject("data");
        assertEquals("张三", person.get("name").getAsString());
        assertEquals("13800000001", person.get("phone").getAsString());
    }

    @Test
    public void wrongPasswordIsRefusedWithMessage() throws IOException {
        JsonObject answer = post("loginPass", "{\"userName\":\"13800000001\",\"passwd\":\"wrong\"}", null);
        assertEquals(400, answer.get("status").getAsInt());
        assertEquals("账号或密码错误", answer.get("msg").getAsString());
    }

    @Test
    public void smsCodeIsCheckedAndReadableByTests() throws IOException {
        post("validCode", "{\"phone\":\"13800000001\",\"validType\":\"DL\"}", null);
        assertEquals("验证码错误", post("loginValid", "{\"phone\":\"13800000001\",\"validCode\":\"x\"}", null).get("msg").getAsString());
        String code = server.lastCode("13800000001");
        JsonObject user = post("loginValid", "{\"phone\":\"13800000001\",\"validCode\":\"" + code + "\"}", null).getAsJsonObject("data");
        assertEquals(1, user.get("loginStatus").getAsInt());
    }

    @Test
    public void callNeedingTokenWithoutOneGetsSen001() throws IOException {
        JsonObject answer = post("getMyClassListWithMsg", "{}", null);
        assertEquals("SEN001", answer.get("code").getAsString());
        assertEquals("SEN002", post("getMyClassListWithMsg", "{}", "unknown").get("code").getAsString());
    }

    @Test
    public void secondPageGivesTheNextRecords() throws IOException {
        JsonArray page = post("searchQuestionList", "{\"page\":2,\"rows\":2,\"columnId\":51,\"belongState\":1}", null).getAsJsonArray("data");
        assertEquals(2, page.size());
        assertEquals(71002, page.get(0).getAsJsonObject().get("id").getAsLong());
        assertEquals(71001, page.get(1).getAsJsonObject().get("id").getAsLong());
    }

    @Test
    public void questionAndFeedbackSentAreInTheNextListRead() throws IOException {
        String token = login("13800000001", "Abc12345");
        post("addQuestion", "{\"columnId\":51,\"title\":\"借贷记账法怎么用？\",\"imgList\":[]}", token);
        JsonArray questions = post("searchQuestionList", "{\"page\":1,\"rows\":10,\"columnId\":51,\"belongState\":3}", token).getAsJsonArray("data");
        assertEquals("借贷记账法怎么用？", questions.get(0).getAsJsonObject().get("title").getAsString());

        post("postFeedBack", "{\"catalogId\":3,\"childCatalogId\":301,\"content\":\"希望增加搜索\",\"createUserType\":\"S\",\"fileIds\":[]}", token);
        JsonArray records = post("getFeedBackRecordList", "{\"page\":1,\"rows\":10}", token).getAsJsonObject("data").getAsJsonArray("recordList");
        assertEquals("希望增加搜索", records.get(0).getAsJsonObject().get("content").getAsString());
    }
}
