package com.veldatia.niceplus.client.util.linkify;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns web addresses in a TextView's text into clickable links. Unlike Linkify.WEB_URLS the
 * match is ASCII only, so Chinese text right after an address is not swallowed into the link.
 */
public class LinkifyUtil {

    private static final Pattern WEB_URL = Pattern.compile(
            "(?i)(?:https?://|www\\.)[a-z0-9][a-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]*");

    /** Links "http(s)://..." and "www...." (opened as http://); text without one is untouched. */
    public static void addLinks(TextView textView) {
        CharSequence text = textView.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        Matcher m = WEB_URL.matcher(spannable);
        boolean found = false;
        while (m.find()) {
            int end = m.end();
            // Trailing sentence punctuation is not part of the address.
            while (end > m.start() && ".,;:!?)'".indexOf(spannable.charAt(end - 1)) >= 0) {
                end--;
            }
            String url = spannable.subSequence(m.start(), end).toString();
            if (!url.toLowerCase(Locale.US).startsWith("http")) {
                url = "http://" + url;
            }
            spannable.setSpan(new URLSpan(url), m.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        if (found) {
            textView.setText(spannable);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
