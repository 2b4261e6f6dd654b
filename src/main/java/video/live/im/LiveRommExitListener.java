/*
 * Receives the outcome of SocketClient.release: room exit succeeded or failed.
 */
package video.live.im;

public interface LiveRommExitListener {
    void exitRoomSuccess();

    void exitRoomError();
}
