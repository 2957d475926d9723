// Stand-in for Crashlytics Answers' CustomEvent: a named event whose attributes are not kept.
package com.crashlytics.android.answers;

public class CustomEvent {

    public CustomEvent(String name) {
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        return this;
    }
}
