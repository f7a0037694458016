package com.galtara.services;

/**
 * The startup service the main menu makes sure exists; it holds no work of its own.
 */
public abstract class StartupService {
    public static StartupService instance;

    /**
     * The default service.
     */
    public static final class Impl extends StartupService {
    }
}
