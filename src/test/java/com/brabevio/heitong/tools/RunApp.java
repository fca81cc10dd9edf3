package com.brabevio.heitong.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the app under Robolectric (AppSession) from the README's start command. */
public class RunApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppSession.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
