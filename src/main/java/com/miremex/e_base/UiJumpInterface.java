/*
 * Declares the jumps a screen offers. Each comes in a form with a Bundle of extras for the target
 * and a form without one.
 */
package com.miremex.e_base;

import android.os.Bundle;

/**
 * The ways a screen opens another one: overlay keeps the current screen below the new one,
 * forwardTo replaces it, startStardard starts the target in its declared launch mode.
 */
public interface UiJumpInterface {

    void overlay(Class<?> classObj);

    void overlay(Class<?> classObj, Bundle params);

    void forwardTo(Class<?> classObj);

    void forwardTo(Class<?> classObj, Bundle params);

    void startStardard(Class<?> classObj);

    void startStardard(Class<?> classObj, Bundle params);
}
