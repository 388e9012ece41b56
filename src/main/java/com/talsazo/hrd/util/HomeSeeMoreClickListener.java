/*
 * Listener with ten callbacks for actions on an item. Each callback takes an actionType string
 * plus one text value, and onProgressUpdated also takes the percent as a string and an int
 * lessonId.
 */
package com.talsazo.hrd.util;

public interface HomeSeeMoreClickListener {
    void onNameChanged(String actionType, String message);
    void onUrlOpened(String actionType, String fileName);
    void onFileSelected(String actionType, String path);
    void onNoteSaved(String actionType, String note);
    void onMessageSent(String actionType, String message);
    void onTagRemoved(String actionType, String tagName);
    void onTagAdded(String actionType, String message);
    void onProgressUpdated(String actionType, String updatedPercent, int lessonId);
    void onTitleChanged(String actionType, String message);
    void onLinkCopied(String actionType, String message);
}
