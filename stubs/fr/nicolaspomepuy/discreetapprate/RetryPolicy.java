// Stand-in for DiscreetAppRate: how long a dismissed rate prompt waits before it comes back.
package fr.nicolaspomepuy.discreetapprate;

public enum RetryPolicy {
    /** After the n-th dismissal the prompt waits n + 1 times the initial launch count. */
    INCREMENTAL
}
