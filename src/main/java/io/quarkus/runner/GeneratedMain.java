package io.quarkus.runner;

import io.quarkus.runtime.Quarkus;

/**
 * Entry point of the jar, as the Quarkus build would write it: starts {@link ApplicationImpl}.
 */
public class GeneratedMain {

    public static void main(String[] args) {
        Quarkus.run(args);
    }
}
