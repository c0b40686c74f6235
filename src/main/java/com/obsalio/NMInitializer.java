package com.obsalio;

import android.content.Context;

import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Prepares the SDK before any provider registers: keeps the application context. Runs through
 * androidx.startup (providers list it as a dependency) or directly through initializeComponents;
 * running it twice is harmless.
 */
public final class NMInitializer implements Initializer<Unit> {

    public static void initializeComponents(Context context) {
        Obsalio.attachContext(context);
    }

    @Override
    public Unit create(Context context) {
        initializeComponents(context);
        return Unit.INSTANCE;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
