/*
 * Checks how reply JSON becomes either a model or a BooheeNetException, and how JsonParams builds
 * request bodies. Parsed bodies go straight through RepositoryUtils.extractData. A real HTTP 422
 * from MockWebServer goes through Retrofit with RxErrorHandlingCallAdapterFactory. Maps, lists and
 * nested params are serialised by JsonParams. errorOf is the shared helper for the extractData
 * cases. Each test builds its own inputs and server, so none depends on another's state.
 */
package com.veldatia.cleanretrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldatia.cleanretrofit.data.exception.BooheeBaseSubscriber;
import com.veldatia.cleanretrofit.data.exception.BooheeNetException;
import com.veldatia.cleanretrofit.data.exception.RxErrorHandlingCallAdapterFactory;
import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.niceplus.client.model.AddressModel;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import rx.Observable;
import rx.observers.TestSubscriber;

/** The reply rules that every use case rests on, and the JSON bodies they send. */
@RunWith(RobolectricTestRunner.class)
public class CleanRetrofitTest {

    /**
     * Parses the text, emits the object once through extractData typed as AddressModel, and
     * returns the first error event or null when there is none. The events are read right after
     * subscribe, so this relies on the stream delivering on the calling thread.
     */
    private static Throwable errorOf(String json) {
        TestSubscriber<AddressModel> subscriber = new TestSubscriber<>();
        JsonObject reply = new JsonParser().parse(json).getAsJsonObject();
        RepositoryUtils.extractData(Observable.just(reply), AddressModel.class).subscribe(subscriber);
        return subscriber.getOnErrorEvents().isEmpty() ? null : subscriber.getOnErrorEvents().get(0);
    }

    @Test
    public void repliesBecomeDataOrServerErrors() {
        // A success of 0 must fail with the reply's own message and code, here "used" and 107.
        BooheeNetException failed = (BooheeNetException) errorOf("{\"success\":0,\"message\":\"used\",\"code\":107}");
        assertEquals("used", failed.message);
        assertEquals(107, failed.code);

        // With an errors array the first entry wins: code 401 and message "a". The second entry,
        // with only code 500, plays no part.
        BooheeNetException errors = (BooheeNetException) errorOf(
                "{\"errors\":[{\"code\":401,\"message\":\"a\"},{\"code\":500}]}");
        assertEquals("a", errors.message);
        assertEquals(401, errors.code);

        // An empty errors array must still fail with a BooheeNetException, only with a null
        // message.
        assertNull(((BooheeNetException) errorOf("{\"errors\":[]}")).message);

        // A success of 1 passes the object on as data, so a field beside success,
        // shipment_address_id 9, lands in the model.
        TestSubscriber<AddressModel> ok = new TestSubscriber<>();
        RepositoryUtils.extractData(Observable.just(new JsonParser().parse(
                "{\"success\":1,\"shipment_address_id\":9}").getAsJsonObject()), AddressModel.class)
                .subscribe(ok);
        assertEquals(9, ok.getOnNextEvents().get(0).shipment_address_id);
    }

    /**
     * A single GET whose body the Gson converter turns into a JsonObject.
     */
    interface Api {
        @GET("/thing")
        Observable<JsonObject> thing();
    }

    @Test
    public void httpErrorBodyReachesTheSubscriberAsServerError() throws Exception {
        // The one queued response is a 422 carrying an errors body, so the single call receives
        // it.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(422)
                .setBody("{\"errors\":[{\"code\":12,\"message\":\"wrong password\"}]}"));
        server.start();
        try {
            // The error-handling adapter factory turns the failed HTTP call into the exception the
            // subscriber sees; the Gson converter supplies JsonObject bodies.
            Api api = new Retrofit.Builder().baseUrl(server.url("/"))
                    .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
            // The AtomicReference carries the exception out of the callback. toBlocking makes
            // subscribe return only once the stream has ended, so seen is set before the asserts
            // read it.
            final AtomicReference<BooheeNetException> seen = new AtomicReference<>();
            api.thing().toBlocking().subscribe(new BooheeBaseSubscriber<JsonObject>() {
                @Override
                public boolean handleBooheeExceptionBySelf(BooheeNetException e) {
                    seen.set(e);
                    return true;
                }
            });
            assertEquals("wrong password", seen.get().message);
            assertEquals(12, seen.get().code);
        } finally {
            // Shutting down in finally frees the server even when an assert fails.
            server.shutdown();
        }
    }

    @Test
    public void jsonParamsNestsObjectsAndArraysAndDropsNulls() throws Exception {
        JsonParams inner = new JsonParams();
        inner.put("city", "Hangzhou");
        inner.put("default", true);
        JsonParams params = new JsonParams();
        // A List, an org.json JSONArray and a nested JsonParams must each come out as JSON values,
        // not strings. A null value must drop its key, so "name" is absent from the expected text.
        params.put("ids", Arrays.asList(3, 4));
        params.put("items", new JSONArray("[{\"id\":1}]"));
        params.put("address", inner);
        params.put("name", null);
        String expected = "{\"ids\":[3,4],\"items\":[{\"id\":1}],"
                + "\"address\":{\"city\":\"Hangzhou\",\"default\":true}}";
        // Comparing parsed trees rather than strings ignores key order and spacing.
        assertEquals(new JsonParser().parse(expected), new JsonParser().parse(params.toString()));

        // The body must hold exactly the toString text. Its content type only has to start with
        // application/json, so a charset suffix may follow.
        RequestBody body = params.toRequestBody();
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals(params.toString(), buffer.readUtf8());
        assertTrue(body.contentType().toString().startsWith("application/json"));
    }
}
