// Stand-in for Google's consent SDK: the parameters of a consent info update, which this
// stand-in does not need to read.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {

        public Builder setAdMobAppId(String adMobAppId) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
