/* Stand-in for the Qiniu upload SDK's Configuration (the served client can only reach Qiniu's own
   cloud): the upload settings. The timeouts (seconds) are used; the file always goes up in one
   request to system property hy.upload.url, so chunking, https and the zone do not pick anything. */
package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

public final class Configuration {

    final int chunkSize;
    final int putThreshold;
    final int connectTimeout;
    final int responseTimeout;
    final boolean useHttps;
    final Zone zone;

    private Configuration(Builder builder) {
        chunkSize = builder.chunkSize;
        putThreshold = builder.putThreshold;
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
        useHttps = builder.useHttps;
        zone = builder.zone;
    }

    public static class Builder {

        private int chunkSize = 2 * 1024 * 1024;
        private int putThreshold = 4 * 1024 * 1024;
        private int connectTimeout = 10;
        private int responseTimeout = 60;
        private boolean useHttps = false;
        private Zone zone;

        public Builder chunkSize(int size) {
            chunkSize = size;
            return this;
        }

        public Builder putThreshhold(int size) {
            putThreshold = size;
            return this;
        }

        public Builder connectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder responseTimeout(int timeout) {
            responseTimeout = timeout;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Builder zone(Zone zone) {
            this.zone = zone;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
