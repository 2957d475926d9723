// Stand-in for Crashlytics Answers' SearchEvent: the query is not kept.
package com.crashlytics.android.answers;

public class SearchEvent {

    public SearchEvent putQuery(String query) {
        return this;
    }
}
