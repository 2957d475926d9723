// Stand-in for Crashlytics Answers (usage events): takes the events and records nothing.
package com.crashlytics.android.answers;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
    }

    public void logSearch(SearchEvent event) {
    }

    public void logContentView(ContentViewEvent event) {
    }
}
