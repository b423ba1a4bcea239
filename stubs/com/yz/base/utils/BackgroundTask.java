package com.yz.base.utils;

/**
 * Stand-in for the maker's base SDK: runs doInBackground on a new thread when executed.
 */
public abstract class BackgroundTask<Params, Progress, Result> {
    protected abstract Result doInBackground(Params... params);

    @SafeVarargs
    public final void execute(final Params... params) {
        new Thread(() -> doInBackground(params)).start();
    }
}
