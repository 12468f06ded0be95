// Stand-in for the Facebook SDK's callback of a sign-in (a sign-in service not rebuilt here): how it ended.
package com.facebook;

/**
 * Unlike the Facebook SDK's generic FacebookCallback, which also has onSuccess and onCancel, this
 * stub has only onError.
 */
public interface FacebookCallback {
    void onError(FacebookException error);
}
