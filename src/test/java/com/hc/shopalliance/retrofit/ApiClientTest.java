/*
 * Checks ApiClient's Retrofit setup against a local ApiServer. A reply stored as
 * user/myAccount.json must reach ApiCallback.onSuccess parsed as AccountModel, and the server must
 * record the request's user_id and token. A server that has stopped must send the call to
 * onFailure instead. Both tests point the client at the server through the shop.server system
 * property, which tearDown clears as it stops the server.
 */
package com.hc.shopalliance.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.hc.shopalliance.model.AccountModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {
    private ApiServer server;
    /**
     * result[0] holds the model from onSuccess and result[1] the message from onFailure. They are
     * read right after subscribe returns, so the callback must have run by then.
     */
    private final Object[] result = new Object[2];

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("shop.server");
    }

    private ApiCallback<AccountModel> callback() {
        return new ApiCallback<AccountModel>() {
            @Override
            public void onSuccess(AccountModel model) {
                result[0] = model;
            }

            @Override
            public void onFailure(String msg) {
                result[1] = msg;
            }

            @Override
            public void onFinish() {
            }
        };
    }

    @Test
    public void replyReachesCallbackAsTheDeclaredModel() throws Exception {
        Path data = Files.createTempDirectory("api");
        Files.createDirectories(data.resolve("user"));
        Files.write(data.resolve("user/myAccount.json"),
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"user_money\":\"12.50\",\"out_money\":3.25}}".getBytes("UTF-8"));
        server = new ApiServer(data, 0);
        // Set before ApiClient.retrofit() is called, so the client is built with this server's
        // address.
        System.setProperty("shop.server", server.url());

        ApiClient.retrofit().create(ApiStores.class).loadAccount("7", "tk").subscribe(callback());

        AccountModel model = (AccountModel) result[0];
        assertEquals(200, model.getCode());
        assertEquals("12.50", model.getData().getUser_money());
        // out_money arrives as a JSON number and must equal BigDecimal 3.25 exactly, while
        // user_money stays the string 12.50.
        assertEquals(new BigDecimal("3.25"), model.getData().getOut_money());
        assertEquals("7", server.last("user/myAccount").get("user_id"));
        assertEquals("tk", server.last("user/myAccount").get("token"));
        assertNull(result[1]);
    }

    @Test
    public void failedRequestReachesOnFailure() throws Exception {
        // Starting and then stopping the server yields an address where nothing listens. server is
        // set to null so tearDown does not stop it twice.
        server = new ApiServer(Files.createTempDirectory("api"), 0);
        String url = server.url();
        server.stop();
        server = null;
        System.setProperty("shop.server", url);

        ApiClient.retrofit().create(ApiStores.class).loadAccount("7", "tk").subscribe(callback());

        assertNull(result[0]);
        assertNotNull(result[1]);
    }
}
