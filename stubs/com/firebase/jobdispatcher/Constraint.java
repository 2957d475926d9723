// Stand-in for Firebase JobDispatcher's Constraint values (the stand-in dispatcher does not wait for them).
package com.firebase.jobdispatcher;

public final class Constraint {

    public static final int ON_ANY_NETWORK = 2;

    private Constraint() {
    }
}
