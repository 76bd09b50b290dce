/* Stand-in for the Hyphenate chat SDK's EMChatManager (the SDK is not served by any registry):
   keeps the conversations in memory by peer chat id, "sends" a message by storing it in its
   conversation and reporting success to the message's status callback, and delivers incoming
   messages (what the chat server would push) into their conversation and to the registered listeners. */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** Conversations live only in memory here, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** The conversation with this peer chat id, or null when no message has been exchanged yet. */
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    private synchronized EMConversation conversationOf(String id) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * Unlike the Hyphenate SDK, which sends through the chat server and reports back later, this
     * stub stores the message and calls onSuccess at once on the caller's thread; onError and
     * onProgress are never called.
     */
    public void sendMessage(EMMessage message) {
        conversationOf(message.getTo()).appendMessage(message);
        if (message.statusCallback != null) {
            message.statusCallback.onSuccess();
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Delivers a text message from the peer {@code from} to the logged-in user, as the chat
     * server does: it joins the conversation with {@code from} and every registered listener
     * hears it through onMessageReceived. Returns the message.
     */
    public EMMessage receiveTextMessage(String from, String text) {
        EMMessage message = new EMMessage(from, EMClient.getInstance().getCurrentUser(), new EMTextMessageBody(text));
        conversationOf(from).appendMessage(message);
        List<EMMessage> received = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(received);
        }
        return message;
    }

    synchronized void clear() {
        conversations.clear();
    }
}
