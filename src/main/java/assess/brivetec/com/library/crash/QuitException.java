/*
 * Marker thrown on the main thread to end the crash handler's nested loop.
 */
package assess.brivetec.com.library.crash;

final class QuitException extends RuntimeException {
    public QuitException(String detailMessage) {
        super(detailMessage);
    }
}
