/*
 * Handles messages for the controller. A message with what 234119 becomes an UpdateLimitTask, with
 * arg1 as the limit, posted to the controller's handler.
 */
package app.tracking;

import android.os.Handler;
import android.os.Message;

public class MessageHandler extends Handler {
    public final RecordingController controller;

    public MessageHandler(RecordingController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // If the controller or its handler is null, the message is dropped silently; it still goes
        // to the superclass.
        if (msg.what == 234119 && this.controller != null && this.controller.handler != null) {
            this.controller.handler.post(new UpdateLimitTask(this.controller, msg.arg1));
        }
        super.handleMessage(msg);
    }
}
