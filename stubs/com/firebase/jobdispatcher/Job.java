// Stand-in for Firebase JobDispatcher's Job and Job.Builder: what the stand-in dispatcher runs
// and when.
package com.firebase.jobdispatcher;

public class Job implements JobParameters {

    final Class<? extends JobService> service;
    final String tag;
    final Trigger trigger;
    final boolean replaceCurrent;
    final RetryStrategy retryStrategy;
    int retries;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        trigger = builder.trigger;
        replaceCurrent = builder.replaceCurrent;
        retryStrategy = builder.retryStrategy;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public static class Builder {

        private Class<? extends JobService> service;
        private String tag;
        private Trigger trigger = Trigger.executionWindow(0, 0);
        private boolean replaceCurrent;
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        /**
         * Constraints are dropped in this stub, while JobDispatcher keeps them on the job and runs
         * it only once they are met.
         */
        public Builder setConstraints(int... constraints) {
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
