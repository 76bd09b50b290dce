/* Stand-in for the Hyphenate chat SDK's EMMessageListener (the SDK is not served by any registry):
   registered with EMChatManager.addMessageListener, it hears the messages the chat manager delivers. */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
