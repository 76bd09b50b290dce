/* Stand-in for the Hyphenate chat SDK's EMTextMessageBody (the SDK is not served by any registry):
   the text of a message; toString() gives txt:"<text>", the form the app cuts the text out of. */
package com.hyphenate.chat;

public class EMTextMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
