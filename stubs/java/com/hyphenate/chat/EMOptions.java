/* Stand-in for the Hyphenate chat SDK's EMOptions (the SDK is not served by any registry):
   the chat client's settings, kept as given. */
package com.hyphenate.chat;

public class EMOptions {

    /**
     * These settings are stored but never read, so unlike the SDK they change nothing.
     */
    private boolean acceptInvitationAlways = true;
    private boolean requireAck = true;
    private boolean requireDeliveryAck = false;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }
}
