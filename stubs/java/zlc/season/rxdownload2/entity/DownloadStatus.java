/* Stand-in for the zlc.season rxdownload2 library's DownloadStatus (not served by any registry):
 * one progress report of RxDownload.download, bytes written so far and the total (-1 while the server
 * gave no length). */
package zlc.season.rxdownload2.entity;

/**
 * Unlike the library's class, no percent or formatted-size helpers.
 */
public class DownloadStatus {

    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
