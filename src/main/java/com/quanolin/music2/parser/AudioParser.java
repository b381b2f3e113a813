package com.quanolin.music2.parser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs song parsing off the main thread, one song at a time.
 */
public class AudioParser {

    private static final AudioParser INSTANCE = new AudioParser();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static AudioParser getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
