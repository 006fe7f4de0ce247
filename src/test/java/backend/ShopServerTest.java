package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The backend stand-in on its own: log-in by SMS code and a catalog reply. */
public class ShopServerTest {

    private static final String PHONE = "13800138000";

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = new ShopServer(0);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginWithPrintedSmsCodeGivesTokenForUserCalls() throws Exception {
        assertEquals("10007", code(postJson("getUserData", "{}", null)));

        // the SMS gateway's stand-in is the console
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        JsonObject sent;
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            sent = postForm("getVerifyCode", "mobile=" + PHONE + "&platform=android");
        } finally {
            System.setOut(console);
        }
        assertEquals("200", code(sent));
        String uniqueId = sent.get("data").getAsString();
        Matcher m = Pattern.compile("SMS code for " + PHONE + ": (\\d{6})").matcher(printed.toString("UTF-8"));
        assertTrue(printed.toString("UTF-8"), m.find());
        String smsCode = m.group(1);

        // a new phone: checkUser says "200" (free), the app registers it, then logs in
        assertEquals("200", code(postForm("checkUser", "userCode=" + PHONE)));
        assertEquals("10010", code(postForm("mobileLogin", "userCode=" + PHONE + "&verifyCode=" + smsCode + "&uniqueId=" + uniqueId + "&loginFlag=2")));
        String password = java.net.URLEncoder.encode(Base64.getEncoder().encodeToString(smsCode.getBytes(StandardCharsets.UTF_8)) + "\n", "UTF-8");
        assertEquals("200", code(postForm("register", "mobile=" + PHONE + "&userName=" + PHONE
                + "&password=" + password + "&confirmPassword=" + password + "&trench=android")));
        assertEquals("99", code(postForm("checkUser", "userCode=" + PHONE)));
        assertEquals("99", code(postForm("mobileLogin", "userCode=" + PHONE + "&verifyCode=000000x&uniqueId=" + uniqueId + "&loginFlag=2")));

        JsonObject login = postForm("mobileLogin", "userCode=" + PHONE + "&verifyCode=" + smsCode + "&uniqueId=" + uniqueId + "&loginFlag=2");
        assertEquals("200", code(login));
        String token = login.getAsJsonObject("data").get("auth").getAsString();
        assertTrue(login.getAsJsonObject("data").get("firstLogin").getAsBoolean());

        JsonObject user = postJson("getUserData", "{}", token);
        assertEquals("200", code(user));
        assertEquals(PHONE, user.getAsJsonObject("data").get("phone").getAsString());
        assertEquals("10007", code(postJson("getUserData", "{}", null)));
        assertEquals("10007", code(postJson("getUserData", "{}", "not-a-token")));

        // the code is used up, and logging out ends the token
        assertEquals("99", code(postForm("mobileLogin", "userCode=" + PHONE + "&verifyCode=" + smsCode + "&uniqueId=" + uniqueId + "&loginFlag=2")));
        assertEquals("200", code(postJson("loginOut", "{\"auth\":\"" + token + "\"}", token)));
        assertEquals("10007", code(postJson("getUserData", "{}", token)));
    }

    @Test
    public void categoryTreeAndGoodsOfACategory() throws Exception {
        JsonObject tree = postJson("listFrontCategory", "{\"level\":\"1\",\"parentId\":\"1183084485461148672\"}", null);
        assertEquals("200", code(tree));
        JsonArray top = tree.getAsJsonArray("data");
        assertEquals(2, top.size());
        JsonObject women = top.get(0).getAsJsonObject();
        assertEquals("女装", women.get("categoryName").getAsString());
        JsonArray sons = women.getAsJsonArray("sonCategoryList");
        assertEquals(2, sons.size());
        String redirect = sons.get(0).getAsJsonObject().get("redirectParams").getAsString();
        assertTrue(redirect, redirect.startsWith("categoryId="));

        // the goods of the top category, cheapest first: its children's goods on sale
        JsonObject goods = postJson("mainSearchItem", "{\"categoryId\":\"" + women.get("id").getAsString()
                + "\",\"itemSort\":[{\"name\":\"minPrice\",\"value\":\"ASC\"}],\"pageNum\":1,\"pageSize\":\"8\"}", null);
        JsonArray list = goods.getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(4, list.size());
        double last = 0;
        for (int i = 0; i < list.size(); i++) {
            double price = list.get(i).getAsJsonObject().get("minPrice").getAsDouble();
            assertTrue(price >= last);
            last = price;
            assertNotNull(list.get(i).getAsJsonObject().get("picUrl"));
        }
    }

    private static String code(JsonObject reply) {
        return reply.get("code").getAsString();
    }

    private JsonObject postForm(String endpoint, String form) throws Exception {
        return post(endpoint, "application/x-www-form-urlencoded", form, null);
    }

    private JsonObject postJson(String endpoint, String json, String token) throws Exception {
        return post(endpoint, "application/json; charset=utf-8", json, token);
    }

    private JsonObject post(String endpoint, String type, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        c.setRequestProperty("terminalType", "Android");
        if (token != null) {
            c.setRequestProperty("loginToken", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
