/*
 * Builds the two values a passport request carries: context_params is the Base64 form of an id
 * token, and sign is Base64 over an HMAC of the app key joined with that same Base64 text, keyed
 * by a secret chosen through BlackTech.isApiProduction(). Both are computed once in the
 * constructor. Any exception thrown inside Coder is printed and leaves that value null.
 */
package com.veldatia.niceplus.client.model;

import com.veldatia.niceplus.client.util.BlackTech;
import com.veldatia.niceplus.client.util.Coder;

public class PassportSign {

    private String app_key;
    private String context_params;
    private String sign;

    public PassportSign(String id_token) {
        app_key = BlackTech.isApiProduction() ? "YOUR_APP_KEY" : "YOUR_APP_KEY";

        context_params = contextParams(id_token);

        sign = signature(id_token);
    }

    public String getContext_params() {
        return context_params;
    }

    public void setContext_params(String context_params) {
        this.context_params = context_params;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * getBytes uses the platform default charset; a null token throws inside the try and is
     * caught, so the method then returns null.
     */
    private String contextParams(String id_token) {
        String encrypt_str = null;
        try {
            encrypt_str = new String(
                    Coder.encryptBASE64(id_token.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypt_str;
    }

    private String signature(String id_token) {

        String key = BlackTech.isApiProduction() ? "YOUR_APP_KEY"
                : "YOUR_APP_KEY";
        String secret = BlackTech.isApiProduction() ? "YOUR_PRODUCTION_SECRET"
                : "YOUR_TEST_SECRET";//签名

        // Recomputes the Base64 context instead of reading the field, so the signature does not
        // depend on the order of assignments in the constructor.
        String context = contextParams(id_token);
        String encryptHMAC = null;
        try {
            // The HMAC input is the key followed directly by the Base64 context with no separator,
            // and the resulting HMAC bytes are Base64 encoded into the returned string.
            encryptHMAC = new String(
                    Coder.encryptBASE64(Coder.encryptHMAC((key + context).getBytes(), secret)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptHMAC;
    }
}
