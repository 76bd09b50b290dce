/* Stand-in for the Qiniu upload SDK's FixedZone (the served client can only reach Qiniu's own
   cloud): the region the app picks; it carries no address, uploads go to system property
   hy.upload.url. */
package com.qiniu.android.common;

public class FixedZone extends Zone {

    public static final FixedZone zone0 = new FixedZone();

    /**
     * Private and without hosts here, whereas Qiniu's FixedZone is built from upload host names.
     */
    private FixedZone() {
    }
}
