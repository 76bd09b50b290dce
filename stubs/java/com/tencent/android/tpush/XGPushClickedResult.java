/* Stand-in for the Tencent XG push SDK's XGPushClickedResult (the SDK is not served by any
   registry): a notification the user acted on. actionType 0 means it was clicked (other values:
   e.g. dismissed); customContent is the JSON the sender attached. */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    /** The kind of target a notification opens; the app's notifications open an activity. */
    private static final int NOTIFICATION_ACTION_ACTIVITY = 1;

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final long actionType;

    public XGPushClickedResult(long msgId, String title, String content, String customContent, long actionType) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.actionType = actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public int getNotificationActionType() {
        return NOTIFICATION_ACTION_ACTIVITY;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + ", actionType=" + actionType + "]";
    }
}
