/*
 * Holds a share dialog title, subject and text. There are no setters, so values come only from the
 * constructor, and the no-argument constructor leaves all three null.
 */
package com.pelnerix.windmeter.model;

public class SharedItemInformation {

    private String shareDialogTitle;
    private String shareSubject;
    private String shareText;

    public SharedItemInformation() {}

    public SharedItemInformation(String shareDialogTitle, String shareSubject, String shareText) {
        this.shareDialogTitle = shareDialogTitle;
        this.shareSubject = shareSubject;
        this.shareText = shareText;
    }

    public String getShareDialogTitle() {
        return shareDialogTitle;
    }

    public String getShareSubject() {
        return shareSubject;
    }

    public String getShareText() {
        return shareText;
    }
}
