// Stand-in for Twitter's TweetComposer (com.twitter.sdk.android.tweetcomposer), which no registry
// here serves: Builder with url, text and show. show() starts the tweet web intent
// (ACTION_VIEW on https://twitter.com/intent/tweet with the text and url as query parameters).
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private URL url;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public void show() {
            Uri uri = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                    .appendQueryParameter("text", text)
                    .appendQueryParameter("url", url.toString())
                    .build();
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
