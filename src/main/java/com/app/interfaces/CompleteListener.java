/*
 * A single no-argument callback signalling that some work has finished.
 */
package com.app.interfaces;

public interface CompleteListener {
    void onComplete();
}
