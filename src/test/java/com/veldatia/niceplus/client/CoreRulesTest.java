/*
 * Checks client utilities against values worked out in the tests themselves. These are the JSON
 * that a PassportSign serializes to, the server-stamp parsing and display helpers of
 * DateFormatUtils, and the phone and ID-card checks of RegularUtils. The three tests share no
 * state. Only the date test depends on the clock, and it pins its stamps to noon of the current
 * day.
 */
package com.veldatia.niceplus.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldatia.niceplus.client.model.PassportSign;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.GsonUtils;
import com.veldatia.niceplus.client.util.RegularUtils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signing, date and input rules that the account and chat jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void passportSignIsTheHmacOfKeyAndEncodedContext() throws Exception {
        String body = "{\"cellphone\":\"13800000000\"}";
        // The sign is read back from its JSON, so the assertions pin the serialized field names
        // context_params, app_key and sign.
        JsonObject sign = new JsonParser().parse(GsonUtils.toJsonString(new PassportSign(body)))
                .getAsJsonObject();
        String context = Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8));
        assertEquals(context, sign.get("context_params").getAsString());

        String key = sign.get("app_key").getAsString();
        // The signature is recomputed here: HMAC-SHA1 over app_key followed directly by the Base64
        // context, with no separator, then Base64-encoded again.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("YOUR_PRODUCTION_SECRET".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(
                mac.doFinal((key + context).getBytes(StandardCharsets.UTF_8)));
        assertEquals(expected, sign.get("sign").getAsString());
    }

    @Test
    public void serverStampsAreReadAndCompared() {
        assertEquals("2017-07-25", DateFormatUtils.string2String("2017-07-25T14:51:00",
                DateFormatUtils.SERVER_PATTERN, "yyyy-MM-dd"));
        // The five-minute window is inclusive: 14:51:00 to 14:56:00 passes, one second more fails,
        // and a null stamp gives false rather than throwing.
        assertTrue(DateFormatUtils.isBetweenFiveMinute("2017-07-25T14:51:00", "2017-07-25T14:56:00"));
        assertFalse(DateFormatUtils.isBetweenFiveMinute("2017-07-25T14:51:00", "2017-07-25T14:56:01"));
        assertFalse(DateFormatUtils.isBetweenFiveMinute(null, "2017-07-25T14:56:01"));

        long day = 24 * 60 * 60 * 1000L;
        // Formatting today as a bare date and reparsing it at 12:00 drops the current time of day,
        // so subtracting 24 hours lands on yesterday noon whenever the test runs.
        Date noonToday = DateFormatUtils.parseFromString(
                DateFormatUtils.format(new Date(), "yyyy-MM-dd") + "T12:00:00", DateFormatUtils.SERVER_PATTERN);
        String today = DateFormatUtils.format(noonToday, DateFormatUtils.SERVER_PATTERN);
        String yesterday = DateFormatUtils.format(new Date(noonToday.getTime() - day), DateFormatUtils.SERVER_PATTERN);
        assertEquals("12:00", DateFormatUtils.dateString2String(today));
        assertEquals("昨天 12:00", DateFormatUtils.dateString2String(yesterday));
        assertEquals("昨天", DateFormatUtils.showTalkTime(yesterday));
        assertEquals("2016-03-04", DateFormatUtils.showTalkTime("2016-03-04T08:00:00"));
        // A stamp that does not parse comes back exactly as given.
        assertEquals("not a date", DateFormatUtils.showTalkTime("not a date"));
    }

    @Test
    public void phoneAndIdCardNumbersAreChecked() {
        assertTrue(RegularUtils.checkCellPhone("13800000000"));
        // A number starting with 12 and a 10-digit number are both rejected. The two ID cards
        // differ only in the last character, so that character is checked against the rest.
        assertFalse(RegularUtils.checkCellPhone("12800000000"));
        assertFalse(RegularUtils.checkCellPhone("1380000000"));
        assertTrue(RegularUtils.isIdCard("11010519491231002X"));
        assertFalse(RegularUtils.isIdCard("110105194912310021"));
    }
}
