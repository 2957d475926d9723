/*
 * Shared, stateless Function0 that does nothing and returns Unit. ReorderAdapter starts with it,
 * so finished drags do nothing until setOnDone is called.
 */
package com.jalravo.seriestoday.ui.customlists.reorder;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class NoOpCallback extends Lambda implements Function0 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    NoOpCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
    }
}
