// Stand-in for Crashlytics Answers' ContentViewEvent: the content name and type are not kept.
package com.crashlytics.android.answers;

public class ContentViewEvent {

    public ContentViewEvent putContentName(String name) {
        return this;
    }

    public ContentViewEvent putContentType(String type) {
        return this;
    }
}
