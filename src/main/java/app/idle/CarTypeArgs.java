/*
 * Writes and reads the car type under one bundle key, so the config pages store and fetch it the
 * same way.
 */
package app.idle;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The car type a config page is built for, kept in the page's arguments so that a page the
 * system recreates through its no-argument constructor has it too.
 */
final class CarTypeArgs {
    /**
     * The single key used for writing and reading. Changing it on one side only would make read
     * return null.
     */
    private static final String KEY = "carType";

    private CarTypeArgs() {
    }

    static Bundle of(String carType) {
        Bundle args = new Bundle();
        args.putString(KEY, carType);
        return args;
    }

    /** Read in onAttach, before the page builds its views. */
    static String read(Fragment page) {
        // requireArguments throws when no arguments were set. A bundle without the key yields
        // null, which the pages' equals checks treat as no match.
        return page.requireArguments().getString(KEY);
    }
}
