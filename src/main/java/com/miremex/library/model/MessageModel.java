/*
 * Only the fields a reply carries get set. The rest keep their defaults, 0 for the counts and null
 * for content and time, so callers must read the pair that fits the request.
 */
package com.miremex.library.model;

/**
 * A message of the message lists, or the unread counts (UserMessageCountQueryJson).
 */
public class MessageModel {

    private int SystemMessageCount;

    private int MineMessageCount;

    private String MessageContent;

    /**
     * Kept as the string received; no date parsing happens here.
     */
    private String MessageTime;

    public int getSystemMessageCount() {
        return SystemMessageCount;
    }

    public void setSystemMessageCount(int systemMessageCount) {
        SystemMessageCount = systemMessageCount;
    }

    public int getMineMessageCount() {
        return MineMessageCount;
    }

    public void setMineMessageCount(int mineMessageCount) {
        MineMessageCount = mineMessageCount;
    }

    public String getMessageContent() {
        return MessageContent;
    }

    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }

    public String getMessageTime() {
        return MessageTime;
    }

    public void setMessageTime(String messageTime) {
        MessageTime = messageTime;
    }
}
